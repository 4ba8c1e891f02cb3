/*
 * Lists QuadText items, each row from adapter_irregular_word inflated with the static
 * App.appContext. On a fresh row getView looks up the four TextViews by id once and stores them in
 * an IrregularWordViewHolder tag. Each call then writes infinitive, pastSimple, pastParticiple and
 * meaning into the v1, v2, v3 and meaning fields, in that order.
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
 * Shows one QuadText per row: its three forms and its meaning.
 */
public class IrregularWordAdapter extends ArrayAdapter<QuadText> {

    public IrregularWordAdapter(List<QuadText> words) {
        super(App.appContext, 0, words);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuadText word = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(App.appContext).inflate(R.layout.adapter_irregular_word, null);

            IrregularWordViewHolder viewHolder = new IrregularWordViewHolder();
            viewHolder.firstForm = (TextView) convertView.findViewById(R.id.v1TextView);
            viewHolder.secondForm = (TextView) convertView.findViewById(R.id.v2TextView);
            viewHolder.thirdForm = (TextView) convertView.findViewById(R.id.v3TextView);
            viewHolder.meaning = (TextView) convertView.findViewById(R.id.meanTextView);

            convertView.setTag(viewHolder);
        }

        // The holder is fetched from the tag for new and reused rows alike, and all four texts are
        // written every time, so a recycled row shows only the current QuadText.
        IrregularWordViewHolder viewHolder = (IrregularWordViewHolder) convertView.getTag();
        viewHolder.firstForm.setText(word.infinitive);
        viewHolder.secondForm.setText(word.pastSimple);
        viewHolder.thirdForm.setText(word.pastParticiple);
        viewHolder.meaning.setText(word.meaning);

        return convertView;
    }

    static class IrregularWordViewHolder {
        public TextView firstForm;
        public TextView secondForm;
        public TextView thirdForm;
        public TextView meaning;
    }
}
