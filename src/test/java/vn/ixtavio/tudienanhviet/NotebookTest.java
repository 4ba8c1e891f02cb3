/*
 * Exercises the notebook tab of the main screen: bookmarks are saved through BookmarkDao or as raw
 * rows, a fresh MainActivity is started, and the tab's ListView rows are read back as strings. The
 * first test checks the date-grouped listing, the switch to letter grouping by tapping the order
 * label, and that this choice is kept in AppPreferences for the next start. The second opens a
 * bookmark's detail pager, pages through it, removes one, and checks that the list is rebuilt when
 * a result comes back from the detail screen. Each test saves its bookmarks before starting the
 * activity it reads.
 */
package vn.ixtavio.tudienanhviet;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import unnamed.AppPreferences;
import unnamed.BookmarkDao;
import unnamed.Word;
import vn.ixtavio.tudienanhviet.activity.MainActivity;
import vn.ixtavio.tudienanhviet.activity.WordActivity;
import vn.ixtavio.tudienanhviet.activity.WordBookDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NotebookTest extends AppTest {

    /**
     * Saves a bookmark whose meaning is the wordMean extra that DictionaryTest.wordIntent builds
     * for the same name, so the stored meaning matches the dictionary entry; english picks the
     * direction, which rows show as "ev" when true and "ve" when false.
     */
    static void bookmark(String name, boolean english) {
        Word word = new Word();
        word.word = name;
        word.mean = DictionaryTest.wordIntent(name).getStringExtra("wordMean");
        word.english = english;
        new BookmarkDao(RuntimeEnvironment.getApplication()).save(word);
    }

    /**
     * Index 2 is the third tab, titled "Sổ từ" in StartTest; its fragment view must already exist,
     * so call this only after the activity has started.
     */
    static ListView notebook(MainActivity main) {
        return (ListView) HomeTest.tab(main, 2).getView().findViewById(R.id.listView);
    }

    @Test
    public void tabListsBookmarksByDateOrLetterAndKeepsTheOrder() {
        MainActivity empty = start(MainActivity.class, new Intent());
        // With no bookmarks the list has no rows at all, not even a date header.
        assertEquals(Collections.emptyList(), rows(notebook(empty)));

        bookmark("dog", true);
        bookmark("con mèo", false);
        // Raw inserts set created_at directly, which the DAO path does not, so these rows land
        // under date headers of their own, apart from today's group.
        AppTestData.insert("bookmark", "word_name", "bird", "word_mean", "-con chim", "english", 1,
                "created_at", "2026-11-03 08:00:00");
        AppTestData.insert("bookmark", "word_name", "walk", "word_mean", "-đi bộ", "english", 1,
                "created_at", "2020-01-31 08:00:00");

        MainActivity main = start(MainActivity.class, new Intent());
        // Date headers use day-month-year, so bookmarks saved just now sit under today's date
        // formatted the same way.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        java.util.List<String> byDate = rows(notebook(main));
        assertEquals(today, byDate.get(0));
        // The two bookmarks saved a moment ago share today's header; their order within that group
        // is not asserted.
        assertTrue(byDate.subList(1, 3).containsAll(Arrays.asList("dog | ev", "con mèo | ve")));
        // The raw rows follow, the one with the later stamp first, each under its own header.
        assertEquals(Arrays.asList("03-11-2026", "bird | ev", "31-01-2020", "walk | ev"), byDate.subList(3, 7));

        // Tapping the order label switches to grouping by first letter: one upper-case header per
        // letter with its words under it, so "con mèo" files under C.
        click(HomeTest.tab(main, 2).getView().findViewById(R.id.orderTextView));
        assertEquals(Arrays.asList("B", "bird | ev", "C", "con mèo | ve", "D", "dog | ev", "W", "walk | ev"), rows(notebook(main)));
        // Letter ordering is stored as 2, which is why the second test can preset it with
        // setBookmarkOrder(2).
        assertEquals(2, AppPreferences.getBookmarkOrder());
        // A new activity reads the stored order, so its first row is a letter header rather than a
        // date.
        MainActivity later = start(MainActivity.class, new Intent());
        assertEquals("B", rows(notebook(later)).get(0));
    }

    @Test
    public void aTapPagesThroughBookmarksAndARemovalLeavesTheList() throws Exception {
        bookmark("cat", true);
        bookmark("dog", true);
        bookmark("walk", true);
        // With letter order the rows are C, cat, D, dog, W, walk.
        AppPreferences.setBookmarkOrder(2);
        MainActivity main = start(MainActivity.class, new Intent());
        // Row 3 is dog, the second of three bookmarks, so the detail pager opens on page 2/3 with
        // its meaning.
        tapRow(notebook(main), 3);
        Activity detail = follow(main);
        assertTrue(detail instanceof WordBookDetailActivity);
        assertEquals("2/3", HomeTest.text(detail, R.id.dayTextView));
        assertTrue(DictionaryTest.page((WordBookDetailActivity) detail).contains("con chó"));
        // Next moves to walk, the last bookmark; on the last page the next control is hidden.
        click(detail.findViewById(R.id.nextAchiveView));
        assertEquals("3/3", HomeTest.text(detail, R.id.dayTextView));
        assertTrue(!detail.findViewById(R.id.nextAchiveView).isShown());

        click(detail.findViewById(R.id.backAchiveView));
        // After stepping back, page index 1 is dog again, and its remove control deletes that
        // bookmark.
        click(HomeTest.tab((WordBookDetailActivity) detail, 1).getView().findViewById(R.id.removebookmarkView));
        // The search menu item starts WordActivity on top of the detail screen.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        assertTrue(follow(detail) instanceof WordActivity);

        detail.finish();
        // A cancelled result from the detail screen is still enough for the main activity to
        // reload the notebook: dog and its D header are gone.
        org.robolectric.Shadows.shadowOf(main).receiveResult(
                new Intent(main, WordBookDetailActivity.class), Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(Arrays.asList("C", "cat | ev", "W", "walk | ev"), rows(notebook(main)));
    }
}
