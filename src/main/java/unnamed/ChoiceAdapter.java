package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import vn.ixtavio.tudienanhviet.R;

/**
 * Shows each TextFlagPair as a title, with a check image that is visible only when it is
 * checked.
 */
public class ChoiceAdapter extends ArrayAdapter<TextFlagPair> {
    private Context context;

    public ChoiceAdapter(Context context, List<TextFlagPair> pairs) {
        super(context, 0, pairs);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TextFlagPair pair = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_choice, null);

            ChoiceViewHolder choiceViewHolder = new ChoiceViewHolder();
            choiceViewHolder.title = (TextView) convertView.findViewById(R.id.titleTextView);
            choiceViewHolder.choiceImage = (ImageView) convertView.findViewById(R.id.choiceImageView);

            convertView.setTag(choiceViewHolder);
        }


        ChoiceViewHolder viewHolder = (ChoiceViewHolder) convertView.getTag();
        viewHolder.title.setText(pair.title);
        // Both branches set the visibility because a recycled row keeps the previous item's state.
        // Setting only VISIBLE would leave stale checks on unchecked rows.
        if (pair.checked) {
            viewHolder.choiceImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.choiceImage.setVisibility(View.GONE);
        }


        return convertView;
    }

    static class ChoiceViewHolder {
        public TextView title;
        public ImageView choiceImage;
    }
}
