package vn.ixtavio.tudienanhviet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import unnamed.IndexedDraft;
import unnamed.SummaryAssetLoader;

import vn.ixtavio.tudienanhviet.R;
import vn.ixtavio.tudienanhviet.widget.BackView;

/**
 * Activity hiển thị chi tiết một truyện cười được chọn từ danh sách,
 * gồm nội dung tiếng Anh kèm bản dịch và chức năng chia sẻ.
 */
public class JokeDetailActivity extends BackView {

	private TextView titleTextView;
	private TextView titleTranslaterTextView;
	private TextView contentTextView;
	private IndexedDraft joke;
	private StringBuffer shareText;
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
	}

	@Override
	public void onBackClick() {
		finish();
	}

	protected void shareContent() {
		// Any exception while building or starting the chooser is dropped, so sharing just does
		// nothing. This includes a screen opened without extras, where joke and shareText are
		// null.
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, joke.titleTranslater);
			intent.putExtra(Intent.EXTRA_TEXT, shareText.toString());
			startActivity(Intent.createChooser(intent, "Chia sẻ"));
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joke_detail);

		titleTextView = (TextView) findViewById(R.id.titleTextView);
		titleTranslaterTextView = (TextView) findViewById(R.id.titleTranslaterTextView);
		contentTextView = (TextView) findViewById(R.id.contentTextView);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Only the title, translated title and index come from the intent. The content and its
			// translation are read after loadDetail returns.
			joke = new IndexedDraft();
			joke.title = bundle.getString("title");
			joke.titleTranslater = bundle.getString("titleTranslater");
			joke.contentIndex = bundle.getInt("contentIndex");
			
			joke = SummaryAssetLoader.loadDetail(this, joke);
			
			StringBuffer displayText = new StringBuffer();
			shareText = new StringBuffer();
			
			shareText.append(joke.title);
			shareText.append("\n\n" + joke.titleTranslater);
			
			// Text and translation are paired line by line, so contentTranslater needs at least as
			// many lines as content. Three story lines need three translated lines.
			String words[] = joke.content.split("\n");
			String translations[] = joke.contentTranslater.split("\n");
			
			
			for (int i = 0; i < words.length; i++) {
				// Each line is shown as a paragraph with its translation in grey below it. The
				// shared text gets the same pairs as plain text, separated by blank lines.
				displayText.append("<p>" + words[i] + "<br>"
						+ "<font color=\"#808080\">" + translations[i]
						+ "</font></p>");
				shareText.append("\n\n\n" + words[i] + "\n\n" + translations[i]);
			}
			// The app name closes the shared text.
			shareText.append("\n\n(" + getResources().getString(R.string.app_name) + ")");
			contentTextView.setText(Html.fromHtml(displayText.toString()));
			setBackText("Truyện cười");


			titleTextView.setText(joke.title);
			titleTranslaterTextView.setText(joke.titleTranslater);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.story_detail, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Other menu items return false so default handling still runs.
		boolean result = false;

		switch (item.getItemId()) {
		case R.id.action_share:
			shareContent();
			result = true;
			break;
		}

		return result;
	}
}
