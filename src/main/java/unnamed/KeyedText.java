package unnamed;

public class KeyedText {


    public String title;
    public String action;
    /**
     * Compares title only and ignores action; title must be non-null.
     */
    @Override
    public boolean equals(Object obj){

        if (obj instanceof KeyedText){

            KeyedText compare=(KeyedText) obj;

            return title.equals(compare.title);
        }
        else return false;
    }
}
