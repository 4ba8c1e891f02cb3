package unnamed;

/**
 * One grammar lesson: title and second start empty, contentIndex is zero and lesson is null.
 */
public class EntryDraft {

    public String title="",second="";
    public int contentIndex;
    public String lesson;
}
