/*
 * Shows a list of Word items, one row each, with the word's text and its createdAt text, inflating
 * rows with the static App.appContext. getView inflates the adapter_achive layout only when no
 * recycled view is passed in, and keeps that row's two TextViews in an ArchiveViewHolder set as
 * the view's tag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import vn.ixtavio.tudienanhviet.App;
import vn.ixtavio.tudienanhviet.R;

public class ArchiveAdapter extends ArrayAdapter<Word> {
    public ArchiveAdapter(List<Word> words) {
        super(App.appContext, 0, words);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Word word = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(App.appContext).inflate(R.layout.adapter_achive, null);

            ArchiveViewHolder archiveViewHolder = new ArchiveViewHolder();
            archiveViewHolder.name = (TextView) convertView.findViewById(R.id.nameTextView);
            archiveViewHolder.createdAt = (TextView) convertView.findViewById(R.id.createAtTextView);

            convertView.setTag(archiveViewHolder);
        }

        // The holder is read from the tag on every call, so a recycled row gets both texts
        // overwritten with the current item's values.
        ArchiveViewHolder viewHolder = (ArchiveViewHolder) convertView.getTag();
        viewHolder.name.setText(word.word);
        viewHolder.createdAt.setText(word.createdAt);

        return convertView;
    }

    static class ArchiveViewHolder {
        public TextView name;
        public TextView createdAt;
    }
}
