package unnamed;

/**
 * Two strings plus a flag that starts as false.
 */
public class TextFlagPair {

    public String first,second;
    public boolean flag=false;
}
