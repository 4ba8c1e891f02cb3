/*
 * Builds the home page: a header image and a quote chosen once per day, a word of the day, and
 * entry points to text search, voice search and pronunciation. onCreateView finds the views, wires
 * every click, starts the text-to-speech engine and fills the page. The other methods read those
 * fields, so they rely on onCreateView having run first. Pronunciation tries a stored recording,
 * then a PronunciationDownloader whose onDownloaded callback saves and plays the link, and
 * otherwise uses text-to-speech. A refresh tap spins an icon and, through refreshHandler, swaps
 * the quote and the word once the spin has run long enough.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import vn.ixtavio.tudienanhviet.R;
import vn.ixtavio.tudienanhviet.activity.QuataTopicActivity;
import vn.ixtavio.tudienanhviet.activity.WodActivity;
import vn.ixtavio.tudienanhviet.activity.WordActivity;

public class MainFragment extends Fragment implements PronunciationDownloader.DownloadCallback {

    private View headerImageContainer;
    private TextView quoteTextView;
    private TextView translatorTextView;
    private TextView authorTextView;
    private TextView festivalTextView;
    private TextView dateTextView;
    private View searchView;
    private View voiceView;
    /**
     * Set from startRefreshAnimation until refreshHandler finishes the reload or onDestroyView
     * clears it; while set, further refresh taps are ignored.
     */
    private boolean refreshing;
    private FrameLayout refreshLayout;
    private View refreshView;
    private TextView wodTextView;
    private TextView wodDefineTextView;
    /**
     * The word of the day now shown. speakWord, openWod and onDownloaded read it, and it is
     * replaced on create, on refresh and on every activity result.
     */
    private Word quotation;
    /**
     * Created in onCreateView and shut down in onDestroyView. Its rate and language are set only
     * once its init callback reports no error.
     */
    private TextToSpeech tts;
    private ImageView headerImageView;
    private View speakView;
    /**
     * Holds at most one player. Each new playback releases the previous one before creating its
     * own.
     */
    private MediaPlayer mPlayer = null;
    /**
     * The latest download started by speakWord. This fragment is its callback.
     */
    private PronunciationDownloader audioTask;
    private ProgressBar progressBar;
    private TextView wodHeaderTextView;
    private TextView quoteHeaderTextView;

    /**
     * Shows a quote from TipAssetLoader, chosen once per day and remembered in AppPreferences.
     */
    private void showQuote() {
        // The day key is only the two-digit day of the month, e.g. "05". A new index is drawn
        // whenever the stored key differs from it.
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        Date resultdate = Calendar.getInstance().getTime();
        String strDate = sdf.format(resultdate);
        List<TripleRecord> quotes = TipAssetLoader.loadAllQuotes(getActivity());
        int position = 0;
        // On the same day the stored index is reused, so the quote stays the same across launches.
        // The stored index must still be below the number of quotes.
        if(AppPreferences.getQuotationDate().equals(strDate)){
            position = AppPreferences.getQuotationRandom();
        }else {
             position = RandomUtils.randomInt(quotes.size());
            // The day and the index are both saved, so the next call with the same key takes the
            // branch above.
            AppPreferences.setQuotationDate(strDate);
            AppPreferences.setQuotationRandom(position);
        }
        TripleRecord quote = quotes.get(position);
        quoteTextView.setText(quote.sentence);
        translatorTextView.setText(quote.translater);
        authorTextView.setText(quote.author);
    }

    /**
     * Started without a request code, so its return does not reach onActivityResult.
     */
    protected void openQuataTopic() {
        Intent intent = new Intent(getActivity(), QuataTopicActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
    }

    /**
     * Passes the shown word's name, meaning and creation time. Request code 1 sends the return
     * through onActivityResult, which reloads the word of the day.
     */
    protected void openWod() {
        Intent intent = new Intent(getActivity(), WodActivity.class);
        intent.putExtra("wordName", quotation.word);
        intent.putExtra("wordMean", quotation.mean);
        intent.putExtra("createdAt", quotation.createdAt);
        startActivityForResult(intent, 1);
        getActivity().overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
    }

    /**
     * Speaks the word of the day. A recorded voice is looked for only when
     * AppPreferences.isHumanSpeak() is true. In that case a stored non-empty link is played
     * directly, and no stored entry on a connected device starts a download. The remaining cases
     * use text-to-speech.
     */
    protected void speakWord() {

        boolean isLinkReady = AppPreferences.isHumanSpeak();
        if (isLinkReady) {
            SpeakItem item = SpeakStore.findWord(getActivity(), quotation.word);
            if(item != null && item.equals("")){
                tts.speak(quotation.word, TextToSpeech.QUEUE_FLUSH, null);
            }
            else if (item != null && !item.link.equals("")) {
                // Stopping and releasing the old player before creating a new one keeps playback
                // to one sound and frees the old player's resources.
                if (mPlayer != null) {
                    if (mPlayer.isPlaying()) {
                        mPlayer.stop();
                    }
                    mPlayer.release();
                    mPlayer = null;
                }
                // A stored recording that cannot be played is spoken by text-to-speech instead.
                try {
                    mPlayer = new MediaPlayer();
                    mPlayer.setDataSource(item.link);
                    // prepare() is synchronous, so this call waits until the data source is ready.
                    mPlayer.prepare();
                    mPlayer.start();
                } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
                    e.printStackTrace();
                    tts.speak(quotation.word, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
            else if (item == null && DisplayUtils.isNetworkAvailable(getActivity())) {
                // The download runs asynchronously and reports back through onDownloaded. The
                // spinner replaces the speak button until then, so the button cannot be tapped
                // again to start a second download.
                audioTask = new PronunciationDownloader(getActivity(), quotation.word);
                audioTask.setCallback(this);
                audioTask.execute();
                progressBar.setVisibility(View.VISIBLE);
                speakView.setVisibility(View.GONE);
            } else {
                tts.speak(quotation.word, TextToSpeech.QUEUE_FLUSH, null);
            }
        } else {
            tts.speak(quotation.word, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Looks for an activity that handles speech recognition before launching one, because starting
     * an intent with no handler throws. Recognition asks for US English, and its answer returns
     * under request code 0.
     */
    public void startVoiceSearch() {
        PackageManager pm = getContext().getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            Toast.makeText(getContext(), "Xin lỗi, thiết bị của bạn không hỗ trợ chức năng này",
                    Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Request code 1 makes the return reload the word of the day and refresh the notebook page.
     */
    public void openSearch(){
        Intent intent = new Intent(getActivity(), WordActivity.class);
        startActivityForResult(intent, 1);
        getActivity().overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
    }
    /**
     * Uses the same per-day scheme as showQuote, with its own preference keys. The stored value is
     * an index into the list from readNumbers, and the number at that index selects which image
     * bytes are read.
     */
    public void showHeaderImage() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        Date resultdate = Calendar.getInstance().getTime();
        String strDate = sdf.format(resultdate);
        List<Integer> numberList = DictionaryReader.readNumbers(getActivity());
        int i = 0;
        if(AppPreferences.getImageHeaderRandom().equals(strDate)){
            i = AppPreferences.getImageRandom();
        }else {
            i = RandomUtils.randomInt(numberList.size());
            AppPreferences.setImageHeaderRandom(strDate);
            AppPreferences.setImageRandom(i);
        }
        byte[] buffer = DictionaryReader.readImageBytes(getActivity(), numberList.get(i));
        // decodeByteArray returns null for data it cannot decode, and setting a null bitmap leaves
        // the header empty.
        Bitmap bm = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
        headerImageView.setImageBitmap(bm);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        quoteTextView = (TextView) view.findViewById(R.id.quoteTextView);
        translatorTextView = (TextView) view.findViewById(R.id.translaterTextView);
        authorTextView = (TextView) view.findViewById(R.id.authorTextView);
        dateTextView = (TextView) view.findViewById(R.id.dateTextView);
        festivalTextView = (TextView) view.findViewById(R.id.festivalTextView);
        headerImageContainer = view.findViewById(R.id.headerImageContainer);
        refreshView = view.findViewById(R.id.refreshView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        speakView = view.findViewById(R.id.speakView);
        speakView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakWord();
            }
        });

        refreshLayout = (FrameLayout) view.findViewById(R.id.refreshLayout);
        wodTextView = (TextView) view.findViewById(R.id.wodTextView);
        wodHeaderTextView = (TextView) view.findViewById(R.id.wodHeaderTextView);
        wodHeaderTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWod();
            }
        });

        quoteHeaderTextView = (TextView) view.findViewById(R.id.quoteHeaderTextView);
        quoteHeaderTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQuataTopic();
            }
        });

        wodTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWod();
            }
        });
        // The engine initialises asynchronously. The 0.5 rate and US English are applied only
        // inside the callback, once the engine reports success.
        tts = new TextToSpeech(getActivity().getApplicationContext(),
                new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status != TextToSpeech.ERROR) {
                            tts.setSpeechRate(0.5f);
                            tts.setLanguage(Locale.US);
                        }
                    }
                });
        wodDefineTextView = (TextView) view.findViewById(R.id.wodDefindTextView);
        wodDefineTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWod();
            }
        });

        searchView = view.findViewById(R.id.searchView);
        headerImageView = (ImageView) view.findViewById(R.id.headerImageView);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });
        voiceView = view.findViewById(R.id.voiceView);
        voiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVoiceSearch();
            }
        });

        // While a refresh is pending, taps are dropped, so only one poll chain runs at a time.
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!refreshing) {
                    startRefreshAnimation();
                    scheduleRefresh();
                }
            }
        });

        Calendar c = Calendar.getInstance();
        // The date and weekday use US English names whatever the device locale, e.g. "March 5" and
        // "Tuesday".
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM d", Locale.US);
        dateTextView.setText(sdf.format(c.getTime()));

        SimpleDateFormat sdf2 = new SimpleDateFormat("EEEE", Locale.US);
        festivalTextView.setText(sdf2.format(c.getTime()));

        ViewGroup.LayoutParams params = headerImageContainer.getLayoutParams();
        // The header takes half of the screen height after 100 pixels are removed. For example, a
        // 1920-pixel-high screen gives (1920 - 100) / 2 = 910.
        params.height = (getResources().getDisplayMetrics().heightPixels - 100) / 2;
        headerImageContainer.setLayoutParams(params);

        showHeaderImage();
        showQuote();

        // The first load and every activity result pass false; only the refresh handler passes
        // true.
        quotation = new WordOfDayDao(getActivity()).getRandomWord(false);
        wodTextView.setText(quotation.word);
        wodDefineTextView.setText(quotation.define);

        return view;
    }

    /**
     * The view's speech engine and player go with it, and so does a pending refresh, which would
     * otherwise run once the page has left its activity.
     */
    @Override
    public void onDestroyView() {
        refreshHandler.removeMessages(1);
        refreshing = false;
        tts.shutdown();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroyView();
    }

    /**
     * Request codes: 0 for speech recognition, and 1 shared by every screen opened from here for a
     * result.
     */
    private static final int VOICE_SEARCH_RESULT = 0;
    private static final int WORD_DETAIL = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every returning activity refreshes the pager page at index 2 and reloads the word of the
        // day, before the request code is checked. The page is found by the tag
        // FragmentPagerAdapter gives it, since the manager's list does not keep page order.
        NotebookFragment page = (NotebookFragment) getFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":2");
        page.refresh();
        quotation = new WordOfDayDao(getActivity()).getRandomWord(false);
        wodTextView.setText(quotation.word);
        wodDefineTextView.setText(quotation.define);

        // Only a successful recognition result goes further. Its first match, the recogniser's top
        // candidate, is looked up in the dictionary.
        if (requestCode == VOICE_SEARCH_RESULT && resultCode == Activity.RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches.size() > 0) {
                String phrase = matches.get(0);
                Word word = DictionaryReader.findEntry(getActivity(), phrase);
                if (word == null) {
                    Toast.makeText(getActivity(), "Không tìm thấy từ " + phrase, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // Opens the word's detail with action 2, its name and English text, and the
                    // definition read at the entry's offset. WORD_DETAIL equals 1, so this return
                    // also reloads the word of the day.
                    Intent i = new Intent(getActivity(), WordActivity.class);
                    i.putExtra("action", 2);
                    i.putExtra("wordName", word.word);
                    i.putExtra("english", word.english);
                    i.putExtra("wordMean", DictionaryReader.readDefinition(getActivity(), word.offset));

                    startActivityForResult(i, WORD_DETAIL);
                    getActivity().overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
                }
            }
        }

    }

    /**
     * Records the start time that refreshHandler measures its 1.5 s minimum from, and sets
     * refreshing so that later taps are ignored.
     */
    public void startRefreshAnimation() {
        refreshing = true;
        lastRefreshTime = System.currentTimeMillis();
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        refreshView.startAnimation(anim);
    }

    /**
     * Built with no looper argument, so it handles messages on the looper of the thread that
     * constructs the fragment. Only message code 1 is acted on.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // let the refresh animation run at least 1.5 s before reloading
                    if (System.currentTimeMillis() - lastRefreshTime > 1500) {
                        // "-1" never equals a two-digit day key, so showQuote draws a fresh index
                        // and saves today's key again.
                        AppPreferences.setQuotationDate("-1");
                        showQuote();
                        quotation = new WordOfDayDao(getActivity()).getRandomWord(true);
                        wodTextView.setText(quotation.word);
                        wodDefineTextView.setText(quotation.define);
                        refreshing = false;
                        // Clearing the view's animation stops the spin started in
                        // startRefreshAnimation.
                        refreshView.setAnimation(null);
                    } else {
                        // Too early, so it checks again in 1 s. For example, after a tap at 0 ms
                        // the check at about 1000 ms fails because 1000 is not over 1500, and the
                        // check at about 2000 ms reloads.
                        refreshHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * Set by startRefreshAnimation and read only by refreshHandler.
     */
    private long lastRefreshTime;

    /**
     * The first check comes 1 s after the tap. onDestroyView removes any message still pending.
     */
    public void scheduleRefresh() {
        refreshHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Receives the link from the download started in speakWord. The link is saved for the word
     * even when it is empty. A later speakWord then finds a stored entry instead of downloading
     * again, and an empty link leads to text-to-speech.
     */
    @Override
    public void onDownloaded(String link) {
        // The download can finish after the fragment has left its activity. In that case nothing
        // is saved, shown or played.
        if (getActivity() != null) {
            SpeakItem item = new SpeakItem();
            item.word = quotation.word;
            item.link = link;
            SpeakStore.saveSpeak(getActivity(), item);
            progressBar.setVisibility(View.GONE);
            speakView.setVisibility(View.VISIBLE);
            if (!link.equals("")) {
                try {
                    // Any earlier player is released before being replaced, so only one player
                    // holds resources.
                    if (mPlayer != null) {
                        mPlayer.release();
                    }
                    mPlayer = new MediaPlayer();
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mPlayer.setDataSource(getContext(), Uri.parse(link));
                    mPlayer.prepare();
                    mPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    tts.speak(quotation.word, TextToSpeech.QUEUE_FLUSH, null);
                }
            } else {
                tts.speak(quotation.word, TextToSpeech.QUEUE_FLUSH, null);
            }

        }
    }
}
