/*
 * Binds EntryDraft items to rows inflated from adapter_grammar with the constructor's Context.
 * getView inflates a row only when no recycled view is supplied, and caches the lessionTextView
 * and nameTextView views in a GrammarViewHolder set as the tag. Every call then reads the holder
 * from the tag and overwrites both texts.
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
 * Each EntryDraft row shows its lesson in the lesson field and its title as the name.
 */
public class GrammarAdapter extends ArrayAdapter<EntryDraft> {
    private Context context;

    public GrammarAdapter(Context context, List<EntryDraft> drafts) {
        super(context, 0, drafts);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EntryDraft draft = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_grammar, null);

            GrammarViewHolder grammarViewHolder = new GrammarViewHolder();
            grammarViewHolder.lesson = (TextView) convertView.findViewById(R.id.lessionTextView);
            grammarViewHolder.name = (TextView) convertView.findViewById(R.id.nameTextView);
            convertView.setTag(grammarViewHolder);
        }

        // The tag was set when this row was first inflated here, whether the row is new or reused.
        GrammarViewHolder viewHolder = (GrammarViewHolder) convertView.getTag();
        viewHolder.lesson.setText(draft.lesson);
        viewHolder.name.setText(draft.title);

        return convertView;
    }

    static class GrammarViewHolder {
        public TextView lesson;
        public TextView name;
    }
}
