/*
 * Records microphone audio into a temporary cache file and plays it back, with start and end cue
 * sounds around the recording. startRecording plays the start cue and schedules a Handler task
 * that, after the given duration plus 2000 ms, stops the recorder, plays the end cue and calls
 * onRecordingFinished. stopRecording stops early and cancels that task, but it plays no end cue
 * and does not call the callback. Cue sounds and playback share one player field, and each path
 * that starts sound releases the previous player first.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

import vn.ixtavio.tudienanhviet.R;

public class VoiceRecorder {

    private Context context;

    private MediaPlayer player = null;
    private MediaRecorder recorder = null;
    private File file = null;

    /**
     * True only from a successful recorder.start until the timer or stopRecording stops it.
     * startRecording does nothing while it is set.
     */
    private boolean recording = false;

    /**
     * The listener is called without a null check, so setCallback must come before the timer fires
     * or playback completes.
     */
    private RecorderCallback listener;
    private Handler handler;

    public interface RecorderCallback {
        void onRecordingFinished();
        void onPlaybackFinished();
    }

    public VoiceRecorder(Context context) {
        this.context = context;
    }

    public void stopRecording() {
        try {
            if (recorder != null) {
                recorder.stop();
                recorder.release();
                recorder = null;
                if (stopRunnable != null) {
                    handler.removeCallbacks(stopRunnable);
                }
                recording = false;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private Runnable stopRunnable = null;

    public void startRecording(int duration) {
        if (!recording) {
            try {
                stopPlayback();
                playStartSound();
                file = File.createTempFile("record", ".mp3", context.getCacheDir());

                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                recorder.setOutputFile(file.getAbsolutePath());

                recorder.prepare();
                recorder.start();
                recording = true;

                // new Handler() binds to the calling thread's Looper, so startRecording must run
                // on a thread that has one, such as the main thread.
                handler = new Handler();
                stopRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // If stopRecording already ran, recording is false and this task does
                        // nothing.
                        if (recording) {
                            recorder.stop();
                            recorder.release();
                            recorder = null;
                            recording = false;
                            playEndSound();
                            listener.onRecordingFinished();
                        }
                    }
                };

                // For a duration of 5000 ms, the recorder stops 7000 ms after it started.
                handler.postDelayed(stopRunnable, duration + 2000);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!recording && recorder != null) {
                // Setup failed: the recorder is freed and its empty file dropped.
                recorder.release();
                recorder = null;
                file.delete();
            }
        }
    }

    public void setCallback(RecorderCallback callback) {
        this.listener = callback;
    }

    public void playStartSound() {
        try {
            player = MediaPlayer.create(this.context, R.raw.record_start);
            player.start();
        } catch (IllegalStateException e) {

        }
    }

    public void playEndSound() {
        try {
            stopPlayback();
            this.player = MediaPlayer.create(this.context, R.raw.record_end);
            this.player.start();
        } catch (IllegalStateException e) {

        }
    }

    /**
     * file stays null until startRecording has run, so that call must come first. A file deleted
     * after a failed setup fails the exists check, and nothing plays.
     */
    public void playRecording() {
        try {
            if (file.exists() && !recording) {
                stopPlayback();
                this.player = MediaPlayer.create(this.context, Uri.fromFile(file));
                this.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The finished player is not released here; the next stopPlayback releases
                        // it.
                        listener.onPlaybackFinished();
                    }
                });
                this.player.start();
            }
        } catch (IllegalStateException e) {

        }
    }

    public void stopPlayback() {
        try {
            if (this.player != null) {
                if (this.player.isPlaying()) {
                    this.player.stop();
                }
                this.player.release();
                this.player = null;
            }
        } catch (IllegalStateException e) {

        }
    }
}
