package vn.ixtavio.tudienanhviet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import unnamed.EntryDraft;
import unnamed.GrammarAdapter;
import unnamed.TextAssetLoader;

import vn.ixtavio.tudienanhviet.R;
import vn.ixtavio.tudienanhviet.widget.BackView;

/**
 * Activity hiển thị danh sách các bài học ngữ pháp 
 * và cho phép người dùng chọn để xem nội dung chi tiết của bài học đó.
 */
public class GrammarLessionActivity  extends BackView implements AdapterView.OnItemClickListener{

	private ListView listView;
	private GrammarAdapter adapter;
	private List<EntryDraft> items;
	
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
		// Reuses the activity_story layout, which must contain R.id.listView.
		setContentView(R.layout.activity_story);

		setBackText("Ngữ pháp");
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		
		items = TextAssetLoader.loadLessons(this);
		adapter = new GrammarAdapter(this, items);
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast relies on GrammarAdapter holding EntryDraft items.
		EntryDraft entry = (EntryDraft) listView.getItemAtPosition(position);
		
		Intent intent = new Intent(this, GrammarDetailActivity.class);
		// The lesson name is shown in the back bar; GrammarDetailActivity passes contentIndex to
		// TextAssetLoader.loadText.
		intent.putExtra("title", entry.title);
		intent.putExtra("lession", entry.lesson);
		intent.putExtra("contentIndex", entry.contentIndex);
		startActivity(intent);
		overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
	}
}
