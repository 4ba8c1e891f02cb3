/*
 * Lists irregular verbs from SentenceAssetLoader.loadIrregularVerbs and filters them as the user
 * types in the search bar from SearchIrregularView. Each text change reloads the full list and
 * refills the adapter. Filtering therefore always starts from the complete set, not from the rows
 * left by the previous filter.
 */
package vn.ixtavio.tudienanhviet.activity;

import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.IrregularWordAdapter;
import unnamed.QuadText;
import unnamed.SentenceAssetLoader;

import vn.ixtavio.tudienanhviet.R;
import vn.ixtavio.tudienanhviet.widget.SearchIrregularView;

/**
 * Activity hiển thị danh sách các động từ bất quy tắc 
 * và cho phép người dùng tìm kiếm trong danh sách đó.
 */
public class IrregularWordActivity extends SearchIrregularView {

	private ListView listView;
	private IrregularWordAdapter adapter;
	private List<QuadText> words;
	
	@Override
	public void onBackClick() {
		finish();
	}

	@Override
	public void onSearchTextChanged(String text) {
		// Empty text gives the same full list as onSearchCleared, but the words field is not
		// refreshed.
		if (text.equals("")) {
			adapter.clear();
			adapter.addAll(SentenceAssetLoader.loadIrregularVerbs(this));
			adapter.notifyDataSetChanged();
		} else {
			// The match is a case-insensitive prefix test on any of the four columns. For example,
			// "wen" keeps a row whose past simple is "went", and "GO" keeps one whose past
			// participle is "gone".
			text = text.toLowerCase();

			List<QuadText> items = SentenceAssetLoader.loadIrregularVerbs(this);
			List<QuadText> destItems = new ArrayList<QuadText>();

			for (QuadText entry : items) {
				if (entry.infinitive.toLowerCase().startsWith(text)
						|| entry.pastSimple.toLowerCase().startsWith(text) 
						|| entry.pastParticiple.toLowerCase().startsWith(text)
						|| entry.meaning.toLowerCase().startsWith(text)) {
					destItems.add(entry);
				}
			}

			// The adapter is cleared and refilled rather than replaced, so the ListView keeps the
			// same adapter instance.
			adapter.clear();
			adapter.addAll(destItems);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onSearchCleared() {
		// This reloads the words field as well, which onSearchTextChanged never updates.
		words = SentenceAssetLoader.loadIrregularVerbs(this);
		
		adapter.clear();
		adapter.addAll(words);
		adapter.notifyDataSetChanged();
	}


	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_irregular_word);
		
		listView = (ListView) findViewById(R.id.listView);
		
		words = SentenceAssetLoader.loadIrregularVerbs(this);
		adapter = new IrregularWordAdapter(words);
		listView.setAdapter(adapter);
		setWordText("Động từ bất quy tắc");
	}
}
