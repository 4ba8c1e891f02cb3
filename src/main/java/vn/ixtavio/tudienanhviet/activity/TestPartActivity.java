/*
 * Lists the parts of one quiz topic. The topic's name and word range arrive from
 * TestTopicActivity, and ExampleAssetLoader.loadParts splits that range into ChapterRange items
 * that PopularSubTopicAdapter displays. Tapping a part starts TestActivity in popular mode on that
 * part's words.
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

public class TestPartActivity extends BackView implements AdapterView.OnItemClickListener {

	private String topicName;
	private int partIndex;
	private int partSize;
	
	private ListView partListView;
	private PopularSubTopicAdapter adapter;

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
		// Reuses the popular layout, so that layout must contain a ListView with the id listView.
		setContentView(R.layout.activity_popular);

		Bundle data = this.getIntent().getExtras();
		if (data != null) {
			topicName = data.getString("topicName");
			partIndex = data.getInt("partIndex");
			partSize = data.getInt("partSize");
			
			partListView = (ListView) findViewById(R.id.listView);
			partListView.setOnItemClickListener(this);
			
			List<ChapterRange> items = ExampleAssetLoader.loadParts(this, partIndex, partSize);
			adapter = new PopularSubTopicAdapter(this, items);
			partListView.setAdapter(adapter);

			this.setBackText(topicName);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The item comes from the adapter, so position follows the order that loadParts returned.
		ChapterRange item = (ChapterRange) partListView.getItemAtPosition(position);
		Intent intent = new Intent(TestPartActivity.this, TestActivity.class);
		// TestActivity treats any action other than wod or wordbook as the asset-word case, and
		// popular is that case.
		intent.putExtra("action", "popular");
		intent.putExtra("topicName", topicName);
		// The range's start and end travel under the keys partIndex and partSize. TestActivity
		// passes them to loadWords in that order.
		intent.putExtra("partIndex", item.wordIndex);
		intent.putExtra("partSize", item.wordSize);
		startActivity(intent);	
		this.overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);

	}

}
