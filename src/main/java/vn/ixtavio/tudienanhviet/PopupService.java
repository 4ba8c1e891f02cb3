/*
 * Shows a word's definition in a floating window drawn over other apps. From it the user can hear
 * the word, bookmark it, follow its cross-reference links or open it in the full word screen.
 * onCreate inflates the view and wires its buttons, but the window is added only in onStart, which
 * copies the word from the intent extras into the shared word field and renders it with showWord.
 * Pronunciation comes from a saved recording, from a download that reports back to onDownloaded,
 * or from text-to-speech. Dragging moves the window and stores its offset so later popups reopen
 * there, and stopping the service removes the window and frees the speech engine and player.
 */
package vn.ixtavio.tudienanhviet;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import unnamed.AppPreferences;
import unnamed.BookmarkDao;
import unnamed.DictionaryReader;
import unnamed.DisplayUtils;
import unnamed.HistoryDao;
import unnamed.PronunciationDownloader;
import unnamed.SpeakItem;
import unnamed.SpeakStore;
import unnamed.Word;

import vn.ixtavio.tudienanhviet.activity.WordActivity;
import vn.ixtavio.tudienanhviet.widget.WordPopupView;

public class PopupService extends Service implements PronunciationDownloader.DownloadCallback {
	private View popupView;
	private WindowManager.LayoutParams layoutParams;
	private WindowManager windowManager;
	private TextView titleView;
	private WordPopupView wordView;
	private TextView wordNameView;
	/**
	 * The word on display: onStart fills it, and the speak, bookmark and open actions all read it.
	 */
	private Word word = new Word();
	private ImageView closeIcon;
	private TextToSpeech tts;
	private View speakView;
	private View bookmarkView;
	private View removeBookmarkView;
	private ProgressBar progressBar;
	private PronunciationDownloader audioTask;
	/**
	 * Only one player exists at a time, because any previous one is released before a new one is
	 * made.
	 */
	private MediaPlayer mp = null;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * Picks a source in this order: a stored recording link, then a fresh download when nothing is
	 * stored and the network is up, otherwise text-to-speech. A stored item with an empty link, as
	 * onDownloaded saves when no recording exists, ends in text-to-speech without a new download.
	 */
	private void speakWord() {
        if (AppPreferences.isHumanSpeak()) {
	    	SpeakItem item = SpeakStore.findWord(getApplicationContext(), word.word);
	    	if (item != null && item.equals("")) {
	    		tts.speak(word.word, TextToSpeech.QUEUE_FLUSH, null);
	    	} 
	    	else if (item != null && !item.link.equals("")) {
	    		if (mp != null) {
	    			if (mp.isPlaying()) {
	    				mp.stop();
	    			}
			        mp.release();
			        mp = null;
	    		}
	    		// A stored recording that cannot be played is spoken by text-to-speech instead.
	    		try {
	    			mp = new MediaPlayer();
	    			mp.setDataSource(item.link);
	    			mp.prepare();
	    			mp.start();
				} catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
					e.printStackTrace();
					tts.speak(word.word, TextToSpeech.QUEUE_FLUSH, null);
				}
	    	}
	    	else if (item == null && DisplayUtils.isNetworkAvailable(getApplicationContext())){
	    		// The speaker button stays hidden and the progress bar shown until onDownloaded
	    		// swaps them back, so another tap cannot start a second download meanwhile.
	    		audioTask = new PronunciationDownloader(getApplicationContext(), word.word);
	    		audioTask.setCallback(this);
	    		audioTask.execute();
	    		progressBar.setVisibility(View.VISIBLE);
	    		speakView.setVisibility(View.GONE);
	    	}
	    	else {
	    		tts.speak(word.word, TextToSpeech.QUEUE_FLUSH, null);
	    	}
        }
    	else {
    		tts.speak(word.word, TextToSpeech.QUEUE_FLUSH, null);
    	}
	}

	private void initTts() {
		tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
			
			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
					// Language and rate are set only after a successful init; 0.5 is half the
					// normal speech rate.
					tts.setLanguage(Locale.US);
					tts.setSpeechRate(0.5f);
				}
			}
		});
	}
	
	public class PopupWebViewClient extends WebViewClient {
		private Context context;
		
		public PopupWebViewClient(Context context) {
			this.context = context;
		}
		
		@Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String wordName = null;
			try {
			    Pattern pattern = Pattern.compile("bword://(.*)");
			    Matcher matcher = pattern.matcher(url);
			    if (matcher.find())
			    {
			    	wordName = matcher.group(1);
			    }
			} catch (PatternSyntaxException ex) {
				ex.printStackTrace();
			}
			if (wordName != null) {
				try {
					// Percent-escapes are decoded (for example, "ice%20cream" becomes "ice cream")
					// and the result is lowercased for lookup. If decoding throws, the undecoded
					// text is searched as it is.
					wordName = URLDecoder.decode(wordName, "UTF-8");
					wordName = wordName.toLowerCase();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				Word word = DictionaryReader.findEntry(this.context, wordName);
				if (word != null) {
					word.mean = DictionaryReader.readDefinition(this.context, word.offset);
					// The popup closes before the full word screen opens for the linked entry; a
					// missing entry only shows a toast and leaves the popup up.
					PopupService.this.stopSelf();
				    Intent widgetIntent = new Intent(getBaseContext(), WordActivity.class);
				    widgetIntent.putExtra("wordName", word.word);
				    widgetIntent.putExtra("wordMean", word.mean);
				    widgetIntent.putExtra("english", word.english);
	        		// Starting an activity from a service context requires a new task.
	        		widgetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    getApplication().startActivity(widgetIntent);
					wordView.playSoundEffect(SoundEffectConstants.CLICK);
				}
				else {
					Toast.makeText(this.context, "Không tìm thấy từ " + wordName, Toast.LENGTH_SHORT).show();
				}
			}
			return true;
	    }
	}
	
	/**
	 * Closes the popup and opens the full screen for the current word; word.mean here already
	 * carries the link anchors that showWord added.
	 */
	protected void openWordActivity() {
	    stopSelf();
	    Intent widgetIntent = new Intent(getBaseContext(), WordActivity.class);
	    widgetIntent.putExtra("wordName", word.word);
	    widgetIntent.putExtra("wordMean", word.mean);
	    widgetIntent.putExtra("english", word.english);
		widgetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    getApplication().startActivity(widgetIntent);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent because it becomes the root of its own window in onStart.
		popupView = inflater.inflate(R.layout.popup_widget, null);
		titleView = (TextView)popupView.findViewById(R.id.titleTextView);
		wordView = (WordPopupView)popupView.findViewById(R.id.wordView1);
		wordView.setWebViewClient(new PopupWebViewClient(this));
		
		progressBar = (ProgressBar) popupView.findViewById(R.id.progressBar);
		wordNameView = (TextView)popupView.findViewById(R.id.wordNameTextView);
		wordNameView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openWordActivity();
				
			}
		});
		
		//speak
		initTts();
		
		bookmarkView = popupView.findViewById(R.id.bookmarkView);
		bookmarkView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addBookmark();
				
			}
		});
		
		speakView = popupView.findViewById(R.id.speakView);
		speakView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				speakWord();		
			}
		});
		removeBookmarkView = popupView.findViewById(R.id.removebookmarkView);
		removeBookmarkView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				removeBookmark();
				
			}
		});
		
		closeIcon = (ImageView)popupView.findViewById(R.id.closeView);
		closeIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stopSelf();
			}
		});
		
		windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		
		// TYPE_PHONE lets the window float above other apps, and FLAG_NOT_FOCUSABLE leaves key
		// input with the app underneath. TRANSLUCENT allows a see-through background.
		layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, 
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_PHONE, 
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		// A saved x of -1 means no drag has stored a position yet.
		if (AppPreferences.getPopupXPosition() == -1) {
			layoutParams.gravity = Gravity.CENTER;
		}
		else {
			// With CENTER gravity x and y are offsets from the centre, as a drag of the centred
			// popup saves them.
			layoutParams.gravity = Gravity.CENTER;
			layoutParams.x = AppPreferences.getPopupXPosition();
			layoutParams.y = AppPreferences.getPopupYPosition();
		}

        try {
        	popupView.setOnTouchListener(new View.OnTouchListener() {
            	// Aliases layoutParams itself, so a drag also changes the position that any later
            	// addView in onStart uses.
            	private WindowManager.LayoutParams paramsOnTouch = layoutParams;
            	private float touchedX, touchedY;
            	private int x, y;
            	
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						x = paramsOnTouch.x;
						y = paramsOnTouch.y;
						touchedX = event.getRawX();
						touchedY = event.getRawY();
						break;
					case MotionEvent.ACTION_UP:
						break;
					case MotionEvent.ACTION_MOVE:
						// The offset moves by the finger's travel since ACTION_DOWN: pressed at
						// raw (100, 200) with x, y of 0, 0, a move to (130, 180) gives x 30 and y
						// -20.
						paramsOnTouch.x = x + (int)(event.getRawX()-touchedX);
						paramsOnTouch.y = y + (int)(event.getRawY()-touchedY);
						windowManager.updateViewLayout(popupView, paramsOnTouch);
						// The position is saved on every move, so the last one before release is
						// where the next popup opens.
						AppPreferences.setPopupXPosition(paramsOnTouch.x);
						AppPreferences.setPopupYPosition(paramsOnTouch.y);
						break;
					}
					return false;
				}
            });        	
        } catch (Exception e) {
			e.printStackTrace();
		}
        
	}
	
	@Override
	public void onDestroy() {
	super.onDestroy();
		// The popup's speech engine and player go with it.
		tts.shutdown();
		if (mp != null) {
			mp.release();
		}
		// The view is added only when onStart got extras, so removing a view that was never added
		// can throw; the catch lets destruction finish.
		if (popupView != null) {
			try {
				windowManager.removeView(popupView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
	
	/**
	 * The bookmark and remove-bookmark buttons are shown one at a time and are swapped here after
	 * the change is stored.
	 */
	protected void addBookmark() {
		BookmarkDao dao = new BookmarkDao(this);
		dao.save(word);
		bookmarkView.setVisibility(View.GONE);
		removeBookmarkView.setVisibility(View.VISIBLE);
	}
	
	protected void removeBookmark() {
		BookmarkDao dao = new BookmarkDao(this);
		dao.remove(word);
		bookmarkView.setVisibility(View.VISIBLE);
		removeBookmarkView.setVisibility(View.GONE);
	}
	
	/**
	 * Renders word.mean, whose lines each start with a marker: % gives the pronunciation shown
	 * beside the word, ! a heading, - a meaning and * a section name. Every display is also saved
	 * to history.
	 */
	public void showWord() {
		wordNameView.setText(word.word);
		new HistoryDao(this).saveHistory(word);
		
		//replace link
		word.mean = word.mean.replaceAll("\\[\\[(.*?)\\]\\]", "<a href=\"bword://$1\">$1</a>");
		
		String[] listLines = word.mean.split("\n");
		StringBuffer content = new StringBuffer();
		
		//meaning count
		int mCount = 0;
		int lineCount = 0;
		// showDouble is false inside sections whose lines stay hidden, and finish ends the loop
		// once three meanings in all have been added.
		boolean showDouble = true;
		boolean finish = false;
		
		for (int i = 0; !finish && i < listLines.length; i++) {
			String line = listLines[i];
			if (line.length() == 0) {
				continue;
			}
			char type = line.charAt(0);
			String tmp = line.substring(1);
			switch (type) {
			case '%':
				// For example, the word "cat" with the line "%kæt" shows as cat followed by [kæt]
				// in light grey.
				wordNameView.setText(Html.fromHtml(word.word + "<font color='#d3d3d3'> [" + tmp + "]</font>"));
				break;
			case '!':
				if (showDouble) {
					content.append("<h4>" + tmp + "</h4>");
					lineCount = 0;
				}
				break;
			case '-':
				if (showDouble) {
					// lineCount rises twice for each printed meaning, once here and once below.
					// After a heading sets it to 0 it runs 0, 2, 4, so at most two meanings print
					// per heading and later ones only keep counting.
					if (lineCount <= 3) {
						content.append("<p class=\"define\">" + tmp + "</p>");
						lineCount++;
						mCount++;
						if (mCount >= 3) {
							finish = true;
						}
					}
					lineCount++;
				}
				break;
			case '*':
				tmp = tmp.trim();
				// The sentence-pattern, synonym and English-English sections stay hidden until the
				// next * line. Any other section shows, including Anh Việt, though the Anh Việt
				// name itself is not printed.
				if (tmp.equals("Cấu trúc câu")) {
					showDouble = false;
				} 
				else if (tmp.equals("Đồng nghĩa")) {
					showDouble = false;
				}
				else if (tmp.equals("Anh Anh")) {
					showDouble = false;
				}
				else {
					showDouble = true;
				}
				if (showDouble) {
					if (!tmp.equals("Anh Việt")) {
						content.append("<h4>" + tmp + "</h4>");
					}
					lineCount = 0;
				}
				break;
			}
		}
		wordView.setText(content.toString());
		
		// The english flag sets the title and whether the speak button shows, so Vietnamese
		// headwords get no speak button.
		if (word.english) {
			titleView.setText("Từ điển anh việt");
			speakView.setVisibility(View.VISIBLE);
		}
		else {
			titleView.setText("Từ điển việt anh");
			speakView.setVisibility(View.GONE);
		}
		BookmarkDao dao = new BookmarkDao(this);
		
		// The bookmark button pair starts from the stored state, so the popup reflects earlier
		// bookmarks.
		if (dao.isBookmarked(word)) {
			bookmarkView.setVisibility(View.GONE);
			removeBookmarkView.setVisibility(View.VISIBLE);
		}
		else {
			bookmarkView.setVisibility(View.VISIBLE);
			removeBookmarkView.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (null != intent) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				word.word = bundle.getString("wordName");
				word.mean = bundle.getString("wordMean");
				word.english = bundle.getBoolean("english");
						
				showWord();
				// The view is added after rendering, so it appears with its content already in
				// place.
				windowManager.addView(popupView, layoutParams);				
			}
		}
	}

	@Override
	public void onDownloaded(String url) {
		SpeakItem item = new SpeakItem();
		item.word = word.word;
		item.link = url;
		SpeakStore.saveSpeak(getApplicationContext(), item);
		
		progressBar.setVisibility(View.GONE);
		speakView.setVisibility(View.VISIBLE);
		if (!url.equals("")) {
			try {
				if (mp != null) {
					// A previous player is released before a new one is made, so only one holds
					// playback resources.
					mp.release();
				}
				mp = new MediaPlayer();
				mp.setDataSource(url);
				mp.prepare();
				mp.start();
			} catch (Exception e) {
				e.printStackTrace();
				tts.speak(word.word, TextToSpeech.QUEUE_FLUSH, null);
			}
		}
		else {
			//speech if head man is not available for this word
			tts.speak(word.word, TextToSpeech.QUEUE_FLUSH, null);
		}
	}
}
