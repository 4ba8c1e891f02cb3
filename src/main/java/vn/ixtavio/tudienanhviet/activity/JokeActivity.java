/*
 * Lists the jokes from SummaryAssetLoader.loadJokes and opens JokeDetailActivity for the tapped
 * one. Only the title, translated title and contentIndex are passed on. The detail screen uses the
 * index to load the story and its translation. Opening a joke and finishing this screen both use
 * the same transition animation pair.
 */
package vn.ixtavio.tudienanhviet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import unnamed.IndexedDraft;
import unnamed.JokeAdapter;
import unnamed.SummaryAssetLoader;

import vn.ixtavio.tudienanhviet.R;
import vn.ixtavio.tudienanhviet.widget.BackView;

/**
 * Activity hiển thị danh sách các truyện cười 
 * và cho phép người dùng chọn để xem nội dung chi tiết của truyện đó.
 */
public class JokeActivity extends BackView implements AdapterView.OnItemClickListener {

	private ListView listView;
	private JokeAdapter adapter;
	private List<IndexedDraft> jokes;
	
	@Override
	public void finish() {
		super.finish();
		// The animation is set after super.finish so that closing matches the opening transition.
		overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
	}

	@Override
	public void onBackClick() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joke);

		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		
		jokes = SummaryAssetLoader.loadJokes(this);
		adapter = new JokeAdapter(this, jokes);
		listView.setAdapter(adapter);
		
		setBackText("Truyện cười");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast relies on JokeAdapter holding IndexedDraft objects, since getItemAtPosition
		// returns what the list's adapter supplies.
		IndexedDraft entry = (IndexedDraft) listView.getItemAtPosition(position);
		
		Intent intent = new Intent(this, JokeDetailActivity.class);
		intent.putExtra("title", entry.title);
		intent.putExtra("titleTranslater", entry.titleTranslater);
		intent.putExtra("contentIndex", entry.contentIndex);
		startActivity(intent);
		// This is called right after startActivity so the detail screen opens with the same
		// animation pair used here on finish.
		overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
	}
}
