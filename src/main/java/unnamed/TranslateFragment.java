/*
 * Turns typed text into a TranslationItem through the static translate method and stores each
 * result with TranslateHistoryDao. The screen switches between the result text and the history
 * list, and only one of the two is visible at a time. The TranslaterEditText listener calls
 * onInputCleared, which reloads the history from the store on every call. A tap on a history row
 * puts its sentence back into the input and shows the stored translation without translating
 * again.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import vn.ixtavio.tudienanhviet.R;
import vn.ixtavio.tudienanhviet.widget.TranslaterEditText;

/**
 * The "Dịch" tab. It translates with the app's own dictionary and keeps each translation in the
 * history, which shows while the input is empty.
 */
public class TranslateFragment extends Fragment implements TranslaterEditText.OnTranslaterListener,
        AdapterView.OnItemClickListener {

    private TranslaterEditText inputView;
    private TextView resultTextView;
    private ListView historyListView;
    private TranslaterAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_translate, container, false);
        inputView = (TranslaterEditText) view.findViewById(R.id.translaterEditText);
        inputView.setOnTranslaterListener(this);
        resultTextView = (TextView) view.findViewById(R.id.translaterTextView);
        historyListView = (ListView) view.findViewById(R.id.historyListView);
        historyListView.setOnItemClickListener(this);
        view.findViewById(R.id.translateView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is empty or only spaces after trimming does nothing: no history row
                // is written and the view stays as it was.
                String text = inputView.getText().trim();
                if (text.length() > 0) {
                    TranslationItem item = translate(getActivity(), text);
                    new TranslateHistoryDao(getActivity()).add(item);
                    showResult(item);
                }
            }
        });
        // Starting in the cleared state loads the history before anything is typed.
        onInputCleared();
        return view;
    }

    /**
     * The whole sentence when it is an entry, else word by word with each word's first meaning;
     * a word the dictionary lacks stays as typed. english is set when an entry found is English.
     */
    public static TranslationItem translate(Context context, String sentence) {
        TranslationItem item = new TranslationItem();
        item.sentence = sentence;
        // The whole sentence is tried first as one lower-cased key, so a multiword entry such as
        // "con mèo" beats word-by-word output.
        Word entry = DictionaryReader.findEntry(context, sentence.toLowerCase());
        if (entry != null) {
            item.translation = meaningOf(context, entry);
            item.english = entry.english;
            return item;
        }
        StringBuilder result = new StringBuilder();
        // Splitting on runs of whitespace turns "Cat, dog!" into "Cat," and "dog!". Each part is
        // looked up as "cat" and "dog" after lower-casing and removing ! . , and ?. A part that
        // misses is copied with its original case and punctuation.
        for (String part : sentence.split("\\s+")) {
            String key = part.toLowerCase().replaceAll("[!.,?]", "");
            // A part made only of punctuation, such as "?", leaves an empty key. It is copied as
            // is, with no lookup.
            entry = key.length() == 0 ? null : DictionaryReader.findEntry(context, key);
            if (result.length() > 0) {
                result.append(' ');
            }
            if (entry == null) {
                result.append(part);
            } else {
                result.append(meaningOf(context, entry));
                // english turns true if any one word found is English. It stays false when nothing
                // matched.
                item.english |= entry.english;
            }
        }
        item.translation = result.toString();
        return item;
    }

    private static String meaningOf(Context context, Word entry) {
        // readDefinition loads the full text at the entry's offset, and extractDefinition cuts it
        // to the short meaning; for "cat" that gives "con mèo".
        return DictionaryReader.extractDefinition(context, DictionaryReader.readDefinition(context, entry.offset));
    }

    private void showResult(TranslationItem item) {
        resultTextView.setText(item.translation);
        resultTextView.setVisibility(View.VISIBLE);
        historyListView.setVisibility(View.GONE);
    }

    @Override
    public void onInputCleared() {
        // A new adapter is built from a fresh query each time, so items that the translate button
        // added show up once the input is cleared.
        adapter = new TranslaterAdapter(new TranslateHistoryDao(getActivity()).getAll());
        historyListView.setAdapter(adapter);
        historyListView.setVisibility(View.VISIBLE);
        resultTextView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shows the saved translation and adds no new history row.
        TranslationItem item = adapter.getItem(position);
        inputView.setText(item.sentence);
        showResult(item);
    }
}
