/*
 * Lists Word items in rows from adapter_word, inflated with the static App.appContext, showing the
 * word and a two-letter code in dictCode chosen from its english flag. getView caches the name and
 * dictCode TextViews in a WordViewHolder tag only for a newly inflated row. It then reads the
 * holder back and sets both texts on every call.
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

public class WordAdapter extends ArrayAdapter<Word> {
    public WordAdapter(List<Word> topics) {
        super(App.appContext, 0, topics);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Word word = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(App.appContext).inflate(R.layout.adapter_word, null);

            WordViewHolder wordViewHolder = new WordViewHolder();
            wordViewHolder.name = (TextView) convertView.findViewById(R.id.nameTextView);
            wordViewHolder.dictCode = (TextView) convertView.findViewById(R.id.dictCodeTextView);
            convertView.setTag(wordViewHolder);
        }

        // ArchiveAdapter and PopularAdapter also bind Word, but only this adapter reads the
        // english flag.
        WordViewHolder viewHolder = (WordViewHolder) convertView.getTag();
        viewHolder.name.setText(word.word);
        // An English word shows "ev" and any other word shows "ve". Both branches write the code,
        // so a recycled row never keeps the old one.
        if (word.english) {
            viewHolder.dictCode.setText("ev");
        } else {
            viewHolder.dictCode.setText("ve");
        }

        return convertView;
    }

    static class WordViewHolder {
        public TextView name;
        public TextView dictCode;
    }
}
