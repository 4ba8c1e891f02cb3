package vn.ixtavio.tudienanhviet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AssetLoader;
import unnamed.RangeRecord;
import unnamed.TaggedItem;
import unnamed.TopicAdapter;

import vn.ixtavio.tudienanhviet.R;
import vn.ixtavio.tudienanhviet.widget.BackView;

/**
 * Activity hiển thị danh sách các chủ đề giao tiếp
 * và cho phép người dùng chọn để xem nội dung chi tiết của chủ đề đó.
 */
public class ComunicationActivity extends BackView implements AdapterView.OnItemClickListener {

	private ListView listView;
	private TopicAdapter adapter;
	
	List<TaggedItem> items = new ArrayList<TaggedItem>();
	
	@Override
	public void onBackClick() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_communication);
		
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		
		List<RangeRecord> items = AssetLoader.loadTopics(this);
		adapter = new TopicAdapter(this, items);
		listView.setAdapter(adapter);
		
		setBackText("Tiếng anh giao tiếp");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		RangeRecord entry = adapter.getItem(position);
		
		Intent intent = new Intent(this, ComunicationDetailActivity.class);
		// A topicId of -1 makes the detail screen show the saved sentences instead of loading this
		// topic's range.
		intent.putExtra("topicId", entry.topicId);
		intent.putExtra("topicName", entry.name);
		// The detail screen passes sentenceIndex and sentenceSize to AssetLoader.loadSentences to
		// pick this topic's sentences.
		intent.putExtra("sentenceIndex", entry.sentenceIndex);
		intent.putExtra("sentenceSize", entry.sentenceSize);
		startActivity(intent);
		overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
	}
}
