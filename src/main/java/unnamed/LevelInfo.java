package unnamed;

/**
 * One popular-word topic: partIndex and partSize are passed to loadParts; done starts as false.
 */
public class LevelInfo {

    public int partIndex;
    public int partSize;
    public String label;
    public String name;
    public boolean done=false;
}
