/*
 * Robolectric tests of the learning screens reached from the grids on the fourth home tab: popular
 * vocabulary, the quiz, the phrasebook, grammar, jokes and stories, quotes and irregular verbs.
 * Each test opens a grid tile with tile() and steps through list screens with tap(). It then
 * compares the rows read by AppTest's rows() against the bundled example content. Quiz tests reach
 * into TestActivity and BadgeDrawable by reflection to pick a right or wrong answer and read the
 * lives badge. The media tests install ShadowMediaPlayer providers that decide whether a sound
 * loads.
 */
package vn.ixtavio.tudienanhviet;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BadgeDrawable;
import unnamed.ExampleAssetLoader;
import unnamed.FavoriteStore;
import unnamed.QuizBuilder;
import unnamed.QuizQuestion;
import unnamed.Word;
import vn.ixtavio.tudienanhviet.activity.ComunicationDetailActivity;
import vn.ixtavio.tudienanhviet.activity.MainActivity;
import vn.ixtavio.tudienanhviet.activity.PopularDetailActivity;
import vn.ixtavio.tudienanhviet.activity.TestActivity;
import vn.ixtavio.tudienanhviet.activity.TestFinishActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LearningTest extends AppTest {

    /** Opens the tile of the "Khác" tab: study, relax or other grid, at position. */
    static Activity tile(int grid, int position) throws Exception {
        // Starts a fresh MainActivity on every call, so each tile opens from a new home screen.
        // Tab 3 must already exist, or getView throws.
        MainActivity main = start(MainActivity.class, new Intent());
        tapRow((GridView) HomeTest.tab(main, 3).getView().findViewById(grid), position);
        return follow(main);
    }

    static Activity tap(Activity list, int position) throws Exception {
        // Taps the row at position in the screen's listView and returns the screen that tap
        // started.
        tapRow((ListView) list.findViewById(R.id.listView), position);
        return follow(list);
    }

    static List<String> list(Activity activity) {
        return rows((ListView) activity.findViewById(R.id.listView));
    }

    @Test
    public void popularVocabularyGoesFromTopicsToAPagerOfWordPages() throws Exception {
        Activity topics = tile(R.id.studyGridView, 1);
        assertEquals(Arrays.asList("Động vật | Animals", "Cuộc sống hàng ngày | Daily life"), list(topics));
        Activity ranges = tap(topics, 1);
        assertEquals(Arrays.asList("Hoạt động | Things we do", "Đồ vật | Things around us"), list(ranges));
        Activity words = tap(ranges, 0);
        // The chosen range lists ten words starting with walk. The third row opens a pager of word
        // pages labelled position/total.
        assertEquals("walk", list(words).get(0));
        assertEquals(10, list(words).size());
        PopularDetailActivity pages = (PopularDetailActivity) tap(words, 2);
        // Row index 2 shows as 3/10 because the label counts from one.
        assertEquals("3/10", HomeTest.text(pages, R.id.dayTextView));
        assertTrue(DictionaryTest.page(pages).contains("<p class=\"define\">ăn</p>"));
        // The next view moves one page forward, to 4/10, and the definition on the page changes
        // with it.
        click(pages.findViewById(R.id.nextAchiveView));
        assertEquals("4/10", HomeTest.text(pages, R.id.dayTextView));
        assertTrue(DictionaryTest.page(pages).contains("<p class=\"define\">uống</p>"));
    }

    static String badge(Activity activity) throws Exception {
        // Builds the options menu on a RoboMenu and reads the text of the badge layered on the
        // notifications icon, where the quiz shows its remaining lives.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        LayerDrawable icon = (LayerDrawable) menu.findItem(R.id.action_notifications).getIcon();
        BadgeDrawable badge = (BadgeDrawable) icon.findDrawableByLayerId(R.id.ic_badge);
        // The field is private, so it is read by reflection, and this helper depends on its name
        // staying text.
        Field text = BadgeDrawable.class.getDeclaredField("text");
        text.setAccessible(true);
        return (String) text.get(badge);
    }

    static int answer(TestActivity quiz, boolean right) throws Exception {
        // Reads the private questions list and questionIndex to find the question now on screen.
        Field questions = TestActivity.class.getDeclaredField("questions");
        Field index = TestActivity.class.getDeclaredField("questionIndex");
        questions.setAccessible(true);
        index.setAccessible(true);
        QuizQuestion question = ((List<QuizQuestion>) questions.get(quiz)).get((int) index.get(quiz));
        // A right answer clicks the key; a wrong one clicks the next option modulo 4, so key 3
        // gives option 0. The 4 matches the four option rows the quiz test asserts.
        int option = right ? question.answer : (question.answer + 1) % 4;
        click(((LinearLayout) quiz.findViewById(R.id.answerLayout)).getChildAt(option));
        return option;
    }

    @Test
    public void quizAsksTimedQuestionsCountsLivesAndShowsTheScore() throws Exception {
        // AsyncTasks go to an executor that discards them, so none of their work runs during this
        // test.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        Activity topics = tile(R.id.studyGridView, 2);
        // The notebook row shows zero words and the daily vocabulary row one word; the topics
        // follow.
        assertEquals(Arrays.asList("Sổ từ | 0 từ", "Từ vựng hàng ngày | 1 từ", "Động vật | Animals",
                "Cuộc sống hàng ngày | Daily life"), list(topics));
        // The notebook quiz does not start with too few words and shows a toast instead.
        tapRow((ListView) topics.findViewById(R.id.listView), 0);
        assertEquals("Bạn cần trên 10 từ mới có thể làm bài trắc nghiệm Sổ từ", ShadowToast.getTextOfLatestToast());

        // Topic row 2 and then its first range open the quiz.
        TestActivity quiz = (TestActivity) tap(tap(topics, 2), 0);
        LinearLayout options = (LinearLayout) quiz.findViewById(R.id.answerLayout);
        assertEquals(4, options.getChildCount());
        // The timer bar's maximum is 1500, and the badge starts at 3 lives.
        assertEquals(1500, ((android.widget.ProgressBar) quiz.findViewById(R.id.progressbar)).getMax());
        assertEquals("3", badge(quiz));

        // A right answer turns its option green and disables it. Two seconds of looper time then
        // move the quiz to the next question.
        int right = answer(quiz, true);
        assertEquals(R.drawable.bg_green, shadowOf(options.getChildAt(right).getBackground()).getCreatedFromResId());
        assertFalse(options.getChildAt(right).isEnabled());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Three wrong answers take the badge from 3 down to 0, each turning the clicked option
        // red. After the last one the quiz finishes.
        for (int miss = 2; miss >= 0; miss--) {
            int wrong = answer(quiz, false);
            assertEquals(R.drawable.bg_red, shadowOf(options.getChildAt(wrong).getBackground()).getCreatedFromResId());
            assertEquals(String.valueOf(miss), badge(quiz));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        assertTrue(quiz.isFinishing());
        // AppTest's unreleased() must report 0 once the quiz has finished.
        assertEquals(0, unreleased());
        TestFinishActivity result = (TestFinishActivity) follow(quiz);
        // One right answer out of ten questions gives 1 / 10, and the result screen finishes
        // itself within three seconds.
        assertEquals("1 / 10", HomeTest.text(result, R.id.resultTextView));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(result.isFinishing());

        // a quiz left in the pause after an answer goes no further
        TestActivity left = (TestActivity) tap(tap(topics, 2), 0);
        // Pressing back during the pause after an answer leaves the options disabled after the
        // pause has passed, so no next question is shown.
        answer(left, true);
        left.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(((LinearLayout) left.findViewById(R.id.answerLayout)).getChildAt(0).isEnabled());
    }

    @Test
    public void quizAnswerIndexPointsAtTheKeyAfterShuffling() throws Exception {
        List<Word> words = ExampleAssetLoader.loadWords(RuntimeEnvironment.getApplication(), 0, 10);
        // Each answer index must point at the matching half of a pair: either a word asked with
        // its definition as the key, or a definition asked with its word.
        for (QuizQuestion question : QuizBuilder.buildQuiz(RuntimeEnvironment.getApplication(), words)) {
            String key = question.options.get(question.answer);
            boolean matches = false;
            for (Word word : words) {
                matches |= word.word.equals(question.question) && word.define.equals(key)
                        || word.define.equals(question.question) && word.word.equals(key);
            }
            assertTrue(question.question + " -> " + key, matches);
        }
        // with two known words among ten, each question offers those two
        List<Word> few = new ArrayList<>(words.subList(0, 2));
        // Eight made-up words with only a word field join the two real ones. Every built question
        // must then offer exactly those two options.
        for (int i = 0; i < 8; i++) {
            few.add(new Word());
            few.get(few.size() - 1).word = "xqz" + i;
        }
        List<List<QuizQuestion>> built = new ArrayList<>();
        // buildQuiz runs on a daemon thread joined for at most ten seconds. A build that never
        // returns leaves the list empty and fails the size check instead of hanging the run.
        Thread builder = new Thread(() -> built.add(QuizBuilder.buildQuiz(RuntimeEnvironment.getApplication(), few)));
        builder.setDaemon(true);
        builder.start();
        builder.join(10000);
        assertEquals(1, built.size());
        for (QuizQuestion question : built.get(0)) {
            assertEquals(2, question.options.size());
        }
    }

    @Test
    public void phrasebookPlaysRecordsAndKeepsFavorites() throws Exception {
        List<String> heads = new ArrayList<>();
        // For a file data source, the provider records its first four bytes; for any other source
        // it records the URI itself. An unreadable file records the exception text, and every
        // source reports a 200 ms sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String uri = ReflectionHelpers.getField(source, "dataSource");
            try {
                heads.add(uri.startsWith("file:") ? new String(Arrays.copyOf(Files.readAllBytes(Paths.get(URI.create(uri))), 4)) : uri);
            } catch (IOException e) {
                heads.add(e.toString());
            }
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
        Activity topics = tile(R.id.studyGridView, 3);
        assertEquals(Arrays.asList("Yêu thích | Favorite", "Chào hỏi | Greetings", "Mua sắm | Shopping"), list(topics));
        ComunicationDetailActivity detail = (ComunicationDetailActivity) tap(topics, 1);
        ListView sentences = (ListView) detail.findViewById(R.id.listView);
        // Section header rows sit between the sentence rows, which show English | Vietnamese.
        assertEquals(Arrays.asList("Chào hỏi thân mật", "Hello! | Xin chào!", "How are you? | Bạn khỏe không?",
                "Chào hỏi trang trọng", "Good morning, sir. | Chào buổi sáng, thưa ông.",
                "Nice to meet you. | Rất vui được gặp bạn."), rows(sentences));

        // Rows are fetched again from the adapter after each change so the state that is read is
        // current.
        View row = sentences.getAdapter().getView(2, null, sentences);
        // Tapping a sentence expands its actions and loads its bundled sound, whose header must
        // read RIFF (WAV). Play stays hidden until a recording exists.
        click(row.findViewById(R.id.sentenceLayout));
        row = sentences.getAdapter().getView(2, null, sentences);
        assertTrue(row.findViewById(R.id.actionLayout).getVisibility() == View.VISIBLE);
        assertEquals("How are you? | Bạn khỏe không? | Ghi âm | ☆ Lưu", texts(row));
        assertFalse(row.findViewById(R.id.playView).getVisibility() == View.VISIBLE);
        assertEquals("RIFF", heads.get(0));

        click(row.findViewById(R.id.recordView));
        // The first record tap only requests permissions, with RECORD_AUDIO at index 1 of the
        // request. Granting both and tapping again starts recording.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(detail).getLastRequestedPermission().requestedPermissions[1]);
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(row.findViewById(R.id.recordView));
        row = sentences.getAdapter().getView(2, null, sentences);
        // Record stays disabled while recording. After 2.2 s of looper time it is enabled again
        // and the play view appears.
        assertFalse(row.findViewById(R.id.recordView).isEnabled());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
        row = sentences.getAdapter().getView(2, null, sentences);
        assertTrue(row.findViewById(R.id.recordView).isEnabled());
        assertEquals(View.VISIBLE, row.findViewById(R.id.playView).getVisibility());
        click(row.findViewById(R.id.playView));
        // Play is disabled while the recording plays.
        assertFalse(sentences.getAdapter().getView(2, null, sentences).findViewById(R.id.playView).isEnabled());

        click(row.findViewById(R.id.favoriteView));
        // Saving makes the sentence the first favorite and the only row of the favorites topic,
        // row 0.
        assertEquals("How are you?", new FavoriteStore(detail).getFavorites().get(0).text);
        ComunicationDetailActivity favorites = (ComunicationDetailActivity) tap(topics, 0);
        ListView saved = (ListView) favorites.findViewById(R.id.listView);
        assertEquals(Arrays.asList("How are you? | Bạn khỏe không?"), rows(saved));
        click(saved.getAdapter().getView(0, null, saved).findViewById(R.id.sentenceLayout));
        View favorite = saved.getAdapter().getView(0, null, saved).findViewById(R.id.favoritedView);
        assertEquals(View.VISIBLE, favorite.getVisibility());
        // Unfavoriting from the favorites list removes the sentence from both the list and the
        // store. Reopening the topic then shows the save view again.
        click(favorite);
        assertEquals(0, saved.getAdapter().getCount());
        assertTrue(new FavoriteStore(detail).getFavorites().isEmpty());
        ComunicationDetailActivity reopened = (ComunicationDetailActivity) tap(topics, 1);
        ListView again = (ListView) reopened.findViewById(R.id.listView);
        assertEquals(View.VISIBLE, again.getAdapter().getView(2, null, again).findViewById(R.id.favoriteView).getVisibility());
        // All three screens are finished before unreleased() must report 0.
        for (Activity screen : new Activity[]{detail, favorites, reopened}) {
            screen.finish();
        }
        assertEquals(0, unreleased());
        // a sound that cannot be decoded plays nothing
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        // The tap must still complete without throwing when no media info is available.
        click(again.getAdapter().getView(2, null, again).findViewById(R.id.sentenceLayout));
        // The back view in the custom action bar finishes the topics screen.
        click(topics.getActionBar().getCustomView().findViewById(R.id.backView));
        assertTrue(topics.isFinishing());
    }

    @Test
    public void grammarLessonShowsItsPageWithTheStylesheet() throws Exception {
        Activity lessons = tile(R.id.studyGridView, 4);
        assertEquals(Arrays.asList("Bài 1 | Thì hiện tại đơn", "Bài 2 | Thì quá khứ đơn"), list(lessons));
        Activity lesson = tap(lessons, 1);
        assertEquals("Thì quá khứ đơn", HomeTest.text(lesson, R.id.nameTextView));
        // Reads the HTML last loaded into the WebView. It must link the grammar stylesheet from
        // the assets and keep the lesson's bold markup.
        String html = shadowOf((WebView) lesson.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("file:///android_asset/style_grammar.css"));
        assertTrue(html.contains("I <b>went</b> to Hà Nội last year."));
    }

    @Test
    public void jokesAndStoriesPairLinesWithTranslationsAndShare() throws Exception {
        // Relax tiles 0 and 1 hold the jokes and the stories. Each list has two entries, and the
        // second one opens the text checked here.
        int[] tiles = {0, 1};
        String[] lines = {"Patient: Doctor, I feel like a dog.", "A lion caught a little mouse."};
        String[] translations = {"Bệnh nhân: Bác sĩ ơi, tôi thấy mình như một con chó.", "Một con sư tử bắt được một con chuột nhỏ."};
        for (int i = 0; i < 2; i++) {
            Activity list = tile(R.id.relaxGridView, tiles[i]);
            assertEquals(2, list(list).size());
            Activity story = tap(list, 1);
            String content = HomeTest.text(story, R.id.contentTextView);
            // On screen each line is followed by its translation after one newline. The shared
            // text puts a blank line between them and starts with the title.
            assertTrue(content.contains(lines[i] + "\n" + translations[i]));
            story.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
            // The share action starts a chooser, and the plain-text intent is carried in its
            // EXTRA_INTENT.
            Intent shared = shadowOf(story).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("text/plain", shared.getType());
            String text = shared.getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(text.startsWith(HomeTest.text(story, R.id.titleTextView)));
            assertTrue(text.contains(lines[i] + "\n\n" + translations[i]));
        }
    }

    @Test
    public void quotesListTopicsWithCountsThenTheirQuotes() throws Exception {
        Activity topics = tile(R.id.relaxGridView, 2);
        // Topic rows show the name and quote count. Row 1 opens its quotes as sentence |
        // translation | author.
        assertEquals(Arrays.asList("Cuộc sống | 3 danh ngôn", "Tình bạn | 2 danh ngôn"), list(topics));
        assertEquals(Arrays.asList("A friend in need is a friend indeed. | Hoạn nạn mới biết bạn hiền. | Tục ngữ",
                "Friendship doubles our joy and divides our grief. | Tình bạn nhân đôi niềm vui và chia sẻ nỗi buồn. | Ngạn ngữ Thụy Điển"),
                list(tap(topics, 1)));
    }

    @Test
    public void irregularVerbsFilterOnAnyForm() throws Exception {
        Activity verbs = tile(R.id.otherGridView, 0);
        // All eight verbs show before any filter. Searching wen matches the past form went, which
        // shows every form is searched.
        assertEquals(8, list(verbs).size());
        TextView search = (TextView) verbs.getActionBar().getCustomView().findViewById(R.id.searchEditText);
        click(verbs.getActionBar().getCustomView().findViewById(R.id.searchView));
        search.setText("wen");
        // idle() lets the filtering settle before the rows are read.
        idle();
        assertEquals(Arrays.asList("go | went | gone | đi"), list(verbs));
        // The clear view restores all eight verbs.
        click(verbs.getActionBar().getCustomView().findViewById(R.id.clearView));
        assertEquals(8, list(verbs).size());
        assertNotNull(list(verbs).get(0));
    }
}
