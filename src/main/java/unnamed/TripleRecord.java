package unnamed;

/**
 * A quote (sentence, translater and author, starting empty) or a quote topic (topic, and the
 * contentIndex and size of its quotes in asset "16", starting null and zero).
 */
public class TripleRecord {


    public String sentence="";
    public String translater="";
    public String author="";
    public int contentIndex;
    public int size;
    public String topic;
}
