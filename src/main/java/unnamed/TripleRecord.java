package unnamed;

/**
 * The three strings start empty; tag is null and both bounds zero.
 */
public class TripleRecord {


    public String first="";
    public String second="";
    public String third="";
    public int start;
    public int end;
    public String tag;
}
