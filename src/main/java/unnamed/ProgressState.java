package unnamed;

/**
 * One quiz topic row. The strings start empty and both partIndex and partSize start at -1.
 */
public class ProgressState {


    public String title="",subtitle="",action="";
    public int partIndex=-1,partSize=-1;
}
