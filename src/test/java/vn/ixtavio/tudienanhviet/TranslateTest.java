/*
 * Exercises the translate tab: open starts MainActivity and picks the tab's input, result text and
 * history list, and translate types text and taps the translate control. A result replaces the
 * history list on screen, each translation is stored by TranslateHistoryDao, and clearing the
 * input shows the history again, newest first. The last test fills the table directly to check
 * that the store keeps at most thirty entries and marks Vietnamese input as not English.
 */
package vn.ixtavio.tudienanhviet;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import unnamed.TranslateFragment;
import unnamed.TranslateHistoryDao;
import unnamed.TranslationItem;
import vn.ixtavio.tudienanhviet.activity.MainActivity;
import vn.ixtavio.tudienanhviet.widget.TranslaterEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TranslateTest extends AppTest {

    private MainActivity main;
    private TranslaterEditText input;
    private TextView result;
    private ListView history;

    /**
     * Must run before translate, which reads the activity and views it sets.
     */
    private void open() {
        main = start(MainActivity.class, new Intent());
        android.view.View tab = HomeTest.tab(main, 1).getView();
        input = (TranslaterEditText) tab.findViewById(R.id.translaterEditText);
        result = (TextView) tab.findViewById(R.id.translaterTextView);
        history = (ListView) tab.findViewById(R.id.historyListView);
    }

    private void translate(String text) {
        input.setText(text);
        click(HomeTest.tab(main, 1).getView().findViewById(R.id.translateView));
    }

    @Test
    public void translatingShowsTheGlossAndAddsItToTheHistory() {
        open();
        translate("good morning");
        assertEquals("chào buổi sáng", result.getText().toString());
        assertTrue(result.isShown());
        // The result and the history share the same place: showing one hides the other.
        assertFalse(history.isShown());
        TranslationItem saved = new TranslateHistoryDao(main).getAll().get(0);
        assertEquals("good morning", saved.sentence);
        assertEquals("chào buổi sáng", saved.translation);
        // english is true because the input was English; the last test covers Vietnamese input.
        assertTrue(saved.english);
    }

    @Test
    public void aHistoryRowShowsItAgainAndClearingShowsTheHistory() throws Exception {
        open();
        translate("good morning");
        Thread.sleep(1000); // the history orders by the second it was added
        translate("Good cat, xyz!");
        // Known words are replaced, an unknown word passes through unchanged and the comma is
        // dropped.
        assertEquals("tốt con mèo xyz!", result.getText().toString());
        click(input.findViewById(R.id.clearView));
        assertTrue(history.isShown());
        assertFalse(result.isShown());
        // Rows are "sentence | translation", newest first, which is why the second entry was
        // delayed by a second.
        assertEquals(Arrays.asList("Good cat, xyz! | tốt con mèo xyz!", "good morning | chào buổi sáng"), rows(history));
        // Tapping row 1 puts the older entry back into the input and shows its stored translation.
        tapRow(history, 1);
        assertEquals("good morning", input.getText());
        assertEquals("chào buổi sáng", result.getText().toString());
        assertTrue(result.isShown());
    }

    @Test
    public void anEmptyInputTranslatesNothing() {
        open();
        // Blank input counts as empty: nothing is shown and nothing is stored.
        translate("   ");
        assertFalse(result.isShown());
        assertEquals(0, new TranslateHistoryDao(main).getAll().size());
    }

    @Test
    public void historyKeepsTheNewestThirty() {
        TranslateHistoryDao dao = new TranslateHistoryDao(RuntimeEnvironment.getApplication());
        // Thirty rows, i from 10 to 39, stamped one second apart within the same minute, so their
        // order is fixed.
        for (int i = 10; i < 40; i++) {
            AppTestData.insert("translater_history", "sentence", "dog " + i, "translater", "con chó " + i,
                    "created_at", "2026-11-03 08:00:" + i);
        }
        // A thirty-first entry pushes out the oldest, dog 10, leaving thirty rows with the new one
        // first and dog 11 last.
        dao.add(TranslateFragment.translate(RuntimeEnvironment.getApplication(), "cat 1"));
        assertEquals(30, dao.getAll().size());
        assertEquals("con mèo 1", dao.getAll().get(0).translation);
        assertEquals("dog 11", dao.getAll().get(29).sentence);
        assertFalse(TranslateFragment.translate(RuntimeEnvironment.getApplication(), "xin chào").english);
    }
}
