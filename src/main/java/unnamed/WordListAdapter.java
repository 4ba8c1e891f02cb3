/*
 * Shows a mixed list of section headings and word rows as two view types, so the list recycles
 * each row only into the layout of its own kind.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import vn.ixtavio.tudienanhviet.R;

public class WordListAdapter extends ArrayAdapter<WordListAdapter.ListItem> {

    private Context context;

    /**
     * Passes resource id 0 because getView inflates its own layouts.
     */
    public WordListAdapter(Context context, List<WordListAdapter.ListItem> items) {
        super(context, 0, items);
        this.context = context;
    }

    public static abstract class ListItem {
    }

    public static final class SectionItem extends ListItem {
        public final String title;
        public SectionItem(String title) {
            this.title = title;
        }

    }

    public static final class WordItem extends ListItem {
        public boolean isEnglishVietnamese;
        public String word;
        public String meaning;
        public String example;
    }

    @Override
    public int getViewTypeCount() {
        // This count must match the distinct values that getItemViewType returns (0 and 1), or
        // recycled rows could get the wrong layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // SectionItem is type 0. Any other ListItem is type 1, and getView casts it to WordItem.
        return getItem(position) instanceof WordListAdapter.SectionItem ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = (LinearLayout) inflater.inflate(R.layout.adapter_wordbook, parent, false);
            }
            WordItem wordItem = (WordItem) getItem(position);
            TextView wordNameTextView = (TextView) convertView.findViewById(R.id.wordNameTextView);
            wordNameTextView.setText(wordItem.word);
            TextView editexLabal = (TextView)convertView.findViewById(R.id.dictCodeTextView);
            // Shows "ev" for English–Vietnamese entries and "ve" for the others.
            if(wordItem.isEnglishVietnamese){
                editexLabal.setText("ev");
            }
            else editexLabal.setText("ve");
            wordNameTextView.setText(wordItem.word);
        } else {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = (LinearLayout) inflater.inflate(R.layout.adapter_vocabulary_section, parent, false);
            }
            SectionItem sectionItem = (SectionItem) getItem(position);
            // The section layout reuses the id wordNameTextView for its heading.
            TextView sectionTextView = (TextView) convertView.findViewById(R.id.wordNameTextView);
            sectionTextView.setText(sectionItem.title);
        }
        return convertView;
    }
}
