/*
 * A Robolectric base class that prepares the shadows before each test and gives tests helpers to
 * drive the screens the way a user would. setUpHost makes every media player report a 200 ms sound
 * and records each new player's shadow in a static list. It also makes AsyncTasks run on the
 * calling thread, while their results still wait on the main looper until idle runs it. start,
 * click and tapRow all end by idling that looper. follow moves from an activity to the one it
 * asked to start.
 */
package vn.ixtavio.tudienanhviet;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host set-up shared by the tests: players get a short sound and are counted, AsyncTasks run at
 * once and hand their result to the main looper, and helpers follow the activities the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUpHost() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // The list is static, so it is cleared here; otherwise players from earlier tests would
        // count in unreleased.
        players.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // With Runnable::run, doInBackground runs at once on the calling thread. onPostExecute is
        // still posted to the main looper, so a test sees it only after idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** How many of the media players that opened a sound in this test are not released. */
    protected static long unreleased() {
        // A player counts only once it has a data source and until release moves it to END.
        // Players created but never given a sound are ignored.
        return players.stream().filter(player -> player.getDataSource() != null
                && player.getState() != ShadowMediaPlayer.State.END).count();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
        // Idling after start-up flushes work the activity posted while it was being created and
        // resumed.
        idle();
        return activity;
    }

    /** Starts the activity that from started last, as the system would. */
    protected static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            // A start made through the application context is recorded on the application, not on
            // the activity. One of the two must hold an intent, or next stays null and
            // getComponent fails.
            next = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        // The class is loaded by name through reflection, so next must name an explicit Activity
        // component.
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Installs a speech recognizer that the voice search can find. */
    protected static void installRecognizer(Activity activity) {
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "recognizer";
        recognizer.activityInfo.name = "Recognizer";
        // With this entry, a PackageManager query for ACTION_RECOGNIZE_SPEECH finds one match, so
        // the app's voice search sees a recognizer. The test then supplies the result itself.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** Taps a list row as the user would, with its view. */
    protected static void tapRow(AbsListView list, int position) {
        list.measure(0, 0);
        // Measuring and laying the list out at 1080 by 1920 gives it real bounds before the click.
        list.layout(0, 0, 1080, 1920);
        // The row view is built fresh from the adapter, not taken from the list's children, so
        // rows off screen can be tapped too.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        idle();
    }

    /** The texts of the list's rows, each row's texts joined by " | ". */
    protected static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built from the adapter with no convertView, so the result covers every item
            // whatever the list currently shows.
            rows.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden or gone view adds nothing, and neither does any view inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Texts are joined in depth-first order with " | ". A row with the word "cat" and the
            // label "ev" gives "cat | ev". Empty TextViews add neither text nor a separator.
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
