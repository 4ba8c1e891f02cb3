/*
 * Shows ChapterRange records as two-line rows from adapter_popular_sub_topic, inflated with the
 * constructor's Context. A new row gets its title and description TextViews cached in a
 * PopularSubTopicViewHolder tag. Each getView call then puts the record's name in the title and
 * its label in the description, overwriting any text a recycled row carried.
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
 * Uses the same title and description view ids as PopularTopicAdapter, but inflates its own
 * layout.
 */
public class PopularSubTopicAdapter extends ArrayAdapter<ChapterRange> {
    private Context context;

    public PopularSubTopicAdapter(Context context, List<ChapterRange> records) {
        super(context, 0, records);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChapterRange record = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_popular_sub_topic, null);

            PopularSubTopicViewHolder popularSubTopicViewHolder = new PopularSubTopicViewHolder();
            popularSubTopicViewHolder.title = (TextView) convertView.findViewById(R.id.titleTextView);
            popularSubTopicViewHolder.description = (TextView) convertView.findViewById(R.id.descriptionTextView);

            convertView.setTag(popularSubTopicViewHolder);
        }

        PopularSubTopicViewHolder viewHolder = (PopularSubTopicViewHolder) convertView.getTag();
        viewHolder.title.setText(record.name);
        viewHolder.description.setText(record.label);

        return convertView;
    }

    static class PopularSubTopicViewHolder {
        public TextView title;
        public TextView description;
    }
}
