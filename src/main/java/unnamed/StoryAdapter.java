/*
 * Binds AssetItem records to rows of adapter_story, inflated with the constructor's Context. Only
 * a newly inflated row gets a StoryViewHolder, which keeps the titleTextView and
 * titleTranslatersssssTextView views and is stored as the tag. Every getView call then writes the
 * record's title and titleTranslater, replacing a recycled row's text.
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
 * Each AssetItem row shows its title and its titleTranslater.
 */
public class StoryAdapter extends ArrayAdapter<AssetItem> {
    /**
     * JokeAdapter uses the same two view ids, with IndexedDraft items and its own adapter_joke
     * layout.
     */
    private Context context;

    public StoryAdapter(Context context, List<AssetItem> records) {
        super(context, 0, records);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AssetItem record = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_story, null);

            StoryViewHolder storyViewHolder = new StoryViewHolder();
            storyViewHolder.title = (TextView) convertView.findViewById(R.id.titleTextView);
            storyViewHolder.translaterTitle = (TextView) convertView.findViewById(R.id.titleTranslatersssssTextView);

            convertView.setTag(storyViewHolder);
        }

        StoryViewHolder viewHolder = (StoryViewHolder) convertView.getTag();
        viewHolder.title.setText(record.title);
        viewHolder.translaterTitle.setText(record.titleTranslater);

        return convertView;
    }

    static class StoryViewHolder {
        public TextView title;
        public TextView translaterTitle;
    }
}
