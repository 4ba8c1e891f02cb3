/*
 * Renders one dictionary word into a WordView as HTML and keeps its bookmark buttons in step with
 * BookmarkDao. The word arrives through the arguments that newInstance sets. When its meaning is
 * missing, onCreateView looks it up through DictionaryReader, and then toHtml turns the marked-up
 * text into paragraphs. WordLinkClient catches clicks on links in the page and opens another word
 * page or a month archive, instead of letting the WebView load the address.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.util.List;

import vn.ixtavio.tudienanhviet.R;
import vn.ixtavio.tudienanhviet.activity.AchiveActivity;
import vn.ixtavio.tudienanhviet.activity.WordActivity;
import vn.ixtavio.tudienanhviet.widget.WordView;

/**
 * A word page: the definition laid out by line kind, links to other words, and the bookmark
 * toggle. With wod set, the months that hold words of the day follow as links to their archive.
 */
public class WordFragment extends Fragment {

    /**
     * onCreateView fills this from the arguments. The bookmark listeners use this same object, so
     * they act on the word as it stands after any lookup.
     */
    private Word word = new Word();
    private View bookmarkView;
    private View removeBookmarkView;

    public static WordFragment newInstance(Word word, boolean wod) {
        WordFragment fragment = new WordFragment();
        Bundle args = new Bundle();
        // Only the name, the meaning and the english flag are passed on. offset, define and
        // createdAt are not, so the page rebuilds itself from these three values.
        args.putString("wordName", word.word);
        args.putString("wordMean", word.mean);
        args.putBoolean("english", word.english);
        args.putBoolean("wod", wod);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_word, container, false);
        Bundle args = getArguments();
        word.word = args.getString("wordName");
        word.mean = args.getString("wordMean");
        word.english = args.getBoolean("english");
        // A word that comes without its definition, such as one from the popular lists, is
        // looked up in the dictionary.
        if (word.mean == null || word.mean.equals("")) {
            Word entry = DictionaryReader.findEntry(getActivity(), word.word);
            // A word missing from the dictionary gets an empty meaning and english false, and the
            // page shows little more than its title.
            word.mean = entry == null ? "" : DictionaryReader.readDefinition(getActivity(), entry.offset);
            word.english = entry != null && entry.english;
        }
        List<String> months = null;
        // Month links appear only when wod was true; otherwise months stays null and toHtml skips
        // them.
        if (args.getBoolean("wod")) {
            months = new WordOfDayDao(getActivity()).getMonths();
        }
        WordView wordView = (WordView) view.findViewById(R.id.wordView);
        // Link taps go through WordLinkClient rather than loading inside the view.
        wordView.setWebViewClient(new WordLinkClient());
        wordView.setText(toHtml(getActivity(), word, months));

        bookmarkView = view.findViewById(R.id.bookmarkView);
        bookmarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the fragment's word, with the meaning it had when the page was built.
                new BookmarkDao(getActivity()).save(word);
                showBookmarked(true);
            }
        });
        removeBookmarkView = view.findViewById(R.id.removebookmarkView);
        removeBookmarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BookmarkDao(getActivity()).remove(word);
                showBookmarked(false);
            }
        });
        // The first button state comes from the store, so a word bookmarked earlier opens with the
        // remove button showing.
        showBookmarked(new BookmarkDao(getActivity()).isBookmarked(word));
        return view;
    }

    private void showBookmarked(boolean bookmarked) {
        // Exactly one of the two buttons is visible at any time.
        bookmarkView.setVisibility(bookmarked ? View.GONE : View.VISIBLE);
        removeBookmarkView.setVisibility(bookmarked ? View.VISIBLE : View.GONE);
    }

    /**
     * Each line's first character picks its class: '%' pronunciation, '*' section heading, '!'
     * part of speech, '-' meaning, '=' example. A section that the "Hiển thị" setting turns off is
     * left out up to the next heading. [[x]] becomes a link to word x.
     */
    public static String toHtml(Context context, Word word, List<String> months) {
        // The title paragraph is always first, even when mean is empty.
        StringBuilder html = new StringBuilder("<p class=\"topic\">" + word.word + "</p>");
        // Links are rewritten before the text is split, so any kind of line can hold one. The
        // non-greedy (.*?) turns "[[a]] and [[b]]" into two links, a and b, rather than one link
        // spanning both.
        String mean = word.mean.replaceAll("\\[\\[(.*?)\\]\\]", "<a href=\"bword://$1\">$1</a>");
        // shown carries over from line to line. After a heading turns it off, the '!', '-' and '='
        // lines that follow are dropped until the next heading. Lines before the first heading
        // always show.
        boolean shown = true;
        for (String line : mean.split("\n")) {
            // Empty lines, such as the one left by a trailing newline, are skipped before
            // substring and charAt would run on them.
            if (line.length() == 0) {
                continue;
            }
            // text drops the marker character: for "-con mèo" it is "con mèo".
            String text = line.substring(1);
            // A line that starts with any other character adds nothing to the page.
            switch (line.charAt(0)) {
                case '%':
                    // Pronunciation ignores shown, so it still appears after a hidden heading.
                    html.append("<p class=\"topic\"><span>[" + text + "]</span></p>");
                    break;
                case '*':
                    // The heading is trimmed only for the settings lookup; the heading that is
                    // shown keeps its spaces.
                    shown = isSectionShown(text.trim());
                    if (shown) {
                        html.append("<h3>" + text + "</h3>");
                    }
                    break;
                case '!':
                    if (shown) html.append("<p class=\"subtopic\">" + text + "</p>");
                    break;
                case '-':
                    if (shown) html.append("<p class=\"define\">" + text + "</p>");
                    break;
                case '=':
                    if (shown) html.append("<p class=\"example\">" + text + "</p>");
                    break;
            }
        }
        if (months != null) {
            for (String month : months) {
                html.append("<p class=\"achive\"><a href=\"achive://" + month + "\">"
                        + DateFormatUtils.toMonthYear(context, month) + "</a></p>");
            }
        }
        return html.toString();
    }

    private static boolean isSectionShown(String heading) {
        // Headings must match exactly after trimming. Any other heading is always shown.
        if (heading.equals("Thông dụng")) return AppPreferences.isDictionaryShowTd();
        if (heading.equals("Anh Việt")) return AppPreferences.isDictionaryShowAv();
        if (heading.equals("Cấu trúc câu")) return AppPreferences.isDictionaryShowCtc();
        if (heading.equals("Anh Anh")) return AppPreferences.isDictionaryShowAa();
        if (heading.equals("Đồng nghĩa")) return AppPreferences.isDictionaryShowTk();
        return true;
    }

    /**
     * bword://x opens word x in WordActivity; achive://yyyy-MM opens that month's archive.
     */
    class WordLinkClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("achive://")) {
                Intent intent = new Intent(getActivity(), AchiveActivity.class);
                intent.putExtra("month", url.substring(9));
                startActivity(intent);
            } else if (url.startsWith("bword://")) {
                String name = Uri.decode(url.substring(8)).toLowerCase();
                Word entry = DictionaryReader.findEntry(getActivity(), name);
                if (entry == null) {
                    Toast.makeText(getActivity(), "Không tìm thấy từ " + name, Toast.LENGTH_SHORT).show();
                    // Returning true here stops the WebView from loading the link. No activity
                    // starts and no transition runs.
                    return true;
                }
                Intent intent = new Intent(getActivity(), WordActivity.class);
                intent.putExtra("wordName", entry.word);
                // The full definition travels with the word, so the new page has its meaning
                // without a second lookup.
                intent.putExtra("wordMean", DictionaryReader.readDefinition(getActivity(), entry.offset));
                intent.putExtra("english", entry.english);
                startActivity(intent);
            }
            // This runs after either branch and also for any other URL. Returning true for every
            // URL keeps the WebView on this page.
            getActivity().overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
            return true;
        }
    }
}
