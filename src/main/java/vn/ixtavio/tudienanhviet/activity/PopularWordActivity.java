/*
 * Lists the words in one range, given by start index and size extras. Tapping a word opens
 * PopularDetailActivity at that word's position, so the detail pager covers the same range.
 */
package vn.ixtavio.tudienanhviet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import unnamed.ExampleAssetLoader;
import unnamed.PopularAdapter;
import unnamed.Word;

import vn.ixtavio.tudienanhviet.R;
import vn.ixtavio.tudienanhviet.widget.BackView;

public class PopularWordActivity extends BackView implements AdapterView.OnItemClickListener {	
	private ListView listView;
	private PopularAdapter adapter;
	private String topicName;
	private int wordIndex, wordSize;

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
	}
	
	@Override
	public void onBackClick() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_popular);

		Bundle bundle = getIntent().getExtras();
		// Without extras the list stays empty and does not respond to clicks.
		if (bundle != null) {
			topicName = bundle.getString("topicName");
			wordIndex = bundle.getInt("wordIndex");
			wordSize = bundle.getInt("wordSize");

			listView = (ListView) findViewById(R.id.listView);
			listView.setOnItemClickListener(this);

			// The loaded list goes straight to the adapter and is not kept in a field, so the
			// detail screen loads it again itself.
			adapter = new PopularAdapter(ExampleAssetLoader.loadWords(this, wordIndex, wordSize));
			listView.setAdapter(adapter);

			setBackText(topicName);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Word item = (Word) listView
				.getItemAtPosition(position);
		Intent intent = new Intent(this, PopularDetailActivity.class);
		// The whole range is passed again, not just the single word, so the detail screen reloads
		// the same list and uses position to open on the tapped entry.
		intent.putExtra("wordName", item.word.toLowerCase());
		intent.putExtra("topicName", topicName);
		intent.putExtra("wordIndex", wordIndex);
		intent.putExtra("wordSize", wordSize);
		intent.putExtra("position", position);
		startActivity(intent);
	}
}
