/*
 * Shows TripleRecord items as topic rows from adapter_quata_topic, inflated with the constructor's
 * Context. getView creates a QuataTopicViewHolder holding the title and description TextViews only
 * when it inflates a new row, and stores it as the tag. Each call then sets the title to the
 * record's topic and the description to a count text built from its size.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import vn.ixtavio.tudienanhviet.R;

/**
 * Each TripleRecord row shows its topic as the title and its size as a count line.
 */
public class QuataTopicAdapter extends ArrayAdapter<TripleRecord> {
    private Context context;

    public QuataTopicAdapter(Context context, List<TripleRecord> records) {
        super(context, 0, records);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TripleRecord record = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_quata_topic, null);

            QuataTopicViewHolder quataTopicViewHolder = new QuataTopicViewHolder();
            quataTopicViewHolder.title = (TextView) convertView.findViewById(R.id.titleTextView);
            quataTopicViewHolder.description = (TextView) convertView.findViewById(R.id.descriptionTextView);

            convertView.setTag(quataTopicViewHolder);
        }

        // The holder is reused from the tag, so both texts must be written on each call to replace
        // a recycled row's values.
        QuataTopicViewHolder viewHolder = (QuataTopicViewHolder) convertView.getTag();
        viewHolder.title.setText(record.topic);
        // The count is built by string concatenation. For example, size 12 gives "12 danh ngôn".
        viewHolder.description.setText(record.size + " danh ngôn");

        return convertView;
    }

    static class QuataTopicViewHolder {
        public TextView title;
        public TextView description;
    }
}
