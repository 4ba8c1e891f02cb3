/*
 * A plain mutable row model whose public fields adapters and stores read and write directly.
 * FavoriteStore keeps only text, translater and audio. The boolean flags hold per-row screen state
 * in memory only.
 */
package unnamed;

/**
 * One communication sentence. tag is the group label shown as a tag row above its sentences and
 * audio is the offset of its sound in asset "19". selected shows the row's actions, recorded shows
 * the button that plays the user's recording.
 */
public class TaggedItem extends BaseItem {

    public String text = "";
    public String translater = "";
    public String tag = "";
    public int audio = -1;
    public boolean favorite;
    public boolean selected;
    public boolean recorded;
    public boolean recording;
    public boolean playing;

    /**
     * Compares audio only, the key the favorite store keeps.
     */
    @Override
    public boolean equals(Object obj) {
        // Items with the same audio are equal even when their text differs, so contains and
        // indexOf match rows by sound.
        if (obj instanceof TaggedItem) {
            return ((TaggedItem) obj).audio == audio;
        } else return false;
    }
}
