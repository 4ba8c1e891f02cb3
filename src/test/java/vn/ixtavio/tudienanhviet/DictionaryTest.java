/*
 * Robolectric tests of the dictionary screens, run against the dictionary that DictionaryReader
 * reads. They cover typed prefix search, submitted lookups, history paging, the word page's
 * section settings, links and bookmarks, voice search, shared text and the reader's own lookup
 * rules. The helpers start WordActivity or TextShareActivity with prepared intents. Assertions
 * check the HTML last handed to the word view and the texts of list rows, not what is drawn on
 * screen.
 */
package vn.ixtavio.tudienanhviet;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AppPreferences;
import unnamed.BookmarkDao;
import unnamed.DictionaryReader;
import unnamed.Word;
import vn.ixtavio.tudienanhviet.activity.HistoryDetailActivity;
import vn.ixtavio.tudienanhviet.activity.TextShareActivity;
import vn.ixtavio.tudienanhviet.activity.WordActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DictionaryTest extends AppTest {

    /** The word page on screen: WordActivity's, or the pager's current one. */
    static String page(FragmentActivity activity) {
        // A pager holds several word pages, so the current tab's fragment is used. Without a
        // pager, the single fragment in wordFrame is used.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        Fragment shown = pager == null ? activity.getSupportFragmentManager().findFragmentById(R.id.wordFrame)
                : HomeTest.tab(activity, pager.getCurrentItem());
        WebView view = (WebView) shown.getView().findViewById(R.id.wordView);
        // The data of the last loadDataWithBaseURL call is taken as the page's HTML.
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    static WordActivity search(String text, boolean submit) {
        WordActivity activity = start(WordActivity.class, new Intent());
        activity.searchEditText.setText(text);
        // Setting the text drives the search listener, and idle lets its posted work finish before
        // the list is read.
        idle();
        if (submit) {
            // IME_ACTION_SEARCH acts like the keyboard's search key, which submits the word.
            activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            idle();
        }
        return activity;
    }

    static Intent wordIntent(String name) {
        // Builds the same three extras that WordLinkClient sends, so the page does not look the
        // word up again. The name must be in the dictionary, or entry is null and this throws.
        Word entry = DictionaryReader.findEntry(RuntimeEnvironment.getApplication(), name);
        return new Intent().putExtra("wordName", name).putExtra("english", entry.english)
                .putExtra("wordMean", DictionaryReader.readDefinition(RuntimeEnvironment.getApplication(), entry.offset));
    }

    @Test
    public void typingListsPrefixMatchesAndATapOpensTheWord() {
        WordActivity activity = search("ca", false);
        ListView list = (ListView) activity.findViewById(R.id.vocabularyListView);
        // Rows come in alphabetical order, each made of the word and its "ev" label.
        assertEquals(Arrays.asList("cake | ev", "call | ev", "camera | ev", "candy | ev", "cap | ev", "car | ev",
                "care | ev", "carry | ev", "cat | ev", "catch | ev"), rows(list));
        // Position 8 in the list above is "cat".
        tapRow(list, 8);
        assertTrue(page(activity).contains("<p class=\"define\">con mèo</p>"));
        // Opening a word from the list also puts it at the head of the history.
        assertEquals("cat", AppTestData.history().get(0));
    }

    @Test
    public void submittingAWordOpensItOrSaysItIsMissing() {
        WordActivity activity = search("cat", true);
        assertTrue(page(activity).contains("kæt"));
        // A miss opens no page and shows a toast naming the typed text.
        search("zzz", true);
        assertEquals("Không tìm thấy từ zzz", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldShowsHistoryNewestFirstAndARowPagesThroughIt() throws Exception {
        // Each submitted search adds to the history, so the list shown later reads walk, dog, cat.
        for (String name : new String[]{"cat", "dog", "walk"}) {
            search(name, true);
        }
        WordActivity activity = start(WordActivity.class, new Intent());
        ListView history = (ListView) activity.findViewById(R.id.historyListView);
        assertEquals(Arrays.asList("walk | ev", "dog | ev", "cat | ev"), rows(history));
        // Row 1 is "dog". The detail screen shows it as 2 of 3, and its next button moves on to
        // 3/3.
        tapRow(history, 1);
        Activity detail = follow(activity);
        assertTrue(detail instanceof HistoryDetailActivity);
        assertEquals("2/3", ((TextView) detail.findViewById(R.id.dayTextView)).getText().toString());
        click(detail.findViewById(R.id.nextAchiveView));
        assertEquals("3/3", ((TextView) detail.findViewById(R.id.dayTextView)).getText().toString());
    }

    @Test
    public void wordPageFollowsDisplaySettingsLinksAndBookmarks() throws Exception {
        // Turning this setting off must drop the "Cấu trúc câu" heading and its lines, here the
        // idiom example, while "Thông dụng" and its examples stay.
        AppPreferences.setDictionaryShowCtc(false);
        WordActivity activity = start(WordActivity.class, wordIntent("cat"));
        String html = page(activity);
        assertTrue(html.contains("<h3>Thông dụng</h3>") && html.contains("<p class=\"example\">"));
        assertFalse(html.contains("Cấu trúc câu") || html.contains("let the cat out"));
        assertFalse(html.contains("Anh Anh"));
        // [[kitten]] in the definition becomes a bword link.
        assertTrue(html.contains("<a href=\"bword://kitten\">kitten</a>"));

        WebView view = (WebView) activity.findViewById(R.id.wordView);
        // Calls the client directly, as a tap on the link would.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "bword://kitten");
        Activity linked = follow(activity);
        assertEquals("kitten", linked.getIntent().getStringExtra("wordName"));
        assertTrue(page((FragmentActivity) linked).contains("mèo con"));

        // Word equality goes by name, so a bare Word with only word set finds the stored bookmark.
        Word cat = new Word();
        cat.word = "cat";
        click(activity.findViewById(R.id.bookmarkView));
        assertTrue(new BookmarkDao(activity).isBookmarked(cat));
        assertTrue(activity.findViewById(R.id.removebookmarkView).isShown());
        click(activity.findViewById(R.id.removebookmarkView));
        assertFalse(new BookmarkDao(activity).isBookmarked(cat));
        assertTrue(activity.findViewById(R.id.bookmarkView).isShown());
    }

    @Test
    public void voiceSearchOpensTheRecognizedWordOrSaysItIsUnsupported() {
        WordActivity activity = start(WordActivity.class, new Intent());
        // No recognizer is installed yet, so the voice action shows the unsupported toast and
        // starts nothing.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_voice));
        assertEquals("Xin lỗi, thiết bị của bạn không hỗ trợ chức năng này", ShadowToast.getTextOfLatestToast());

        installRecognizer(activity);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_voice));
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        // The intent the app started is answered with RESULT_OK and a result list whose first
        // entry is "dog".
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("dog"))));
        idle();
        assertTrue(page(activity).contains("con chó"));
    }

    static Intent share(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    @Test
    public void sharedTextLosesSuffixesUntilAWordMatches() throws Exception {
        // "Walked!" is cut down until "walk" matches, and follow opens that word's page.
        Activity word = follow(start(TextShareActivity.class, share("Walked!")));
        assertEquals("walk", word.getIntent().getStringExtra("wordName"));
        assertTrue(page((FragmentActivity) word).contains("đi bộ"));

        Activity miss = start(TextShareActivity.class, share("xqzings"));
        // "xqzings" never matches, even when cut down to "xqz", which the toast names. No activity
        // starts and the share screen finishes.
        assertNull(shadowOf(miss.getApplication()).getNextStartedActivity());
        assertEquals("Không tìm thấy từ xqz", ShadowToast.getTextOfLatestToast());
        assertTrue(miss.isFinishing());
    }

    @Test
    public void readerRules() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // "cat" falls under the "c" index entry, while "zebra" resolves to the "đ" entry.
        assertEquals("c", DictionaryReader.findIndexEntry(context, "cat").initial);
        assertEquals("đ", DictionaryReader.findIndexEntry(context, "zebra").initial);
        // A prefix search over the "c" range, using that entry's offset and count, gives 15 words.
        assertEquals(15, DictionaryReader.searchPrefix(context, "c", DictionaryReader.findIndexEntry(context, "c").offset,
                DictionaryReader.findIndexEntry(context, "c").count).size());
        // findEntry needs an exact key, so "cats" is not reduced to "cat".
        assertNull(DictionaryReader.findEntry(context, "cats"));
        // Vietnamese entries such as "con mèo" are found too, with english false.
        assertFalse(DictionaryReader.findEntry(context, "con mèo").english);
        // extractDefinition cuts cat's full definition down to its first meaning.
        assertEquals("con mèo", DictionaryReader.extractDefinition(context,
                DictionaryReader.readDefinition(context, DictionaryReader.findEntry(context, "cat").offset)));
    }
}
