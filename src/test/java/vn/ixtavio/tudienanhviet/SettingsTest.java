/*
 * Tests the settings screen's rows and dialogs, the quick-lookup switch with its overlay
 * permission step and notification, and the screens that notification leads to. Rows are read as
 * "title | value" strings; choose taps a row, then an item in the AlertDialog that row opens, so
 * row and choice indexes follow the list order checked in the first test. notifications returns
 * the shared NotificationManager, which QuickLookupTest also uses to check what boot posts.
 */
package vn.ixtavio.tudienanhviet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.Arrays;

import unnamed.AppPreferences;
import unnamed.WordOfDayDao;
import vn.ixtavio.tudienanhviet.activity.CloseFastDictionaryActivity;
import vn.ixtavio.tudienanhviet.activity.NotificationReceiverActivity;
import vn.ixtavio.tudienanhviet.activity.SettingActivity;
import vn.ixtavio.tudienanhviet.activity.WelcomeActivity;
import vn.ixtavio.tudienanhviet.activity.WordActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    /**
     * Set at the start of each test that uses choose or rowsView, since both read their list from
     * it.
     */
    private SettingActivity settings;

    private ListView rowsView() {
        return (ListView) settings.findViewById(R.id.listView);
    }

    /** Taps a settings row, then a row of the dialog that it opens. */
    private void choose(int row, int choice) {
        // The row must open an AlertDialog holding a dialogListView; a row that opens none would
        // leave an older dialog as the latest one.
        tapRow(rowsView(), row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        tapRow((ListView) dialog.findViewById(R.id.dialogListView), choice);
    }

    static NotificationManager notifications() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    @Test
    public void settingsRowsShowTheirValuesAndChangeThem() throws Exception {
        // Settings is reached through the second tile of the other grid, the real path a user
        // takes, rather than by a direct start.
        settings = (SettingActivity) LearningTest.tile(R.id.otherGridView, 1);
        // Section headers (Từ điển, Từ vựng hàng ngày, Thông tin) are rows without a value, so
        // indexes count them: row 1 is quick lookup, 2 display, 3 voice, 5 topic, 6 clear all, 8
        // about.
        assertEquals(Arrays.asList("Từ điển", "Tra từ trong ứng dụng khác | Không", "Hiển thị | Hiển thị từ điển",
                "Phát âm | Giọng người", "Từ vựng hàng ngày", "Chủ đề | Cuộc sống hàng ngày",
                "Xóa tất cả | Xóa tất cả từ vựng hàng ngày", "Thông tin", "Giới thiệu | Phiên bản 1.0"), rows(rowsView()).subList(0, 9));

        // Voice item 1 turns human speech off, and the row text changes at once to the machine
        // voice.
        choose(3, 1);
        assertFalse(AppPreferences.isHumanSpeak());
        assertEquals("Phát âm | Giọng máy", rows(rowsView()).get(3));
        // Topic item 0 stores topic 0 and shows its label.
        choose(5, 0);
        assertEquals(0, AppPreferences.getTopicPopular());
        assertEquals("Chủ đề | Động vật", rows(rowsView()).get(5));

        // Display item 3 turns on the Anh Anh section and opens a further dialog, whose item 0
        // turns off the Thông dụng section.
        choose(2, 3);
        assertTrue(AppPreferences.isDictionaryShowAa());
        tapRow((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialogListView), 0);
        assertFalse(AppPreferences.isDictionaryShowTd());
        // A word page opened afterwards reflects both flags.
        String page = DictionaryTest.page(start(WordActivity.class, DictionaryTest.wordIntent("cat")));
        assertTrue(page.contains("<h3>Anh Anh</h3>"));
        assertFalse(page.contains("Thông dụng"));

        // Creates a word-of-day entry so that clearing has something to remove.
        new WordOfDayDao(settings).getRandomWord(false);
        tapRow(rowsView(), 6);
        // Clearing needs the positive button of the confirmation dialog; idle lets the deletion
        // finish before the entries are counted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, new WordOfDayDao(settings).getAll().size());

        tapRow(rowsView(), 8);
        // The about row opens the welcome pages; cancelling there only finishes them, while on
        // first start it goes on to the main screen.
        Activity welcome = follow(settings);
        assertTrue(welcome instanceof WelcomeActivity);
        click(welcome.findViewById(R.id.cancelView));
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());

        String[] actions = {Intent.ACTION_VIEW, Intent.ACTION_SEND, Intent.ACTION_SENDTO};
        // Rows 9 to 11, past the nine checked above, start VIEW, SEND and SENDTO intents; a
        // chooser wraps the real intent, so it is unwrapped before the action is compared.
        for (int row = 9; row <= 11; row++) {
            tapRow(rowsView(), row);
            Intent sent = shadowOf(settings).getNextStartedActivity();
            if (Intent.ACTION_CHOOSER.equals(sent.getAction())) {
                sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            assertEquals(actions[row - 9], sent.getAction());
        }
    }

    @Test
    public void quickLookupAsksForTheOverlayThenRunsWithItsNotification() {
        settings = start(SettingActivity.class, new Intent());
        // Without overlay permission, choosing Có asks for it and does not turn the preference on
        // yet.
        choose(1, 0);
        Intent asked = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
        assertFalse(AppPreferences.isDictionaryQuick());
        ShadowSettings.setCanDrawOverlays(true);
        // Coming back from the permission screen with overlays allowed finishes the switch:
        // preference on, row updated, watcher started and notification posted.
        shadowOf(settings).receiveResult(asked, Activity.RESULT_OK, null);
        idle();
        assertTrue(AppPreferences.isDictionaryQuick());
        assertEquals("Tra từ trong ứng dụng khác | Có", rows(rowsView()).get(1));
        assertEquals(ClipBoardService.class.getName(), shadowOf(settings).getNextStartedService().getComponent().getClassName());
        // Tapping the notification opens CloseFastDictionaryActivity, which turns the feature off
        // (see the next test).
        assertEquals(CloseFastDictionaryActivity.class.getName(), shadowOf(shadowOf(notifications().getActiveNotifications()[0]
                .getNotification().contentIntent).getSavedIntent()).getIntentClass().getName());
        assertEquals(0, notifications().getActiveNotifications()[0].getId());

        // Choosing Không stops the watcher and cancels the notification.
        choose(1, 1);
        assertFalse(AppPreferences.isDictionaryQuick());
        assertEquals(ClipBoardService.class.getName(), shadowOf(settings).getNextStoppedService().getComponent().getClassName());
        assertEquals(0, notifications().getActiveNotifications().length);

        // overlays allowed, nothing stored (data cleared): "Có" turns it on without asking
        AppPreferences.setPermissionPopup(false);
        // The updated row and exactly one new notification confirm that the switch went through
        // directly.
        choose(1, 0);
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals("Tra từ trong ứng dụng khác | Có", rows(rowsView()).get(1));
        assertEquals(1, notifications().getActiveNotifications().length);
    }

    @Test
    public void notificationTurnsQuickLookupOff() {
        AppPreferences.setDictionaryQuick(true);
        // Starting the splash screen with quick lookup on starts the watcher and posts its
        // notification.
        Activity splash = start(vn.ixtavio.tudienanhviet.activity.SplashActivity.class, new Intent());
        assertEquals(1, notifications().getActiveNotifications().length);
        // The close screen does its work at creation and finishes: preference off, notification
        // cancelled, watcher stopped.
        Activity close = start(CloseFastDictionaryActivity.class, new Intent());
        assertTrue(close.isFinishing());
        assertFalse(AppPreferences.isDictionaryQuick());
        assertEquals(0, notifications().getActiveNotifications().length);
        assertEquals(ClipBoardService.class.getName(), shadowOf(close).getNextStoppedService().getComponent().getClassName());
        assertEquals(ClipBoardService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void notificationScreenShowsTheQuickLookupChoice() {
        Activity screen = start(NotificationReceiverActivity.class, new Intent());
        // The screen shows the app title and a checkbox for quick lookup from the clipboard.
        assertEquals("Từ Điển Plus", screen.getTitle().toString());
        assertEquals("Tra nhanh từ clipboard", HomeTest.text(screen, R.id.fastSearchCheckBox));
    }
}
