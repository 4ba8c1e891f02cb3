package unnamed;

/**
 * Name, text, an int range and a count; no defaults are set.
 */
public class RangeRecord {
    public String name;
    public String text;
    public int start;
    public int end;
    public int count;
}
