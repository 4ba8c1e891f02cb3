/*
 * Binds ProgressState items to rows of the adapter_popular_topic layout, showing the title over
 * the subtitle, inflated with the constructor's Context. Only a newly inflated row builds a
 * PopularTopicListViewHolder, which keeps its titleTextView and descriptionTextView as the tag.
 * Every getView call then reads the holder and replaces both texts, so recycled rows show the
 * current state.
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

public class PopularTopicListAdapter extends ArrayAdapter<ProgressState> {
    private Context context;

    public PopularTopicListAdapter(Context context, List<ProgressState> states) {
        super(context, 0, states);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProgressState state = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_popular_topic, null);

            PopularTopicListViewHolder popularTopicListViewHolder = new PopularTopicListViewHolder();
            popularTopicListViewHolder.title = (TextView) convertView.findViewById(R.id.titleTextView);
            popularTopicListViewHolder.description = (TextView) convertView.findViewById(R.id.descriptionTextView);

            convertView.setTag(popularTopicListViewHolder);
        }

        // The tag exists on every view this adapter returns, since each new row gets one before it
        // is first bound.
        PopularTopicListViewHolder viewHolder = (PopularTopicListViewHolder) convertView.getTag();
        viewHolder.title.setText(state.title);
        viewHolder.description.setText(state.subtitle);

        return convertView;
    }

    static class PopularTopicListViewHolder {
        public TextView title;
        public TextView description;
    }
}
