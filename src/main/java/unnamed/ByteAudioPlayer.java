package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * Plays in-memory audio by writing it to a temp file in the cache dir, because the player is
 * created from a file Uri.
 */
public class ByteAudioPlayer {

    public interface PlaybackCallback {
        void onPlaybackComplete();
    }

    private Context context;
    private MediaPlayer mediaPlayer = null;
    private PlaybackCallback callback = null;

    public ByteAudioPlayer(Context context) {
        this.context = context;
    }

    public void stop() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {

        }
    }

    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    /**
     * Null data only stops playback. The file is written and closed before the player opens it, so
     * it reads complete data. Data that cannot be played is reported as complete at once, so a
     * caller that plays on from the callback goes on.
     */
    public void play(byte[] data) {
        if (data == null) {
            stop();
        } else {
            try {
                // Prefix is the current time in ms. The suffix "mp3" has no dot, so the name ends
                // in digits followed by mp3.
                File file = File.createTempFile(String.valueOf(Calendar.getInstance().getTimeInMillis()), "mp3", context.getCacheDir());
                // The file is deleted once the player has opened it; deleteOnExit covers a failure
                // before that.
                file.deleteOnExit();
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(data);
                fos.close();
                stop();
                mediaPlayer = MediaPlayer.create(context, Uri.fromFile(file));
                file.delete();
                if (mediaPlayer == null) {
                    throw new IOException("Cannot play " + file);
                }

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The callback fires 1000 ms after completion. It is read when the delay
                        // ends, so the callback set at that moment is the one called.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(callback != null) {
                                    callback.onPlaybackComplete();
                                }
                            }
                        }, 1000);
                    }
                });

                mediaPlayer.start();
            } catch (IllegalStateException | IOException e) {
                if (callback != null) {
                    callback.onPlaybackComplete();
                }
            }
        }
    }

    /**
     * Duration in ms, or 0 for null data or any failure. It is measured with a player of its own,
     * released at once, so a clip that is playing is left alone.
     */
    public int getDuration(byte[] data) {
        int duration = 0;
        if (data != null) {
            try {
                File file = File.createTempFile(String.valueOf(Calendar.getInstance().getTimeInMillis()), "mp3", context.getCacheDir());
                file.deleteOnExit();
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(data);
                fos.close();
                MediaPlayer player = MediaPlayer.create(context, Uri.fromFile(file));
                file.delete();
                if (player != null) {
                    duration = player.getDuration();
                    player.release();
                }
            } catch (IllegalStateException | IOException e) {
            }
        }
        return duration;
    }
}
