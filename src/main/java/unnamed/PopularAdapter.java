/*
 * Lists Word items by their word text alone, in rows from adapter_popular inflated with the static
 * App.appContext. getView caches the single name TextView in a PopularViewHolder tag when it
 * inflates a new row, and on every call reads that holder back and sets the text.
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

public class PopularAdapter extends ArrayAdapter<Word> {
    public PopularAdapter(List<Word> topics) {
        super(App.appContext, 0, topics);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Word word = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(App.appContext).inflate(R.layout.adapter_popular, null);

            PopularViewHolder popularViewHolder = new PopularViewHolder();
            popularViewHolder.name = (TextView) convertView.findViewById(R.id.nameTextView);
            convertView.setTag(popularViewHolder);
        }

        // A reused row holds the holder made when it was inflated.
        PopularViewHolder viewHolder = (PopularViewHolder) convertView.getTag();
        viewHolder.name.setText(word.word);

        return convertView;
    }

    static class PopularViewHolder {
        public TextView name;
    }
}
