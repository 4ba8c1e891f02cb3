/*
 * Builds one flat list of section rows and word rows from BookmarkDao for a single ListView.
 * AppPreferences' bookmark order picks both the query and the section key. Tapping the order label
 * flips the stored order and rebuilds the list. Tapping a word row opens its detail screen, and
 * any return from that screen rebuilds the list again, so bookmarks changed there show up.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.ixtavio.tudienanhviet.R;
import vn.ixtavio.tudienanhviet.activity.WordBookDetailActivity;

/**
 * The "Sổ từ" tab: bookmarked words under section rows, by date (bookmark order 1, newest first)
 * or by first letter, with a control that switches the order.
 */
public class NotebookFragment extends Fragment implements AdapterView.OnItemClickListener {

    private ListView listView;
    private TextView orderView;
    private WordListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notebook, container, false);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        orderView = (TextView) view.findViewById(R.id.orderTextView);
        orderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than 1, including an unset one, becomes 1; a 1 becomes 2.
                AppPreferences.setBookmarkOrder(AppPreferences.getBookmarkOrder() == 1 ? 2 : 1);
                refresh();
            }
        });
        refresh();
        return view;
    }

    /**
     * Reloads the bookmarks; a section row starts wherever the date or first letter changes.
     */
    public void refresh() {
        // Only order 1 sorts by date; every other value sorts by word.
        boolean byDate = AppPreferences.getBookmarkOrder() == 1;
        BookmarkDao dao = new BookmarkDao(getActivity());
        List<Word> words = byDate ? dao.getAll() : dao.getAllSortedByWord();
        List<WordListAdapter.ListItem> items = new ArrayList<>();
        // section starts as null, which no title equals, so the first word always gets a header.
        String section = null;
        for (Word word : words) {
            // By date the header is createdAt as stored; by word it is the first character
            // upper-cased, so "cat" and "Car" both fall under "C". A header is added only when the
            // key differs from the previous word's, so this relies on the query returning words
            // already grouped by that key.
            String title = byDate ? word.createdAt : word.word.substring(0, 1).toUpperCase();
            if (!title.equals(section)) {
                items.add(new WordListAdapter.SectionItem(title));
                section = title;
            }
            WordListAdapter.WordItem item = new WordListAdapter.WordItem();
            item.word = word.word;
            item.meaning = word.mean;
            item.isEnglishVietnamese = word.english;
            items.add(item);
        }
        orderView.setText(byDate ? "Sắp xếp: theo ngày" : "Sắp xếp: theo chữ cái");
        adapter = new WordListAdapter(getActivity(), items);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Section rows do nothing when tapped. Only a WordItem opens the detail screen, keyed by
        // its word text.
        WordListAdapter.ListItem item = adapter.getItem(position);
        if (item instanceof WordListAdapter.WordItem) {
            Intent intent = new Intent(getActivity(), WordBookDetailActivity.class);
            intent.putExtra("wordName", ((WordListAdapter.WordItem) item).word);
            // Request code 1 is not checked on return: onActivityResult refreshes for every
            // result.
            startActivityForResult(intent, 1);
            getActivity().overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        refresh();
    }
}
