/*
 * Plays one sound resource at a time: play always calls stop first, so any earlier clip is halted
 * and released before a new MediaPlayer is created and started.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;

public class AudioPlayer {

    Context context;
    /**
     * Null when nothing has been played yet or after stop.
     */
    private MediaPlayer mediaPlayer;

    public AudioPlayer(Context context) {
        this.context = context;
    }

    /**
     * Stops the player if it is playing and releases it, finished or not.
     */
    public void stop() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void play(int resource) {
        stop();
        mediaPlayer = MediaPlayer.create(context, resource);
        mediaPlayer.start();
    }
}
