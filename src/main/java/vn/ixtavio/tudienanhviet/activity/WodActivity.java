/*
 * Shows the stored words of the day in a swipeable pager, one WordFragment per entry, with a date
 * label and previous/next arrows. The list lives in a static field that onCreate fills from
 * WordOfDayDao; the static nested adapter, the page listener and updateNavigation all read it, so
 * it must be loaded before the adapter is set. onCreate opens the page named by the "wordName"
 * extra, or the last entry when there are no extras. The refresh menu item waits one second, asks
 * the DAO for a random word, reloads the list, rebuilds the adapter and jumps to that word.
 */
package vn.ixtavio.tudienanhviet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import unnamed.Word;
import unnamed.WordFragment;
import unnamed.WordOfDayDao;

import vn.ixtavio.tudienanhviet.R;
import vn.ixtavio.tudienanhviet.widget.BackView;

public class WodActivity extends BackView {
    
    private DayPagerAdapter adapter;
    private ViewPager pager;
    private View nextView,previousView;
    private TextView dayView;
    /**
     * Kept from onCreateOptionsMenu so setRefreshing can find the refresh item; it stays null
     * until the menu is built.
     */
    private Menu menu;
    
    /**
     * Static so the static DayPagerAdapter can read it; onCreate and refreshWords replace the
     * whole list rather than changing it in place.
     */
    private static List<Word> words;
    
    private void openSearch(){
        // Opens WordActivity with no extras, so that screen starts on its history list.
        Intent intent = new Intent(this, WordActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
    } 
    
    private void refreshWords(){
        // Shows the progress spinner in place of the refresh item until the delayed work below
        // turns it off again.
        setRefreshing(true);
        
        Handler wow = new Handler();
        // The Handler is created here on the UI thread, so the work, including the DAO calls, runs
        // on that thread after 1000 ms.
        wow.postDelayed(new Runnable() {
            
            @Override
            public void run() {
                // The random pick is fetched before the list is reloaded; the loop below finds it
                // in the new list by its word text.
                Word tuday = new WordOfDayDao(WodActivity.this).getRandomWord(true);

                words = new WordOfDayDao(WodActivity.this).getAll();
                // Setting a new adapter makes the pager ask for its pages again from the reloaded
                // list.
                adapter = new DayPagerAdapter(getSupportFragmentManager());
                pager.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // If several entries share the word, the last match wins; if none matches, the
                // pager and date label keep the state setAdapter left.
                for (int i = 0; i < words.size(); i++) {
                    if(words.get(i).word.equals(tuday.word)){
                        pager.setCurrentItem(i);
                        dayView.setText(tuday.createdAt);
                    }
                }
                
                setRefreshing(false);
                // Called after the jump so the arrows fit the new position and list size.
                updateNavigation();
            }
        }, 1000);
    }
    
    /**
     * Swaps the refresh item's action view between the indeterminate progress layout and none; it
     * does nothing before the menu exists or if the item is missing.
     */
    public void setRefreshing(boolean refreshing) {
        if (menu != null) {
            MenuItem item = menu.findItem(R.id.action_refress);
            if (item != null) {
                if (refreshing) {
                    item.setActionView(R.layout.actionbar_indeterminate_progress);
                } else {
                    item.setActionView(null);
                }
            }
        }
    }
   
    
    @Override
    public void finish() {
        super.finish();
        // The animation pair is applied after finishing, so every exit path, including
        // onBackClick, animates the same way.
        overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
    }
    
    @Override
    public void onBackClick() {
        finish();
    }
    
    /**
     * Static, so it keeps no activity reference and reads the static words list; getItem passes
     * true to WordFragment.newInstance, unlike the word-book pager.
     */
    static class DayPagerAdapter extends FragmentPagerAdapter{

        public DayPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return WordFragment.newInstance(words.get(position), true);
        }

        @Override
        public int getCount() {
            return words.size();
        }
        
    }
    
    protected void showNextWord() {
        // ViewPager clamps the target index into range, and the arrow is hidden on the last page
        // anyway.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        updateNavigation();
    }
    
    protected void showPreviousWord() {
        pager.setCurrentItem(pager.getCurrentItem() - 1);
        updateNavigation();
    }
    
    /**
     * Hides next on the last page and previous on the first; e.g. with 5 words at index 4, next is
     * hidden and previous shown, and with one word both are hidden.
     */
    public void updateNavigation() {
        if (pager.getCurrentItem() == words.size() - 1) {
            nextView.setVisibility(View.GONE);
        } else {
            nextView.setVisibility(View.VISIBLE);
        }
        if (pager.getCurrentItem() == 0) {
            previousView.setVisibility(View.GONE);
        } else {
            previousView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wod);
        dayView = (TextView)findViewById(R.id.dayTextView);
        // Loaded before the adapter is attached, because getCount reads this list once the pager
        // has an adapter.
        words = new WordOfDayDao(this).getAll();

        previousView = findViewById(R.id.backAchiveView);
        previousView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPreviousWord();
            }
        });

        nextView = findViewById(R.id.nextAchiveView);
        nextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showNextWord();
            }
        });
        setBackText("Từ vựng hàng ngày");
        pager = (ViewPager)findViewById(R.id.pager);
        adapter = new DayPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            
            @Override
            public void onPageSelected(int arg0) {
                // Keeps the date label in step with every page change, from swipes or arrow taps.
                Word word = WodActivity.words.get(arg0);
                dayView.setText(word.createdAt);
                updateNavigation();
            }
            
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Runs while the pager is still on page 0, so previous starts hidden; the jumps below fire
        // onPageSelected when they change the page, and that updates the arrows again.
        updateNavigation();
        
        
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Only the name and date from the extras are used: the page is found by matching the
            // name, and the label shows the date that was passed in.
            Word w = new Word();
            w.word = b.getString("wordName");
            w.createdAt = b.getString("createdAt");

            for (int i = 0; i < words.size(); i++) {
                
                if (words.get(i).word.equals(w.word)) {
                    pager.setCurrentItem(i);
                    dayView.setText(w.createdAt);
                }
            }
        } else {
            // Without extras the pager opens on the last entry of the list.
            Word word = WodActivity.words.get(WodActivity.words.size()-1);
            pager.setCurrentItem(WodActivity.words.size()-1);
            dayView.setText(word.createdAt);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Stored for setRefreshing, which needs the refresh item.
        this.menu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.wod, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
        case R.id.action_search:
            openSearch();
            break;
        case R.id.action_refress:
        	refreshWords();
        break;
      }
      // Every item is reported as handled, including any not matched above.
      return true;
    }

}
