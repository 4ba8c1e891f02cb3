package unnamed;

/**
 * first and second start empty; level is zero and tag is null.
 */
public class EntryDraft {

    public String first="",second="";
    public int level;
    public String tag;
}
