/*
 * Builds the quiz menu. Two fixed rows, bookmarks and word of the day, show their current word
 * counts, and one row follows for each topic from ExampleAssetLoader.loadTopics. Tapping a fixed
 * row starts TestActivity with that action if the list holds at least 10 words; otherwise it shows
 * a toast. Tapping a topic row opens TestPartActivity with the topic's name and word range.
 */
package vn.ixtavio.tudienanhviet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookmarkDao;
import unnamed.ExampleAssetLoader;
import unnamed.LevelInfo;
import unnamed.PopularTopicListAdapter;
import unnamed.ProgressState;
import unnamed.WordOfDayDao;

import vn.ixtavio.tudienanhviet.R;
import vn.ixtavio.tudienanhviet.widget.BackView;

public class TestTopicActivity extends BackView implements AdapterView.OnItemClickListener {

	private ListView topicListView;
	private PopularTopicListAdapter topicAdapter;

	/**
	 * Row data in display order; the adapter receives this list, so a list position is an index
	 * into it.
	 */
	private List<ProgressState> items = new ArrayList<ProgressState>();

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
		setContentView(R.layout.activity_test_topic);

		topicListView = (ListView) findViewById(R.id.listView);
		topicListView.setOnItemClickListener(this);

		ProgressState newWordState = new ProgressState();
		// action is the key onItemClick switches on. Its values must match the actions TestActivity
		// checks.
		newWordState.action = "wordbook";
		newWordState.title = "Sổ từ";
		// The count is read once, when the screen is created; the subtitle shows it as "N từ".
		newWordState.subtitle = new BookmarkDao(this).getAll().size() + " từ";
		items.add(newWordState);

		ProgressState wodState = new ProgressState();
		wodState.action = "wod";
		wodState.title = "Từ vựng hàng ngày";
		wodState.subtitle = new WordOfDayDao(this).getAll().size() + " từ";
		items.add(wodState);

		// Topic rows receive only a title, a label and a word range; no action is set for them
		// here.
		List<LevelInfo> topics = ExampleAssetLoader.loadTopics(this);

		for (LevelInfo topic : topics) {
			ProgressState state = new ProgressState();
			state.title = topic.name;
			state.subtitle = topic.label;
			state.partIndex = topic.partIndex;
			state.partSize = topic.partSize;

			items.add(state);
		}

		// The adapter gets the finished list, with the two fixed rows first.
		topicAdapter = new PopularTopicListAdapter(this, items);
		topicListView.setAdapter(topicAdapter);

		this.setBackText("Trắc nghiệm");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProgressState item = (ProgressState) topicListView.getItemAtPosition(position);
		if (item.action.equals("wod")) {
			// wod
			if (new WordOfDayDao(this).getAll().size() < 10) {
				Toast.makeText(getApplicationContext(), "Bạn cần trên 10 từ mới có thể làm bài trắc nghiệm " + item.title,
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(TestTopicActivity.this, TestActivity.class);
				intent.putExtra("action", "wod");
				startActivity(intent);
				this.overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
			}
		} else if (item.action.equals("wordbook")) {
			// wordbook
			if (new BookmarkDao(this).getAll().size() < 10) {
				Toast.makeText(getApplicationContext(), "Bạn cần trên 10 từ mới có thể làm bài trắc nghiệm " + item.title,
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(TestTopicActivity.this, TestActivity.class);
				intent.putExtra("action", "wordbook");
				startActivity(intent);
				this.overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
			}
		} else {
			// popular
			Intent intent = new Intent(TestTopicActivity.this, TestPartActivity.class);
			intent.putExtra("topicName", item.title);
			intent.putExtra("partIndex", item.partIndex);
			intent.putExtra("partSize", item.partSize);
			startActivity(intent);
			this.overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
		}
	}
}
