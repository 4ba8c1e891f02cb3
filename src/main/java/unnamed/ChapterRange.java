package unnamed;

/**
 * start and end are passed to loadMarkedItems to fetch words.
 */
public class ChapterRange {

    public String name;
    public String label;
    public int start;
    public int end;
}
