/*
 * Pages through the saved bookmarks one WordFragment at a time, starting at the word named by the
 * "wordName" extra, with an "n/total" counter and previous/next arrows. onCreate loads the list
 * from BookmarkDao in one of two orders chosen by AppPreferences.getBookmarkOrder. The list goes
 * into a static field read by the static nested adapter, the page listener and updateNavigation.
 * All setup sits inside the extras check, so without extras the layout is shown but the views and
 * pager are not wired up.
 */
package vn.ixtavio.tudienanhviet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import unnamed.AppPreferences;
import unnamed.BookmarkDao;
import unnamed.Word;
import unnamed.WordFragment;

import vn.ixtavio.tudienanhviet.R;
import vn.ixtavio.tudienanhviet.widget.BackView;

public class WordBookDetailActivity extends BackView {
    private WordBookPagerAdapter adapter;
    private ViewPager pager;
    private View nextView,previousView;
    private TextView pageIndexView;
    /**
     * Static so the static WordBookPagerAdapter can read it; it is reloaded on each onCreate that
     * has extras.
     */
    private static List<Word> words;
    /**
     * Word to open first, taken from the extras.
     */
    private String wordName;

    private void openSearch() {
        // Opens WordActivity with no extras, so it starts on its history list.
        Intent intent = new Intent(this, WordActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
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

    protected void showNextWord() {
        // ViewPager clamps the target index, so a tap past either end stays in range.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        updateNavigation();
    }

    protected void showPreviousWord() {
        pager.setCurrentItem(pager.getCurrentItem() - 1);
        updateNavigation();
    }

    /**
     * Next is hidden on the last page and previous on the first; with a single bookmark, both are
     * hidden.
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
        setContentView(R.layout.activity_wordbook_detail);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            wordName = b.getString("wordName");
            pageIndexView = (TextView) findViewById(R.id.dayTextView);
            // Order 1 uses getAll; any other value uses the list sorted by word.
            if (AppPreferences.getBookmarkOrder() == 1) {
                words = new BookmarkDao(this).getAll();
            } else {
                words = new BookmarkDao(this).getAllSortedByWord();
            }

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
            setBackText("Sổ từ");
            pager = (ViewPager) findViewById(R.id.pager);
            adapter = new WordBookPagerAdapter(getSupportFragmentManager());
            pager.setAdapter(adapter);
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int arg0) {
                    // The counter is 1-based: page index 2 of 5 words reads "3/5".
                    pageIndexView.setText((arg0 + 1) + "/" + words.size());
                    updateNavigation();
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
            // Runs while the pager is on page 0, before the jump below; the jump fires
            // onPageSelected when it changes the page, and that updates the arrows again.
            updateNavigation();

            // If several entries share the word, the last match is shown; with no match, the pager
            // stays on the first page and this code does not set the counter.
            for (int i = 0; i < words.size(); i++) {
                if (words.get(i).word.equals(wordName)) {
                    pager.setCurrentItem(i);
                    pageIndexView.setText((i + 1) + "/" + words.size());
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.wordbook_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                openSearch();
                break;
        }
        // Every item is reported as handled.
        return true;
    }

    /**
     * Passes false to WordFragment.newInstance, the same flag WordActivity uses for its detail
     * view.
     */
    static class WordBookPagerAdapter extends FragmentPagerAdapter {

        public WordBookPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return WordFragment.newInstance(words.get(position), false);
        }

        @Override
        public int getCount() {
            return words.size();
        }

    }
}
