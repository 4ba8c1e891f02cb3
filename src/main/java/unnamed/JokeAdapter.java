/*
 * Fills rows from adapter_joke, inflated with the constructor's Context, with one IndexedDraft
 * each. getView creates a JokeViewHolder only for a freshly inflated row, keeping the
 * titleTextView and titleTranslatersssssTextView views in it as the row's tag. On every call it
 * writes the draft's title and titleTranslater into them.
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
 * Each IndexedDraft row shows its title and its titleTranslater.
 */
public class JokeAdapter extends ArrayAdapter<IndexedDraft> {
    private Context context;

    public JokeAdapter(Context context, List<IndexedDraft> drafts) {
        super(context, 0, drafts);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IndexedDraft draft = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_joke, null);

            JokeViewHolder jokeViewHolder = new JokeViewHolder();
            jokeViewHolder.title = (TextView) convertView.findViewById(R.id.titleTextView);
            jokeViewHolder.translater = (TextView) convertView.findViewById(R.id.titleTranslatersssssTextView);

            convertView.setTag(jokeViewHolder);
        }

        // Both texts are written on each call, which clears whatever a recycled row showed before.
        JokeViewHolder viewHolder = (JokeViewHolder) convertView.getTag();
        viewHolder.title.setText(draft.title);
        viewHolder.translater.setText(draft.titleTranslater);

        return convertView;
    }

    static class JokeViewHolder {
        public TextView title;
        public TextView translater;
    }
}
