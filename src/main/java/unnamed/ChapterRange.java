package unnamed;

/**
 * One part of a topic: wordIndex and wordSize are passed to loadWords to fetch words.
 */
public class ChapterRange {

    public String name;
    public String label;
    public int wordIndex;
    public int wordSize;
}
