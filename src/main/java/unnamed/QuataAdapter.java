/*
 * Lists TripleRecord items as three-line rows from adapter_quata, inflated with the static
 * App.appContext. getView looks up the sentence, translater and author TextViews only for a newly
 * inflated row and keeps them in a QuataViewHolder tag. Each call then writes the record's
 * sentence, translater and author into them.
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

/**
 * Shows one TripleRecord per row: its sentence, translation and author.
 */
public class QuataAdapter extends ArrayAdapter<TripleRecord> {

    /**
     * QuataTopicAdapter also binds TripleRecord, but it reads topic and size instead of these
     * three fields.
     */
    public QuataAdapter(List<TripleRecord> topics) {
        super(App.appContext, 0, topics);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TripleRecord quata = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(App.appContext).inflate(R.layout.adapter_quata, null);

            QuataViewHolder quataViewHolder = new QuataViewHolder();
            quataViewHolder.sentence = (TextView) convertView.findViewById(R.id.sentenceTextView);
            quataViewHolder.translater = (TextView) convertView.findViewById(R.id.translaterTextView);
            quataViewHolder.author = (TextView) convertView.findViewById(R.id.authorTextView);

            convertView.setTag(quataViewHolder);
        }

        // All three texts are rewritten on each call, so no line of a recycled row keeps an
        // earlier record's text.
        QuataViewHolder viewHolder = (QuataViewHolder) convertView.getTag();
        viewHolder.sentence.setText(quata.sentence);
        viewHolder.translater.setText(quata.translater);
        viewHolder.author.setText(quata.author);

        return convertView;
    }

    static class QuataViewHolder {
        public TextView sentence;
        public TextView translater;
        public TextView author;
    }
}
