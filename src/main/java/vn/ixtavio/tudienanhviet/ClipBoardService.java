/*
 * Watches the clipboard while the quick-dictionary preference is on, then cleans, searches and, on
 * an exact match, shows each new text clip in the floating definition popup. A search task reports
 * back to onResult. An empty result retries with one English suffix stripped. currentWord holds
 * the newest searched word and is compared with results, so it is set before each task starts.
 */
package vn.ixtavio.tudienanhviet;

import android.app.Service;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.List;

import unnamed.AppPreferences;
import unnamed.DictionaryReader;
import unnamed.SearchTask;
import unnamed.ServiceUtils;
import unnamed.Word;

public class ClipBoardService extends Service implements ClipboardManager.OnPrimaryClipChangedListener, SearchTask.OnResultListener {
	private LocalBinder binder = new LocalBinder();
	private ClipboardManager clipboardManager;
	private SearchTask searchTask;
	private String currentWord;

	public class LocalBinder extends Binder {

	}

	@Override
	public void onResult(List<Word> searchResult) {
		// For example, "walkings" fails and becomes "walking", then fails again and becomes
		// "walk". Each step is a new search whose result returns here.
		if (searchResult.size() == 0) {
			// No match: strip a common English suffix and search again
			String stem = currentWord.replaceAll("(ing|ly|ed|ious|ies|ive|s|ment)\\z", "");
			if (!stem.equals(currentWord)) {
				currentWord = stem;
				searchTask = new SearchTask(this, currentWord);
				searchTask.setListener(this);
				searchTask.execute();
			}
		}
		else if (searchResult.size() > 0 && searchResult.get(0).word.equals(currentWord)) {
			// Stopping a shown popup lets the next start build a fresh view in its onCreate before
			// its onStart adds that view to the window.
			if (ServiceUtils.isServiceRunning(this, PopupService.class)) {
				stopService(new Intent(this, PopupService.class));
			}
			
			String definition = DictionaryReader.readDefinition(this, searchResult.get(0).offset);
			
			Intent widgetIntent = new Intent(this, PopupService.class);
			widgetIntent.putExtra("wordName", currentWord);
			widgetIntent.putExtra("wordMean", definition);
			widgetIntent.putExtra("english", searchResult.get(0).english);
			startService(widgetIntent);
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		clipboardManager = (ClipboardManager)getSystemService(Service.CLIPBOARD_SERVICE);
		clipboardManager.addPrimaryClipChangedListener(this);
	}

	@Override
	public void onPrimaryClipChanged() {
		try {
			if (AppPreferences.isDictionaryQuick()) {
				if (searchTask != null && !searchTask.isCancelled()) {
					searchTask.cancel(true);
				}
				// A clip with no text throws here, and the catch below absorbs it so the clip is
				// ignored.
				currentWord = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
				// The length is checked before punctuation is stripped, so copied text of 1 to 19
				// characters passes; for example, "Hello!" becomes "hello".
				if (currentWord.length() > 0 && currentWord.length() < 20) {
					currentWord = currentWord.replaceAll("[!.,]", "").trim().toLowerCase();
					searchTask = new SearchTask(this, currentWord); 
					searchTask.setListener(this);
					searchTask.execute();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	@Override
	public boolean onUnbind(Intent intent) {
		clipboardManager.removePrimaryClipChangedListener(this);
		return super.onUnbind(intent);
	}

	/**
	 * A service that was started and never bound stops listening here.
	 */
	@Override
	public void onDestroy() {
		clipboardManager.removePrimaryClipChangedListener(this);
		super.onDestroy();
	}

	
}
