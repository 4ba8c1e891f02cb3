package unnamed;

/**
 * One history row, where id is the table's _id used by deleteById.
 */
public class TranslationItem {

    public int id;
    public String sentence="";
    public String translation="";
    public boolean english;

}
