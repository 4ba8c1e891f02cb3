package unnamed;

/**
 * The strings start empty and both x and y start at -1.
 */
public class ProgressState {


    public String title="",subtitle="",note="";
    public int x=-1,y=-1;
}
