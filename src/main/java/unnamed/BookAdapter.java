/*
 * Lists KeyedText items as book rows built from the adapter_book layout with the Context passed to
 * the constructor. getView inflates a row only when no recycled view is given, caches its title
 * TextView and cover ImageView in a BookViewHolder kept as the view's tag, and then writes the
 * item's title into the cached TextView.
 */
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
 * Shows each KeyedText's title as the book title.
 */
public class BookAdapter extends ArrayAdapter<KeyedText> {
    private final Context context;

    public BookAdapter(Context context, List<KeyedText> books) {
        super(context, 0, books);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeyedText book = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_book, null);

            BookViewHolder bookViewHolder = new BookViewHolder();
            bookViewHolder.title = (TextView) convertView.findViewById(R.id.titleTextView);
            bookViewHolder.cover = (ImageView) convertView.findViewById(R.id.coverImageView);

            convertView.setTag(bookViewHolder);
        }

        // The holder is read back from the tag for new and recycled rows alike, so the lookups by
        // id run once per inflated view.
        BookViewHolder viewHolder = (BookViewHolder) convertView.getTag();
        viewHolder.title.setText(book.title);

        return convertView;
    }

    static class BookViewHolder {
        public TextView title;
        public ImageView cover;
    }
}
