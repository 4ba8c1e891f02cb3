/*
 * Shows LevelInfo records as rows from adapter_popular_topic, inflated with the constructor's
 * Context, with the title set to name and the description to label. getView inflates a row and
 * caches its two TextViews in a PopularTopicViewHolder tag only when handed no recycled view, then
 * binds both texts on every call.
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
 * PopularTopicListAdapter inflates the same adapter_popular_topic layout with the same view ids
 * but binds ProgressState, so a change to that layout affects both lists.
 */
public class PopularTopicAdapter extends ArrayAdapter<LevelInfo> {
    private Context context;

    public PopularTopicAdapter(Context context, List<LevelInfo> records) {
        super(context, 0, records);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LevelInfo record = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_popular_topic, null);

            PopularTopicViewHolder popularTopicViewHolder = new PopularTopicViewHolder();
            popularTopicViewHolder.title = (TextView) convertView.findViewById(R.id.titleTextView);
            popularTopicViewHolder.description = (TextView) convertView.findViewById(R.id.descriptionTextView);

            convertView.setTag(popularTopicViewHolder);
        }

        PopularTopicViewHolder viewHolder = (PopularTopicViewHolder) convertView.getTag();
        viewHolder.title.setText(record.name);
        viewHolder.description.setText(record.label);

        return convertView;
    }

    static class PopularTopicViewHolder {
        public TextView title;
        public TextView description;
    }
}
