/*
 * Pages through one range of words, one WordFragment per word, starting at the word tapped in the
 * list. The range and the start page arrive as intent extras. The words go into a static list that
 * both PageAdapter and updateNavigation read. The previous and next buttons move the pager by one
 * page, and the page listener keeps the counter text and button visibility in step.
 */
package vn.ixtavio.tudienanhviet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import unnamed.ExampleAssetLoader;
import unnamed.Word;
import unnamed.WordFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import vn.ixtavio.tudienanhviet.R;
import vn.ixtavio.tudienanhviet.widget.BackView;

public class PopularDetailActivity extends BackView {
	private ViewPager pager;
	private String topicName;
	private int wordIndex, wordName, wordSize, position;
	private TextView counterView;
	private PageAdapter adapter;
	private View previousView, nextView;
	/**
	 * Static so the static PageAdapter can read it; each onCreate with extras replaces it, so all
	 * instances share the list loaded last.
	 */
	private static List<Word> words;

	private void openWordSearch() {
		startActivity(new Intent(this, WordActivity.class));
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

	protected void showNextPage() {
		// setCurrentItem also fires onPageSelected when the page changes, and that updates the
		// counter.
		pager.setCurrentItem(pager.getCurrentItem() + 1);
		updateNavigation();
	};

	protected void showPreviousPage() {
		pager.setCurrentItem(pager.getCurrentItem() - 1);
		updateNavigation();
	};

	public void updateNavigation() {
		// Hides next on the last page and previous on the first. With one word both are hidden;
		// with 5 words, page index 4 hides only next.
		if (pager.getCurrentItem() == words.size() - 1)
			nextView.setVisibility(View.GONE);
		else
			nextView.setVisibility(View.VISIBLE);
		
		if (pager.getCurrentItem() == 0)
			previousView.setVisibility(View.GONE);
		else
			previousView.setVisibility(View.VISIBLE);
	}
		
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_popular_detail);

		// Without extras nothing is set up, and the layout gets no adapter or listeners.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			topicName = bundle.getString("topicName");
			wordIndex = bundle.getInt("wordIndex");
			wordName = bundle.getInt("wordName");
			wordSize = bundle.getInt("wordSize");
			position = bundle.getInt("position");

			counterView = (TextView) findViewById(R.id.dayTextView);			
			// Loaded before the adapter is created, because PageAdapter and updateNavigation read
			// words.
			words = ExampleAssetLoader.loadWords(this, wordIndex, wordSize);
			
			// Navigation
			previousView = findViewById(R.id.backAchiveView);
			previousView.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					showPreviousPage();
				}
			});

			nextView = findViewById(R.id.nextAchiveView);
			nextView.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					showNextPage();
				}
			});
			
			pager = (ViewPager) findViewById(R.id.pager);			
			adapter = new PageAdapter(getSupportFragmentManager());
			pager.setAdapter(adapter);
			pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				// Page selected
				@Override
				public void onPageSelected(int index) {
					counterView.setText((index+1) + "/" + words.size());
					updateNavigation();
				}

				// Page scrolled
				@Override
				public void onPageScrolled(int index, float position, int positionOffsetPixels) {
				}

				// Scroll state changed
				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});		
			// Runs while the pager is still on page 0. When position is not 0, the later jump
			// refreshes the buttons through onPageSelected.
			updateNavigation();
			
			setBackText(topicName);
			
			pager.setCurrentItem(position);
			// Set here because onPageSelected does not fire when position is 0, the page the pager
			// starts on.
			counterView.setText((position+1) + "/" + words.size());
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
			openWordSearch();
			break;
		default:
			break;
		}
		return true;
	}
	
	static class PageAdapter extends FragmentPagerAdapter {

		public PageAdapter(FragmentManager fm) {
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
