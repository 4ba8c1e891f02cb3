/*
 * Shows BaseItem values in two row kinds: headers built from adapter_header, and sentence rows
 * built from adapter_sentence with text, translation and action buttons. Because getViewTypeCount
 * reports two types, a recycled view passed to getView always matches the row kind, and its tag
 * holds the right holder. Sentence rows send taps to a SentenceListener set through setListener.
 * They show or hide their title, action bar, favorite and play controls from the item's selected,
 * favorite, recorded, playing and recording flags.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import vn.ixtavio.tudienanhviet.R;

/**
 * Mixes ValueItem header rows with TaggedItem rows. Every item that is not a ValueItem is cast to
 * TaggedItem when bound, so no other BaseItem type may be in the list.
 */
public class SentenceAdapter extends ArrayAdapter<BaseItem> {
    /**
     * Callbacks for taps on a sentence row. Each one receives the TaggedItem bound to the tapped
     * row.
     */
    public interface SentenceListener {
        /**
         * Called for taps on the row's title or on its sentenceLayout.
         */
        void onSentenceClick(TaggedItem sentence);

        /**
         * Called for taps on recordView, which is disabled while the item is recording.
         */
        void onRecordClick(TaggedItem sentence);

        /**
         * Called from favoriteView, which is visible only when the item is not a favorite.
         */
        void onFavoriteClick(TaggedItem sentence);

        /**
         * Called from playView, which is shown only for a recorded item and is disabled while it
         * is playing.
         */
        void onPlayClick(TaggedItem sentence);

        /**
         * Called from favoritedView, the control that is visible only when the item is a favorite.
         */
        void onUnfavoriteClick(TaggedItem sentence);
    }

    public static class HeaderViewHolder {
        public TextView name;
    }

    public static class SentenceViewHolder {
        public TextView title;
        public TextView sentence;
        public TextView translater;
        public View playSpace;
        public View playView;
        public View recordView;
        public View favoriteView;
        public View favoritedView;
        public LinearLayout actionLayout;
        public LinearLayout sentenceLayout;
    }

    private Context context;
    /**
     * Set through setListener and read by the click handlers at tap time, so it must be set before
     * the user taps a row.
     */
    private SentenceListener listener;

    public SentenceAdapter(Context context, List<BaseItem> list) {
        super(context, 0, list);
        this.context = context;
    }

    /**
     * Replaces the listener for every row at once, including rows already bound, because the
     * handlers read this field when clicked.
     */
    public void setListener(SentenceListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        BaseItem item = getItem(position);
        // Returns 0 for headers, which getView binds through HeaderViewHolder, and 1 for every
        // other item.
        if (item instanceof ValueItem) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);

        if (viewType == 0) {
            HeaderViewHolder headerViewHolder;

            if (convertView == null) {
                // The row is inflated against the parent without attaching it, so the layout's own
                // parameters apply and the list adds the row itself.
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_header, parent, false);

                headerViewHolder = new HeaderViewHolder();
                headerViewHolder.name = (TextView) convertView.findViewById(R.id.nameTextView);

                convertView.setTag(headerViewHolder);
            } else {
                headerViewHolder = (HeaderViewHolder) convertView.getTag();
            }

            ValueItem header = (ValueItem) getItem(position);
            headerViewHolder.name.setText(header.value);
        } else {
            SentenceViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_sentence, parent, false);

                holder = new SentenceViewHolder();
                holder.sentence = (TextView) convertView.findViewById(R.id.sentenceTextView);
                holder.title = (TextView) convertView.findViewById(R.id.titleTextView);
                holder.translater = (TextView) convertView.findViewById(R.id.translaterTextView);
                holder.playView = convertView.findViewById(R.id.playView);
                holder.recordView = convertView.findViewById(R.id.recordView);
                holder.favoritedView = convertView.findViewById(R.id.favoritedView);
                holder.favoriteView = convertView.findViewById(R.id.favoriteView);
                holder.playSpace = convertView.findViewById(R.id.playSpaceView);
                holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.actionLayout);
                holder.sentenceLayout = (LinearLayout) convertView.findViewById(R.id.sentenceLayout);

                convertView.setTag(holder);
            } else {
                holder = (SentenceViewHolder) convertView.getTag();
            }

            // Declared final so the click listeners below can capture this row's item; each bind
            // makes new listeners, so a recycled row reports its current item.
            final TaggedItem sentence = (TaggedItem) getItem(position);

            // The title and the sentence field both show sentence.text. adapter_sentence keeps the
            // title inside the action bar, which hides it, so each row shows the sentence field once.
            holder.title.setText(sentence.text);
            holder.sentence.setText(sentence.text);
            holder.translater.setText(sentence.translater);

            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSentenceClick(sentence);
                }
            });

            holder.sentenceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSentenceClick(sentence);
                }
            });

            holder.playView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPlayClick(sentence);
                }
            });

            holder.recordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRecordClick(sentence);
                }
            });

            holder.favoriteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFavoriteClick(sentence);
                }
            });

            holder.favoritedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onUnfavoriteClick(sentence);
                }
            });

            // A selected row shows actionLayout and hides the title, and an unselected one does
            // the reverse, so exactly one of the two is visible.
            if (sentence.selected) {
                holder.actionLayout.setVisibility(View.VISIBLE);
                holder.title.setVisibility(View.GONE);
            } else {
                holder.actionLayout.setVisibility(View.GONE);
                holder.title.setVisibility(View.VISIBLE);
            }

            // Exactly one of favoritedView and favoriteView is visible, so a row offers either the
            // unfavorite or the favorite callback, never both.
            if (sentence.favorite) {
                holder.favoritedView.setVisibility(View.VISIBLE);
                holder.favoriteView.setVisibility(View.GONE);
            } else {
                holder.favoritedView.setVisibility(View.GONE);
                holder.favoriteView.setVisibility(View.VISIBLE);
            }


            // playView and its playSpace appear only for a recorded item, and GONE removes both
            // from the layout so the other controls close up.
            if (sentence.recorded) {
                holder.playView.setVisibility(View.VISIBLE);
                holder.playSpace.setVisibility(View.VISIBLE);
            } else {
                holder.playView.setVisibility(View.GONE);
                holder.playSpace.setVisibility(View.GONE);
            }

            // A disabled playView (while playing) or recordView (while recording) takes no taps.
            // These flags are read only on bind, so the item must be updated and the list redrawn
            // for a change to show.
            if (sentence.playing) {
                holder.playView.setEnabled(false);
            } else {
                holder.playView.setEnabled(true);
            }

            if (sentence.recording) {
                holder.recordView.setEnabled(false);
            } else {
                holder.recordView.setEnabled(true);
            }
        }

        return convertView;
    }
}
