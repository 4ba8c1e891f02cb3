/*
 * Lists all vocabulary topics loaded through ExampleAssetLoader. Tapping a topic opens
 * PopularPartActivity with the topic's name, part index and part size as extras.
 */
package vn.ixtavio.tudienanhviet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import unnamed.ExampleAssetLoader;
import unnamed.LevelInfo;
import unnamed.PopularTopicAdapter;

import vn.ixtavio.tudienanhviet.R;
import vn.ixtavio.tudienanhviet.widget.BackView;

public class PopularTopicActivity extends BackView implements AdapterView.OnItemClickListener {
	private ListView listView;
	private PopularTopicAdapter adapter;
	private List<LevelInfo> topics;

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
		setContentView(R.layout.activity_popular_topic);

		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);

		// Needs no extras, unlike the later screens in this flow, which read their range from the
		// intent.
		topics = ExampleAssetLoader.loadTopics(this);
		
		adapter = new PopularTopicAdapter(this, topics);
		listView.setAdapter(adapter);
		
		// The header text is fixed here, while the later screens show the chosen topic's name.
		setBackText("Từ vựng quan trọng");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LevelInfo item = (LevelInfo) listView.getItemAtPosition(position);

		Intent intent = new Intent(this, PopularPartActivity.class);
		// These keys must match the ones PopularPartActivity reads in onCreate: topicName,
		// partIndex and partSize.
		intent.putExtra("topicName", item.name);
		intent.putExtra("partIndex", item.partIndex);
		intent.putExtra("partSize", item.partSize);
		startActivity(intent);
		overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
	}
}
