package unnamed;

/**
 * start and end are passed to loadExamples; done starts as false.
 */
public class LevelInfo {

    public int start;
    public int end;
    public String label;
    public String name;
    public boolean done=false;
}
