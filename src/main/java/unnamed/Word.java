/*
 * A mutable value object that the dictionary reader, stores and screens share through public
 * fields. word defaults to "" and the other strings to null. offset and english come from the
 * dictionary lookup.
 */
package unnamed;

/**
 * One dictionary word as the readers, stores and screens pass it on. offset points into asset "3",
 * where readDefinition finds mean; define is the short meaning that extractDefinition takes from
 * mean.
 */
public class Word {

    public String word = "";
    public String mean;
    public String define;
    public String createdAt;
    public boolean english;
    public int offset;

    /**
     * Compares word only, so contains finds a stored word whatever its other fields hold.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Word) {
            return ((Word) obj).word.equals(word);
        } else return false;
    }
}
