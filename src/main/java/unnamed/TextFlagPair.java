package unnamed;

/**
 * A settings choice: the title shown, the value it stands for, and whether it is checked (false
 * at first).
 */
public class TextFlagPair {

    public String title,value;
    public boolean checked=false;
}
