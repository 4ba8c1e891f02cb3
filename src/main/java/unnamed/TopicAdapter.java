/*
 * Shows RangeRecord items in rows from adapter_topic, inflated with the constructor's Context.
 * getView caches the titleTextView and titleTranslaterTextView views in a TopicViewHolder tag only
 * when it inflates a row itself. On every call it reads that holder and writes both texts, so a
 * reused row never shows another record's names.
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
 * Each RangeRecord row shows its name as the title and its nameTranslater as the translated title.
 */
public class TopicAdapter extends ArrayAdapter<RangeRecord> {
    private Context context;

    public TopicAdapter(Context context, List<RangeRecord> records) {
        super(context, 0, records);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RangeRecord record = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_topic, null);

            TopicViewHolder topicViewHolder = new TopicViewHolder();
            topicViewHolder.title = (TextView) convertView.findViewById(R.id.titleTextView);
            topicViewHolder.titleTranslater = (TextView) convertView.findViewById(R.id.titleTranslaterTextView);

            convertView.setTag(topicViewHolder);
        }

        // For new and recycled rows alike, the tag was set when the row was first inflated here.
        TopicViewHolder viewHolder = (TopicViewHolder) convertView.getTag();
        viewHolder.title.setText(record.name);
        viewHolder.titleTranslater.setText(record.nameTranslater);

        return convertView;
    }

    static class TopicViewHolder {
        public TextView title;
        public TextView titleTranslater;
    }
}
