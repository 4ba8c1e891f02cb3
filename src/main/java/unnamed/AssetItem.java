package unnamed;

/**
 * The offset read from asset "10" points into asset "11"; titleTranslater and
 * contentTranslater start null.
 */
public class AssetItem {

    public int offset;
    public String title="",titleTranslater;
    public String contentTranslater;
    public String content="";
}
