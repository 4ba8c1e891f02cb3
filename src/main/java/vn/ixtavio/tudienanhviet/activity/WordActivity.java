/*
 * Runs the dictionary's search screen, switching one layout between a history list, a suggestion
 * list and a detail frame that holds a WordFragment. Text from the SearchWordView base arrives in
 * onSearch, which cancels any running SearchTask and starts a new one. Its results come back
 * through onResult, which either fills the suggestion list or, for an exact-match search, opens
 * the first hit. Every path that shows a word inside this screen goes through showWordDetail,
 * which saves it to history, sets mode 2 and swaps the fragment. showHistory sets mode 1, and
 * onPrepareOptionsMenu and onResume read that mode. Speech input comes back through
 * onActivityResult under request code 3.
 */
package vn.ixtavio.tudienanhviet.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.speech.RecognizerIntent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import unnamed.DictionaryReader;
import unnamed.HistoryDao;
import unnamed.KeyboardUtils;
import unnamed.SearchTask;
import unnamed.Word;
import unnamed.WordAdapter;
import unnamed.WordFragment;

import vn.ixtavio.tudienanhviet.R;
import vn.ixtavio.tudienanhviet.widget.SearchWordView;

public class WordActivity extends SearchWordView implements SearchTask.OnResultListener {

    private ListView vocabularyList;
    private ListView historyList;
    private Word currentWord = new Word();
    private WordAdapter vocabularyAdapter;
    private WordAdapter historyAdapter;
    /**
     * The running search, if any, kept so that a newer query can cancel it.
     */
    private SearchTask searchTask = null;
    /**
     * Mode of the last onSearch call; onResult and onSearchCleared read it.
     */
    private boolean exactMatch = false;
    private LinearLayout vocabularyLayout;
    /**
     * Trimmed lower-case text of the last search, tested against the first result in onResult.
     */
    private String query;
    /**
     * Set by an exact-match onSearch and cleared once a matching result is shown; a miss leaves it
     * set until the next onSearch overwrites it.
     */
    private boolean lookupPending = false;
    
    /**
     * Checks that some activity can handle speech recognition before launching it; if none can, a
     * toast is shown instead. English recognition is requested, and the reply arrives in
     * onActivityResult under request code 3.
     */
    private void startVoiceSearch() {
        PackageManager pManager = getApplicationContext().getPackageManager();
        List<ResolveInfo> activities = pManager.queryIntentActivities(new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);

        if (activities.size() != 0) {
            Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
            startActivityForResult(i, 3);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Xin lỗi, thiết bị của bạn không hỗ trợ chức năng này", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onSearch(String text, boolean exactMatch) {
        // Only one search runs at a time: an unfinished task is cancelled before the new one
        // starts.
        if (searchTask != null && !searchTask.isCancelled()) {
            searchTask.cancel(true);
        }
        if (exactMatch) {
            vocabularyList.setVisibility(View.GONE);
            historyList.setVisibility(View.GONE);
        } else {
            // With empty text in non-exact mode, the screen falls back to the history list and
            // hides the detail layout.
            if(text.length() > 0){
                historyList.setVisibility(View.GONE);
                vocabularyList.setVisibility(View.VISIBLE);
            }else{
                historyList.setVisibility(View.VISIBLE);
                vocabularyList.setVisibility(View.GONE);
                vocabularyLayout.setVisibility(View.GONE);
            }
        }
        // The task gets the trimmed lower-case text, the same value that is stored in query below.
        searchTask = new SearchTask(this, text.trim().toLowerCase());
        searchTask.setListener(this);
        searchTask.execute();
        // onResult reads both flags to decide whether to open a word or list the results.
        this.exactMatch = exactMatch;
        lookupPending = exactMatch;
        query = text.trim().toLowerCase();
    }

    @Override
    public void onResult(List<Word> results) {
        if (lookupPending) {
            // A hit needs at least one result whose first entry contains the query; e.g. query
            // "run" accepts a first result "running" but not "ran".
            if (results.size() > 0 && results.get(0).word.contains(query)) {
                currentWord = results.get(0);
                // The meaning is read only now, from offset, just before the detail view is
                // shown.
                currentWord.mean = DictionaryReader.readDefinition(this,
                        currentWord.offset);
                showWordDetail();
                lookupPending = false;
            } else {
                Toast.makeText(getApplicationContext(), "Không tìm thấy từ " + query, Toast.LENGTH_SHORT).show();
            }
        } else {
            // With no lookup pending, an exact-match search still opens a first result that
            // contains the query; every other case, an empty list included, is shown as
            // suggestions.
            if (exactMatch && results.size() > 0 && results.get(0).word.contains(query)) {
                currentWord = results.get(0);
                currentWord.mean = DictionaryReader.readDefinition(this,
                        currentWord.offset);
                showWordDetail();
            } else {
                // A new adapter is made for each result set; vocabularyClickListener reads items
                // from this field, so it must match the list on screen.
                vocabularyAdapter = new WordAdapter(results);
                vocabularyList.setAdapter(vocabularyAdapter);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    private AdapterView.OnItemClickListener vocabularyClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // The definition is read from the stored offset only when an item is clicked, not for
            // every item in the list.
            currentWord = vocabularyAdapter.getItem(position);

            currentWord.mean = DictionaryReader.readDefinition(WordActivity.this,
                    currentWord.offset);
            showWordDetail();
        }

    };

    private AdapterView.OnItemClickListener historyClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // History items open in HistoryDetailActivity, which gets only the word text and the
            // english flag, not this screen's detail frame.
            currentWord = historyAdapter.getItem(position);

            Intent intent = new Intent(WordActivity.this, HistoryDetailActivity.class);
            intent.putExtra("wordName", currentWord.word);
            intent.putExtra("english", currentWord.english);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
        }

    };

    public void showHistory() {
        // Mode 1 hides both menu items in onPrepareOptionsMenu; the invalidateOptionsMenu call
        // below makes that take effect.
        setMode(1);
        vocabularyLayout.setVisibility(View.GONE);
        vocabularyList.setVisibility(View.GONE);
        historyList.setVisibility(View.VISIBLE);
        
        // History is read from HistoryDao again on each call, so it includes the words saved by
        // showWordDetail.
        historyAdapter = new WordAdapter(new HistoryDao(this).getHistory());
        historyList.setAdapter(historyAdapter);
        invalidateOptionsMenu();
    }

    @Override
    public void onSearchCleared() {
        // Ignored after an exact-match search, so clearing the box then leaves the current views
        // as they are.
        if(!exactMatch) {
            historyAdapter = new WordAdapter(new HistoryDao(this).getHistory());
            historyList.setAdapter(historyAdapter);
            historyList.setVisibility(View.VISIBLE);
            vocabularyList.setVisibility(View.GONE);
        }
    }

    public void showWordDetail() {
        // Every word shown here is saved to history first, whichever path opened it.
        new HistoryDao(this).saveHistory(currentWord);
        setMode(2);
        vocabularyLayout.setVisibility(View.VISIBLE);
        vocabularyList.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        invalidateOptionsMenu();
        // Picks the header text by the word's english flag.
        if (currentWord.english) {
            setWordText("Từ điển anh việt");
        } else {
            setWordText("Từ điển việt anh");
        }
        // replace removes any earlier WordFragment in wordFrame, so only the latest word is shown.
        WordFragment wordFrag = WordFragment.newInstance(currentWord, false);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.wordFrame, wordFrag);
        ft.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 3 matches startVoiceSearch; a cancelled recognizer returns a different
        // result code and is ignored.
        if (requestCode == 3 && resultCode == RESULT_OK) {

            ArrayList<String> thingsYouSaid = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (thingsYouSaid.size() > 0) {
                // Only the top recognition candidate is used.
                String query = thingsYouSaid.get(0);
                // Speech skips SearchTask and goes straight to findEntry; a null return means no
                // entry, and a toast is shown.
                Word word = DictionaryReader.findEntry(this, query);
                if(word == null) {
                    Toast.makeText(this, "Không tìm thấy từ " + query, Toast.LENGTH_SHORT).show();
                }
                else {
                    currentWord = word;
                    currentWord.mean = DictionaryReader.readDefinition(WordActivity.this,
                       currentWord.offset);
                    showWordDetail();
                }
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word);
        vocabularyList = (ListView) findViewById(R.id.vocabularyListView);
        vocabularyLayout = (LinearLayout) findViewById(R.id.vocabularyLayout);
        vocabularyList.setOnItemClickListener(vocabularyClickListener);

        historyList = (ListView) findViewById(R.id.historyListView);
        historyList.setOnItemClickListener(historyClickListener);

        // With extras, the word opens directly. A missing "english" reads as false and the definition
        // comes as "wordMean".
        Bundle b = getIntent().getExtras();
        if (b != null) {
            currentWord.word = b.getString("wordName");
            currentWord.english = b.getBoolean("english");
            // The meaning arrives ready in the extra, so DictionaryReader is not called on this
            // path.
            currentWord.mean = b.getString("wordMean");
            
            showWordDetail();
        } else {
            showHistory();
        }
        // Runs after showWordDetail or showHistory and replaces any header text that
        // showWordDetail set.
        if (currentWord.english) {
            setWordText("Từ điển tiếng anh");
        } else {
            setWordText("Từ điển tiếng việt");
        }
    }

   
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.word, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
        case R.id.action_search:
            showHistory();
            break;
        case R.id.action_voice:
            startVoiceSearch();
            break;
      }
      // Every item is reported as handled.
      return true;
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // In any mode other than 1 or 2, both items stay as inflated.
        if(getMode()==2){
            menu.findItem(R.id.action_search).setVisible(true);
            menu.findItem(R.id.action_voice).setVisible(true);
        }else if(getMode()==1){
            menu.findItem(R.id.action_voice).setVisible(false);
            menu.findItem(R.id.action_search).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        // In mode 2 the keyboard is requested 100 ms after resuming, posted on the edit text
        // rather than run at once.
        if(getMode() == 2) {
            searchEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showKeyboard(WordActivity.this, WordActivity.this.searchEditText);
                }
            }, 100);
        }
        super.onResume();
    }
}
