/*
 * Lists quote topics loaded through TipAssetLoader. Tapping a topic opens QuataActivity with its
 * title, content index and size, so that screen can load the matching quotes.
 */
package vn.ixtavio.tudienanhviet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import unnamed.QuataTopicAdapter;
import unnamed.TipAssetLoader;
import unnamed.TripleRecord;

import vn.ixtavio.tudienanhviet.R;
import vn.ixtavio.tudienanhviet.widget.BackView;

public class QuataTopicActivity extends BackView implements AdapterView.OnItemClickListener {
	private ListView listView;
	private QuataTopicAdapter adapter;
	private List<TripleRecord> topics;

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
		setContentView(R.layout.activity_quata_topic);

		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);

		// Loaded on every onCreate and kept in a field; the adapter reads this same list.
		topics = TipAssetLoader.loadTopics(this);
		
		adapter = new QuataTopicAdapter(this, topics);
		listView.setAdapter(adapter);
		
		setBackText("Danh ngôn");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast relies on QuataTopicAdapter serving the TripleRecord items it was built from.
		TripleRecord item = (TripleRecord) listView.getItemAtPosition(position);

		Intent intent = new Intent(this, QuataActivity.class);
		// The keys topic, contentIndex and size must match the ones QuataActivity reads in
		// onCreate.
		intent.putExtra("topic", item.topic);
		intent.putExtra("contentIndex", item.contentIndex);
		intent.putExtra("size", item.size);
		startActivity(intent);
		overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
	}
}
