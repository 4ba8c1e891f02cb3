package unnamed;

public class KeyedText {


    public String key;
    public String text;
    /**
     * Compares key only and ignores text; key must be non-null.
     */
    @Override
    public boolean equals(Object obj){

        if (obj instanceof KeyedText){

            KeyedText compare=(KeyedText) obj;

            return key.equals(compare.key);
        }
        else return false;
    }
}
