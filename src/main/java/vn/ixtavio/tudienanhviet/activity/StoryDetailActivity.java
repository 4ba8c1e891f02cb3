/*
 * Shows one story loaded from app assets. onCreate rebuilds an AssetItem from the intent extras
 * (title, translated title and content offset) and hands it to AssetRecordLoader.readDetail. It
 * then renders each content line above its translation in grey. While rendering it also fills
 * shareText, which the share menu action later sends through a chooser. Without extras the views
 * stay empty and shareText stays null.
 */
package vn.ixtavio.tudienanhviet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import unnamed.AssetItem;
import unnamed.AssetRecordLoader;

import vn.ixtavio.tudienanhviet.R;
import vn.ixtavio.tudienanhviet.widget.BackView;

public class StoryDetailActivity extends BackView {

	private TextView titleTextView;
	private TextView titleTranslaterTextView;
	private TextView contentTextView;

	private AssetItem story;

	/**
	 * Plain-text copy of the story built in onCreate: the title, the translated title, each line
	 * pair, and finally the app name in parentheses.
	 */
	private StringBuffer shareText;

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish() so that leaving this screen uses the app's slide animations
		// instead of the default transition.
		overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
	}

	@Override
	public void onBackClick() {
		finish();
	}

	/**
	 * Sends the translated title as the subject and shareText as the body. Any exception is caught
	 * and dropped, including the one from a null shareText when onCreate got no extras, so sharing
	 * then does nothing.
	 */
	protected void shareStory() {
		try {
			// show chooser
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");

			String shareBody = story.titleTranslater;
			String shareSub = shareText.toString();

			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareSub);

			startActivity(Intent.createChooser(sharingIntent, "Chia sẻ"));
		} catch (Exception e) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_story_detail);
		titleTextView = (TextView) findViewById(R.id.titleTextView);
		titleTranslaterTextView = (TextView) findViewById(R.id.titleTranslaterTextView);
		contentTextView = (TextView) findViewById(R.id.contentTextView);

		Bundle data = this.getIntent().getExtras();
		if (data != null) {
			story = new AssetItem();
			story.title = data.getString("title");
			story.titleTranslater = data.getString("titleTranslater");
			// offset tells readDetail where the story's content is stored; it arrives under the
			// extra key contentIndex.
			story.offset = data.getInt("contentIndex");

			// The returned item replaces story. The content and its translation used below are
			// read from it.
			story = AssetRecordLoader.readDetail(this, story);

			StringBuffer builder = new StringBuffer();

			shareText = new StringBuffer();
			shareText.append(story.title);
			shareText.append("\n\n" + story.titleTranslater);

			// Line i of content is paired with line i of its translation. For example, "A\nB" with
			// "X\nY" gives two paragraphs, with X and Y shown in grey.
			String[] definitions = story.content.split("\n");
			String[] translates = story.contentTranslater.split("\n");
			for (int i = 0; i < definitions.length; i++) {
				builder.append("<p>" + definitions[i] + "<br><font color=\"#808080\">" + translates[i]
						+ "</font></p>");
				shareText.append("\n\n\n" + definitions[i] + "\n\n" + translates[i]);
			}
			// Appended after the loop so the app name closes the shared text.
			shareText.append("\n\n(" + this.getResources().getString(R.string.app_name) + ")");
			contentTextView.setText(Html.fromHtml(builder.toString()));

			this.setBackText("Truyện ngắn");
			titleTextView.setText(story.title);
			titleTranslaterTextView.setText(story.titleTranslater);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.story_detail, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		// Handle item selection
		switch (item.getItemId()) {
		// Only the share item is handled here; any other item returns false and is left to the
		// default handling.
		case R.id.action_share:
			shareStory();
			result = true;
			break;
		default:
			break;
		}
		return result;
	}

}
