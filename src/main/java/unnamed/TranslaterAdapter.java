/*
 * Lists TranslationItem entries in two-line rows from adapter_translater, inflated with the static
 * App.appContext. On a fresh row getView looks up the quote and translater TextViews once and
 * keeps them in a TranslaterViewHolder tag. On every call it writes the item's sentence into the
 * quote view and its translation into the translater view.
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

public class TranslaterAdapter extends ArrayAdapter<TranslationItem> {

    public TranslaterAdapter(List<TranslationItem> topics) {
        super(App.appContext, 0, topics);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TranslationItem item = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(App.appContext).inflate(R.layout.adapter_translater, null);

            TranslaterViewHolder translaterViewHolder = new TranslaterViewHolder();
            translaterViewHolder.quote = (TextView) convertView.findViewById(R.id.quoteTextView);
            translaterViewHolder.translater = (TextView) convertView.findViewById(R.id.translaterTextView);
            convertView.setTag(translaterViewHolder);
        }

        // Both texts are set each time, which overwrites anything a recycled row still showed.
        TranslaterViewHolder viewHolder = (TranslaterViewHolder) convertView.getTag();
        viewHolder.quote.setText(item.sentence);
        viewHolder.translater.setText(item.translation);

        return convertView;
    }

    static class TranslaterViewHolder {
        public TextView quote;
        public TextView translater;
    }
}
