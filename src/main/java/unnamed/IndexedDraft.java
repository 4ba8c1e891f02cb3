package unnamed;

/**
 * One joke: title and content start empty; contentIndex is zero, titleTranslater and
 * contentTranslater null.
 */
public class IndexedDraft {
    public String title="",content="";
    public int contentIndex;
    public String titleTranslater;
    public String contentTranslater;
}
