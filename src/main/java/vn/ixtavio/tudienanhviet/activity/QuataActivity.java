/*
 * Reads the topic title, start index and size from the extras sent by QuataTopicActivity. It loads
 * that slice of quotes through TipAssetLoader into a QuataAdapter and passes the title to
 * setBackText.
 */
package vn.ixtavio.tudienanhviet.activity;

import android.os.Bundle;
import android.widget.ListView;

import unnamed.QuataAdapter;
import unnamed.TipAssetLoader;

import vn.ixtavio.tudienanhviet.R;
import vn.ixtavio.tudienanhviet.widget.BackView;

/**
 * Shows the quotes in one range chosen in QuataTopicActivity.
 */
public class QuataActivity extends BackView {
	private ListView listView;
	private QuataAdapter adapter;
	private String topic;
	private int contentIndex, size;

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
		setContentView(R.layout.activity_quata);

		Bundle bundle = getIntent().getExtras();
		// With no extras nothing is loaded and the list has no adapter.
		if (bundle != null) {
			topic = bundle.getString("topic");
			contentIndex = bundle.getInt("contentIndex");
			size = bundle.getInt("size");

			listView = (ListView) findViewById(R.id.listView);
			// No click listener is set, so tapping a quote does nothing.
			adapter = new QuataAdapter(TipAssetLoader.loadQuotes(this, contentIndex, size));
			listView.setAdapter(adapter);

			setBackText(topic);
		}
	}
}
