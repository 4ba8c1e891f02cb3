/*
 * Lists the parts of one vocabulary topic, loaded from the index and size passed in the intent.
 * Tapping a part opens PopularWordActivity with the topic name and that part's word index and
 * size.
 */
package vn.ixtavio.tudienanhviet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import unnamed.ChapterRange;
import unnamed.ExampleAssetLoader;
import unnamed.PopularSubTopicAdapter;

import vn.ixtavio.tudienanhviet.R;
import vn.ixtavio.tudienanhviet.widget.BackView;

public class PopularPartActivity extends BackView implements	AdapterView.OnItemClickListener {
	private ListView listView;
	private PopularSubTopicAdapter adapter;
	private String topicName;
	private int partIndex, partSize;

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
		// With no extras the list gets no adapter or click listener.
		if (bundle != null) {
			topicName = bundle.getString("topicName");
			partIndex = bundle.getInt("partIndex");
			partSize = bundle.getInt("partSize");

			listView = (ListView) findViewById(R.id.listView);
			listView.setOnItemClickListener(this);

			// partIndex and partSize choose which ranges the loader returns. Each ChapterRange
			// carries the word range that the next screen uses.
			List<ChapterRange> listSubTopic = ExampleAssetLoader.loadParts(this, partIndex, partSize);
			adapter = new PopularSubTopicAdapter(this, listSubTopic);
			listView.setAdapter(adapter);

			setBackText(topicName);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast relies on PopularSubTopicAdapter serving the ChapterRange items it was built
		// from.
		ChapterRange item = (ChapterRange) listView
				.getItemAtPosition(position);

		Intent intent = new Intent(this, PopularWordActivity.class);
		intent.putExtra("topicName", topicName);
		intent.putExtra("wordIndex", item.wordIndex);
		intent.putExtra("wordSize", item.wordSize);
		startActivity(intent);
		overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
	}
}
