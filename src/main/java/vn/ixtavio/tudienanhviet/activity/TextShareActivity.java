package vn.ixtavio.tudienanhviet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.util.List;

import unnamed.DictionaryReader;
import unnamed.SearchTask;
import unnamed.ServiceUtils;
import unnamed.Word;

import vn.ixtavio.tudienanhviet.PopupService;

/**
 * Takes shared plain text and looks it up. On each miss it strips one English suffix and searches
 * again. An exact match opens WordActivity; otherwise it says so and closes.
 */
public class TextShareActivity extends Activity implements SearchTask.OnResultListener {

	private SearchTask searchTask;

	private String sharedText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Intent.ACTION_SEND.equals(getIntent().getAction()) && getIntent().getType() != null) {
			if ("text/plain".equals(getIntent().getType())) {
				sharedText = getIntent().getStringExtra(Intent.EXTRA_TEXT);
				if (sharedText != null) {					
					sharedText = sharedText.toLowerCase().trim();
					// Strips "!", "." and ",". For example, "Hello!" becomes "hello".
					sharedText = sharedText.replaceAll("[!.,]", "").trim().toLowerCase();
					// query sharedText;
					searchTask = new SearchTask(this, sharedText);
					searchTask.setListener(this);
					searchTask.execute();
				}
			}
		}
	}

	@Override
	public void onResult(List<Word> results) {
		// map to word
		if (results.size() == 0) {
			// \z anchors the match to the end of the text, so one suffix is removed per round. For
			// example, "walked" becomes "walk".
			String stem = sharedText.replaceAll("(ing|ly|ed|ious|ies|ive|s|ment)\\z", "");
			// nothing left to strip, stop searching and close
			if (stem.equals(sharedText)) {
				Toast.makeText(this, "Không tìm thấy từ " + sharedText, Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			sharedText = stem;
			searchTask = new SearchTask(this, sharedText);
			searchTask.setListener(this);
			searchTask.execute();
		} else {
			// Only an exact match on the first result opens the word. Any other result ends the
			// search and closes.
			if (results.size() > 0 && results.get(0).word.equals(sharedText)) {
				// stop popup service;
				if (ServiceUtils.isServiceRunning(this, PopupService.class)) {
					stopService(new Intent(this, PopupService.class));
				}

				String definition = DictionaryReader.readDefinition(this, results.get(0).offset);

				Intent intent = new Intent(getBaseContext(), WordActivity.class);
				intent.putExtra("wordName", sharedText);
				intent.putExtra("wordMean", definition);
				intent.putExtra("english", results.get(0).english);
				// NEW_TASK is required because the start goes through the application context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getApplication().startActivity(intent);
				this.finish();
			} else {
				Toast.makeText(this, "Không tìm thấy từ " + sharedText, Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

}
