/*
 * Drives the clipboard quick-lookup flow: ClipBoardService watches copies and starts PopupService
 * with the looked-up word, PopupService adds an overlay window with the meaning, speech and
 * bookmark controls, and BootReceiver decides on boot whether to start the watcher. copy creates
 * the watching service once per test and returns the next service intent it started, or null when
 * nothing was looked up; popupWindow takes the most recently added window view. The watcher only
 * reacts while AppPreferences.isDictionaryQuick is on, so the tests set it before copying.
 */
package vn.ixtavio.tudienanhviet;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;

import unnamed.AppPreferences;
import unnamed.BookmarkDao;
import unnamed.Word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuickLookupTest extends AppTest {

    /**
     * Created lazily by copy and kept for the whole test so that later copies reach the same
     * listener; the second test destroys it to check that copies stop being handled.
     */
    private ClipBoardService service;

    /** Copies text in another app while the quick lookup service runs; returns the popup it starts. */
    private Intent copy(String text) {
        if (service == null) {
            service = Robolectric.buildService(ClipBoardService.class).create().get();
        }
        Context context = RuntimeEnvironment.getApplication();
        // Setting the primary clip fires the clipboard listener; idle lets it run before the
        // started services are inspected.
        context.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("copied", text));
        idle();
        // getNextStartedService removes the intent it returns, so each copy sees only what its own
        // clip started.
        return shadowOf(service).getNextStartedService();
    }

    private static View popupWindow() {
        WindowManager windows = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class);
        java.util.List<View> views = ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windows)).getViews();
        // The last added view is the newest popup, which matters once a second PopupService has
        // added its own window.
        return views.get(views.size() - 1);
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        event.setLocation(x, y);
        view.dispatchTouchEvent(event);
    }

    @Test
    public void copyingAWordShowsThePopupOverOtherApps() throws Exception {
        AppPreferences.setDictionaryQuick(true);
        // "Cats." is stripped of punctuation, lower-cased and reduced to "cat" before the popup is
        // started, with english set.
        Intent lookup = copy("Cats.");
        assertEquals(PopupService.class.getName(), lookup.getComponent().getClassName());
        assertEquals("cat", lookup.getStringExtra("wordName"));
        assertTrue(lookup.getBooleanExtra("english", false));

        // The popup is built from the intent the clipboard service produced, so it shows exactly
        // the copied word.
        PopupService popup = Robolectric.buildService(PopupService.class, lookup).create().startCommand(0, 1).get();
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        View window = popupWindow();
        // texts joins the window's visible texts: title, word with pronunciation, then the speak
        // and save labels.
        assertEquals("Từ điển anh việt | cat [kæt] | Phát âm | Lưu", texts(window));
        WebView meanings = (WebView) window.findViewById(R.id.wordView1);
        String html = shadowOf(meanings).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<p class=\"define\">con mèo</p>"));
        // The popup's meaning page leaves out the Anh Anh section, which WordActivity shows only
        // when that setting is on (see SettingsTest).
        assertFalse(html.contains("Anh Anh"));
        assertTrue(html.contains("<a href=\"bword://kitten\">kitten</a>"));

        Word cat = new Word();
        cat.word = "cat";
        click(window.findViewById(R.id.bookmarkView));
        assertTrue(new BookmarkDao(popup).isBookmarked(cat));
        click(window.findViewById(R.id.removebookmarkView));
        assertFalse(new BookmarkDao(popup).isBookmarked(cat));

        // A bword link starts an activity for the linked word with its meaning looked up, instead
        // of loading the link in the web view.
        shadowOf(meanings).getWebViewClient().shouldOverrideUrlLoading(meanings, "bword://kitten");
        Intent linked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("kitten", linked.getStringExtra("wordName"));
        assertTrue(linked.getStringExtra("wordMean").contains("-mèo con"));
        click(window.findViewById(R.id.wordNameTextView));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("cat", opened.getStringExtra("wordName"));
        // The meaning handed on starts with % and the pronunciation, and WordActivity renders it
        // as a page containing con mèo.
        assertTrue(opened.getStringExtra("wordMean").startsWith("%kæt"));
        assertTrue(DictionaryTest.page(start(vn.ixtavio.tudienanhviet.activity.WordActivity.class, opened)).contains("con mèo"));

        // Dragging from (10,10) to (40,50) moves the window by (30,40), and that offset is saved
        // as the popup position.
        touch(window, MotionEvent.ACTION_DOWN, 10, 10);
        touch(window, MotionEvent.ACTION_MOVE, 40, 50);
        assertEquals(30, AppPreferences.getPopupXPosition());
        assertEquals(40, AppPreferences.getPopupYPosition());
        click(window.findViewById(R.id.closeView));
        // The close control stops the service itself; destroying it must then shut down its
        // TextToSpeech.
        assertTrue(shadowOf(popup).isStoppedBySelf());
        popup.onDestroy();
        assertTrue(shadowOf(speech).isShutdown());

        // A second popup opens at the saved position: centred gravity with the x offset of 30 from
        // the earlier drag.
        Robolectric.buildService(PopupService.class, lookup).create().startCommand(0, 2);
        WindowManager.LayoutParams placed = (WindowManager.LayoutParams) popupWindow().getLayoutParams();
        assertEquals(Gravity.CENTER, placed.gravity);
        assertEquals(30, placed.x);
    }

    @Test
    public void onlyShortCopiesThatMatchAfterStrippingAreLookedUp() {
        AppPreferences.setDictionaryQuick(true);
        // A copy that is too long is ignored, a word still unknown after stripping is ignored, and
        // "Walking!" reduces to walk.
        assertNull(copy("an extremely long sentence"));
        assertNull(copy("xqzings"));
        assertEquals("walk", copy("Walking!").getStringExtra("wordName"));
        // Turning the preference off stops lookups without destroying the service.
        AppPreferences.setDictionaryQuick(false);
        assertNull(copy("cat"));
        // a stopped service no longer looks up copies
        AppPreferences.setDictionaryQuick(true);
        // After onDestroy nothing is looked up, even though the preference is on again.
        service.onDestroy();
        assertNull(copy("cat"));
    }

    @Test
    public void bootStartsQuickLookupOnlyWhenOnAndNotRunning() {
        Context context = RuntimeEnvironment.getApplication();
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // With quick lookup off, boot starts nothing and posts no notification.
        new BootReceiver().onReceive(context, boot);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(0, SettingsTest.notifications().getActiveNotifications().length);

        AppPreferences.setDictionaryQuick(true);
        new BootReceiver().onReceive(context, boot);
        assertEquals(ClipBoardService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // Starting on boot also posts the quick-lookup notification with id 0, the same id the
        // settings screen uses.
        assertEquals(0, SettingsTest.notifications().getActiveNotifications()[0].getId());

        SettingsTest.notifications().cancelAll();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(context, ClipBoardService.class);
        // Report ClipBoardService as already running; boot must then neither start another one nor
        // post a notification.
        shadowOf(context.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        new BootReceiver().onReceive(context, boot);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(0, SettingsTest.notifications().getActiveNotifications().length);
    }
}
