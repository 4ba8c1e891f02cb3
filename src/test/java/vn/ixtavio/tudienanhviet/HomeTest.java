/*
 * Robolectric tests of the home screen and the word-of-the-day screens. Each test starts an
 * activity through the AppTest helpers and drives it with clicks, menu items or delivered results.
 * It then checks the visible text, the word-of-the-day rows read back through WordOfDayDao, and
 * the screen each tap opens. The static helpers find a pager page fragment, read a TextView, list
 * the stored word names and read the last text given to text-to-speech.
 */
package vn.ixtavio.tudienanhviet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AppPreferences;
import unnamed.ChapterRange;
import unnamed.ExampleAssetLoader;
import unnamed.LevelInfo;
import unnamed.MainFragment;
import unnamed.SpeakItem;
import unnamed.SpeakStore;
import unnamed.TipAssetLoader;
import unnamed.TripleRecord;
import unnamed.Word;
import unnamed.WordOfDayDao;
import vn.ixtavio.tudienanhviet.activity.AchiveActivity;
import vn.ixtavio.tudienanhviet.activity.MainActivity;
import vn.ixtavio.tudienanhviet.activity.QuataTopicActivity;
import vn.ixtavio.tudienanhviet.activity.WodActivity;
import vn.ixtavio.tudienanhviet.activity.WordActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /**
     * Holds the MainActivity the running test started. Every test that uses it assigns it first,
     * so no test reads an earlier test's value.
     */
    static MainActivity main;

    /**
     * Looks up a pager page by the tag FragmentPagerAdapter builds from the pager's view id and
     * the page position. Returns null if that page's fragment has not been created yet, which
     * callers then dereference.
     */
    static Fragment tab(FragmentActivity activity, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the id is
     * not in the activity's layout.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Keeps only the word field of every row, in the order getAll returns them. Tests compare its
     * size to prove no row was added, and its order against an expected list.
     */
    static List<String> wodWords() {
        List<String> names = new ArrayList<>();
        for (Word word : new WordOfDayDao(RuntimeEnvironment.getApplication()).getAll()) {
            names.add(word.word);
        }
        return names;
    }

    /**
     * Reads the latest TextToSpeech instance the shadow tracked. The result stays null after
     * clearLastSpokenText until something is spoken again, which the speaking test relies on.
     */
    static String spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    @Test
    public void homeShowsDateImageQuoteAndWordOfTheDay() throws Exception {
        // every word of the topic is an earlier day's: the pick still becomes today's word
        Context app = RuntimeEnvironment.getApplication();
        // Takes the popular topic at the index stored in AppPreferences, then walks its chapter
        // ranges and their words, so every word of that topic is seeded.
        LevelInfo topic = ExampleAssetLoader.loadTopics(app).get(AppPreferences.getTopicPopular());
        for (ChapterRange range : ExampleAssetLoader.loadParts(app, topic.partIndex, topic.partSize)) {
            for (Word word : ExampleAssetLoader.loadWords(app, range.wordIndex, range.wordSize)) {
                // Each word gets a fixed earlier created_at, so it counts as an earlier day's word
                // and not today's. The word, define and mean columns all hold the word itself.
                AppTestData.insert("wod", "word_name", word.word, "word_define", word.word, "word_mean", word.word,
                        "created_at", "2026-11-03 08:00:00");
            }
        }
        // Counted before any start. The count must still match after both starts, so neither start
        // adds a row: the pick reuses a seeded one.
        int archived = wodWords().size();
        main = start(MainActivity.class, new Intent());
        Date now = new Date();
        // Both header lines are compared with Locale.US formats of the current time: month name
        // plus day of month, then the weekday name.
        assertEquals(new SimpleDateFormat("MMMM d", Locale.US).format(now), text(main, R.id.dateTextView));
        assertEquals(new SimpleDateFormat("EEEE", Locale.US).format(now), text(main, R.id.festivalTextView));
        assertNotNull(((ImageView) main.findViewById(R.id.headerImageView)).getDrawable());
        // The quote index is read back from AppPreferences after start, so the test checks
        // whichever quote the activity chose rather than fixing one.
        TripleRecord quote = TipAssetLoader.loadAllQuotes(main).get(AppPreferences.getQuotationRandom());
        assertEquals(quote.sentence, text(main, R.id.quoteTextView));
        assertEquals(quote.translater, text(main, R.id.translaterTextView));
        assertEquals(quote.author, text(main, R.id.authorTextView));
        // getToday is asked after start, so it returns the word the activity made today's. Its
        // define must be non-empty to show the definition line was filled.
        Word today = new WordOfDayDao(main).getToday();
        assertEquals(today.word, text(main, R.id.wodTextView));
        assertEquals(today.define, text(main, R.id.wodDefindTextView));
        assertTrue(today.define.length() > 0);

        // the same quote and word all day
        MainActivity again = start(MainActivity.class, new Intent());
        assertEquals(quote.sentence, text(again, R.id.quoteTextView));
        assertEquals(today.word, text(again, R.id.wodTextView));
        assertEquals(archived, wodWords().size());
        click(again.findViewById(R.id.wodTextView));
        // The detail screen opened from the word shows today as two-digit day, a slash, then
        // two-digit month.
        assertEquals(new SimpleDateFormat("dd/MM", Locale.US).format(now), text(follow(again), R.id.dayTextView));
    }

    @Test
    public void refreshPicksANewQuoteAndWordAfterItsSpin() throws Exception {
        main = start(MainActivity.class, new Intent());
        // The stored index is overwritten here. After the spin, the assertion below requires the
        // redrawn index to be below the number of quotes.
        AppPreferences.setQuotationRandom(99);
        click(main.findViewById(R.id.refreshLayout));
        assertNotNull(main.findViewById(R.id.refreshView).getAnimation());
        // the fragment times the spin with the wall clock: at least 1.5 s
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(main.findViewById(R.id.refreshView).getAnimation());
        // A real sleep passes the 1.5 s wall-clock minimum. The next idle then lets the completion
        // run and clear the animation.
        Thread.sleep(1600);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(main.findViewById(R.id.refreshView).getAnimation());
        assertTrue(AppPreferences.getQuotationRandom() < TipAssetLoader.loadAllQuotes(main).size());
        assertEquals(TipAssetLoader.loadAllQuotes(main).get(AppPreferences.getQuotationRandom()).sentence, text(main, R.id.quoteTextView));
        // The refreshed word must be one already stored in the word-of-the-day table.
        assertTrue(wodWords().contains(text(main, R.id.wodTextView)));

        // leaving the home page during the spin drops the refresh
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        click(left.get().findViewById(R.id.refreshLayout));
        Thread.sleep(1600);
        left.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void speakingUsesTextToSpeechOfflineAndTriesTheDownloadOnline() {
        // AsyncTasks go to an executor that discards them, so the online download never runs and
        // the test delivers its result by calling onDownloaded itself.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        main = start(MainActivity.class, new Intent());
        MainFragment home = (MainFragment) tab(main, 0);
        String word = text(main, R.id.wodTextView);
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(ConnectivityManager.class);
        // With no active network, the tap speaks the word of the day through text-to-speech at
        // once.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(main.findViewById(R.id.speakView));
        assertEquals(word, spoken());

        // Connected Wi-Fi makes the tap start a download instead: the progress bar shows and
        // nothing is spoken yet.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).clearLastSpokenText();
        click(main.findViewById(R.id.speakView));
        assertTrue(main.findViewById(R.id.progressBar).isShown());
        assertNull(spoken());
        // Delivering an empty link still ends in speech, and the word is saved in SpeakStore with
        // that empty link.
        home.onDownloaded("");
        assertEquals(word, spoken());
        SpeakItem cached = SpeakStore.findWord(main, word);
        assertEquals("", cached.link);

        // With the word now in SpeakStore, a third tap speaks it even though the network is up.
        // spoken() is cleared first, so the assertion sees only this tap.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).clearLastSpokenText();
        click(main.findViewById(R.id.speakView));
        assertEquals(word, spoken());
    }

    @Test
    public void homeTapsOpenSearchVoiceWordOfTheDayAndQuotes() throws Exception {
        main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.searchView));
        assertTrue(follow(main) instanceof WordActivity);
        click(main.findViewById(R.id.wodTextView));
        assertTrue(follow(main) instanceof WodActivity);
        click(main.findViewById(R.id.quoteHeaderTextView));
        assertTrue(follow(main) instanceof QuataTopicActivity);

        // installRecognizer comes from AppTest. The voice tap then starts a recognizer intent, and
        // the test answers it with a result list holding one phrase.
        installRecognizer(main);
        click(main.findViewById(R.id.voiceView));
        Intent asked = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("dog"))));
        // Idling lets the result handling run before the word screen is read. That screen's page
        // must contain the Vietnamese meaning of the recognised word.
        idle();
        Activity word = follow(main);
        assertTrue(DictionaryTest.page((FragmentActivity) word).contains("con chó"));
    }

    @Test
    public void wordOfTheDayPagesRefreshesAndLinksItsArchive() throws Exception {
        WordOfDayDao dao = new WordOfDayDao(RuntimeEnvironment.getApplication());
        // Two words go through saveWord and one is inserted directly with a fixed earlier
        // timestamp. getAll must then return bird, cat, dog in that order.
        for (String name : new String[]{"cat", "dog"}) {
            Word word = new Word();
            word.word = name;
            word.mean = "-" + name;
            word.define = name;
            dao.saveWord(word);
        }
        AppTestData.insert("wod", "word_name", "bird", "word_define", "con chim", "word_mean", "-con chim",
                "created_at", "2026-11-03 08:00:00");

        WodActivity wod = start(WodActivity.class, new Intent());
        ViewPager pager = (ViewPager) wod.findViewById(R.id.pager);
        assertEquals(Arrays.asList("bird", "cat", "dog"), wodWords());
        // The pager opens on the last of three pages, index 2, and the back view steps one page
        // toward the older words.
        assertEquals(2, pager.getCurrentItem());
        click(wod.findViewById(R.id.backAchiveView));
        assertEquals(1, pager.getCurrentItem());

        String month = new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date());
        String html = DictionaryTest.page(wod);
        assertTrue(html.contains("<a href=\"achive://" + month + "\">Tháng " + month.substring(5) + " " + month.substring(0, 4) + "</a>"));
        assertTrue(html.contains("achive://2026-11"));
        WebView view = (WebView) pager.findViewById(R.id.wordView);
        // Calling the client's shouldOverrideUrlLoading directly stands in for tapping the link.
        // The client answers the achive scheme by opening the archive screen for that month.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "achive://2026-11");
        AchiveActivity archive = (AchiveActivity) follow(wod);
        assertEquals("Tháng 11 2026", text(archive, R.id.monthTextView));
        ListView list = (ListView) archive.findViewById(R.id.listView);
        // That month's archive lists only the directly inserted word, with its day and month.
        assertEquals(Arrays.asList("bird | 03/11"), rows(list));
        tapRow(list, 0);
        WodActivity opened = (WodActivity) follow(archive);
        // Opening the row lands the new word-of-the-day screen on page 0, the oldest stored word.
        assertEquals(0, ((ViewPager) opened.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("03/11", text(opened, R.id.dayTextView));

        // The menu is created first, as the framework does before an item can be selected. Refresh
        // then adds a fourth word and moves the pager to its page, index 3.
        wod.onCreateOptionsMenu(new org.robolectric.fakes.RoboMenu(wod));
        wod.onOptionsItemSelected(new RoboMenuItem(R.id.action_refress));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(4, wodWords().size());
        assertEquals(3, pager.getCurrentItem());
        wod.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        assertTrue(follow(wod) instanceof WordActivity);
    }

    @Test
    public void returningFromASearchRefreshesTheNotebookTab() throws Exception {
        main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.searchView));
        // Captures the search intent so its result can be delivered later, as if the search screen
        // had returned.
        Intent asked = shadowOf(main).getNextStartedActivity();
        // The bookmark is made on a separate word screen started with DictionaryTest's intent for
        // cat, not from the captured intent.
        WordActivity search = start(WordActivity.class, DictionaryTest.wordIntent("cat"));
        click(search.findViewById(R.id.bookmarkView));
        // Returning RESULT_OK with no data must be enough to make the main screen reload the
        // notebook tab, index 2, where cat shows as the second row.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, null);
        idle();
        ListView notebook = (ListView) tab(main, 2).getView().findViewById(R.id.listView);
        assertEquals("cat | ev", rows(notebook).get(1));
    }
}
