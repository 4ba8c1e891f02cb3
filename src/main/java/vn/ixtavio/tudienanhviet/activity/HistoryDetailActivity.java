/*
 * Pages through the lookup history, one WordFragment per word. onCreate loads every history word
 * into the static list that the nested WordPagerAdapter reads, then jumps to the word named in the
 * "wordName" extra. The previous and next arrows and the page listener all call updateNavigation,
 * and the counter shows the one-based page over the total. The search menu item opens WordActivity
 * and closes this screen.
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

import unnamed.HistoryDao;
import unnamed.Word;
import unnamed.WordFragment;

import vn.ixtavio.tudienanhviet.R;
import vn.ixtavio.tudienanhviet.widget.BackView;

/**
 * Activity hiển thị chi tiết từng từ trong lịch sử tra cứu,
 * cho phép chuyển qua lại giữa các từ đã tra.
 */
public class HistoryDetailActivity extends BackView {

	private ViewPager pager;
	private WordPagerAdapter pagerAdapter;
	private TextView dayTextView;
	private View previousView;
	private View nextView;
	
	/**
	 * This is static so that the static WordPagerAdapter can read it. Each onCreate replaces it,
	 * and it is shared by every instance of this activity.
	 */
	private static List<Word> words;
	private String wordName;
	private String createdAt;

	/**
	 * finish runs after startActivity, so the search screen takes this screen's place instead of
	 * stacking on top of it.
	 */
	private void openSearch() {
		startActivity(new Intent(this, WordActivity.class));
		overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
		finish();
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

	/**
	 * These are reached only through arrows that updateNavigation hides at the ends, so the pager
	 * index stays in range.
	 */
	protected void showNext() {
		pager.setCurrentItem(pager.getCurrentItem() + 1);
		updateNavigation();
	}

	protected void showPrevious() {
		pager.setCurrentItem(pager.getCurrentItem() - 1);
		updateNavigation();
	}
	
	public void updateNavigation(){
		// With 5 words, page 4 hides the next arrow and page 0 hides the previous arrow. With a
		// single word, both arrows are hidden.
		if(pager.getCurrentItem() == words.size()-1){
			nextView.setVisibility(View.GONE);
		}else{
			nextView.setVisibility(View.VISIBLE);
		}
		
		if(pager.getCurrentItem() == 0){
			previousView.setVisibility(View.GONE);
		}else{
			previousView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_detail);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			wordName = bundle.getString("wordName");
			createdAt = bundle.getString("createdAt");
			
			
			dayTextView = (TextView) findViewById(R.id.dayTextView);
			
			words = new HistoryDao(this).getHistory();

			previousView = findViewById(R.id.backAchiveView);
			previousView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showPrevious();
				}
				
			});
			
			nextView = findViewById(R.id.nextAchiveView);
			nextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showNext();
				}
				
			});
			
			setBackText("Lịch sử tra từ");

			pager = (ViewPager) findViewById(R.id.pager);
			pagerAdapter = new WordPagerAdapter(getSupportFragmentManager());
			pager.setAdapter(pagerAdapter);
			pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}

				@Override
				public void onPageSelected(int position) {
					// The position starts at zero, so the third of 5 pages reads "3/5".
					dayTextView.setText((position + 1) + "/" + words.size());
					updateNavigation();
				}
			});
			// This runs before the jump below so that the arrows are already correct for page 0.
			updateNavigation();
			
			// The loop does not break, so if a word appears more than once, the last match wins.
			// The text is set here because setCurrentItem to the page that is already current (i =
			// 0) does not fire onPageSelected. If nothing matches, the pager stays on page 0 and
			// the counter text is left unset.
			for(int i = 0;i< words.size(); i++){
				if(words.get(i).word.equals(wordName)){
					pager.setCurrentItem(i);
					dayTextView.setText((i+1) + "/" + words.size());
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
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

		// This returns true for every item, including ones not handled in the switch.
		return true;
	}


	static class WordPagerAdapter extends FragmentPagerAdapter {
		public WordPagerAdapter(FragmentManager fm) {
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
