package unnamed;

/**
 * One communication topic: its name and translated name, its id, and the sentenceIndex and
 * sentenceSize of its sentences in asset "18"; no defaults are set.
 */
public class RangeRecord {
    public String name;
    public String nameTranslater;
    public int topicId;
    public int sentenceIndex;
    public int sentenceSize;
}
