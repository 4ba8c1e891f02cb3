/*
 * Shows a mixed list of two row kinds: VocabularySection headers and DialogTopicItem entries, both
 * subclasses of the empty DialogListItem. getItemViewType maps a header to type 0 and any other
 * item to type 1, and getViewTypeCount reports two types, so the list only hands back a recycled
 * view of the same type. getView inflates adapter_vocabulary_section or
 * adapter_popular_dialog_topic against the parent without attaching it. It then finds and fills
 * the row's views on every call, with no view holder.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import vn.ixtavio.tudienanhviet.R;

public class DialogListAdapter extends ArrayAdapter<DialogListAdapter.DialogListItem> {

    public static abstract class DialogListItem {
    }

    /**
     * A plain mutable entry whose fields start as empty strings and false, so a freshly built item
     * shows blank texts and no check.
     */
    public static final class DialogTopicItem extends DialogListItem {
        public String title = "";
        public String description = "";
        public boolean chosen = false;
        public String action = "";
    }

    public static final class VocabularySection extends DialogListItem {
        public final String text;

        public VocabularySection(String vocabularySection) {
            text = vocabularySection;
        }
    }

    private Context context;

    public DialogListAdapter(Context context, List<DialogListItem> records) {
        super(context, 0, records);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a VocabularySection gets type 1 and is cast to DialogTopicItem in
        // getView, so the list may hold only these two kinds.
        DialogListItem record = getItem(position);
        if (record instanceof VocabularySection)
            return 0;
        else
            return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        if (type == 1) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = (LinearLayout) inflater.inflate(R.layout.adapter_popular_dialog_topic, parent, false);
            }

            DialogTopicItem item = (DialogTopicItem) getItem(position);

            TextView nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
            nameTextView.setText(item.title);

            TextView descriptionTextView = (TextView) convertView.findViewById(R.id.descriptionTextView);
            descriptionTextView.setText(item.description);

            ImageView choiceImageView = (ImageView) convertView.findViewById(R.id.choiceImageView);
            // An unchosen item gets GONE rather than INVISIBLE, so the check image takes no space,
            // and both branches write the state.
            if (item.chosen) {
                choiceImageView.setVisibility(View.VISIBLE);
            } else {
                choiceImageView.setVisibility(View.GONE);
            }

        } else {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = (LinearLayout) inflater.inflate(R.layout.adapter_vocabulary_section, parent, false);
            }

            VocabularySection header = (VocabularySection) getItem(position);

            TextView textView = (TextView) convertView.findViewById(R.id.wordNameTextView);
            textView.setText(header.text);

        }

        return convertView;
    }
}
