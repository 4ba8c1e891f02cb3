package unnamed;

/**
 * The offset read from asset "10" points into asset "11"; term and meaning start null.
 */
public class AssetItem {

    public int offset;
    public String headword="",term;
    public String meaning;
    public String definition="";
}
