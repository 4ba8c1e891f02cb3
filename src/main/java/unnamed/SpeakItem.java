/*
 * Two items are equal when their words match; link and createdAt are ignored. word must be
 * non-null.
 */
package unnamed;

public class SpeakItem {

    public String word="",link="",createdAt="";

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SpeakItem){
            return ((SpeakItem) obj).word.equals(word);
        }else return  false;
    }
}
