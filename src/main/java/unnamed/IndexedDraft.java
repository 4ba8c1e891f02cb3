package unnamed;

/**
 * first and second start empty; index is zero, tag and extra null.
 */
public class IndexedDraft {
    public String first="",second="";
    public int index;
    public String tag;
    public String extra;
}
