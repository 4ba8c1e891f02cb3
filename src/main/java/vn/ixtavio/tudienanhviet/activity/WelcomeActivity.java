/*
 * Shows a five-page intro in a ViewPager with a CirclePageIndicator. The cancel button reads "BỎ
 * QUA" until the last page, where it reads "XONG". Tapping it closes the intro. When runApp is
 * true, the tap first opens MainActivity and records through AppPreferences that the first run is
 * done.
 */
package vn.ixtavio.tudienanhviet.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import unnamed.AppPreferences;
import unnamed.WelcomeFragments;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import vn.ixtavio.tudienanhviet.R;

public class WelcomeActivity extends FragmentActivity {

	private CirclePageIndicator pageIndicator;

	private ViewPager viewPager;

	private WelcomePagerAdapter pagerAdapter;

	private LinearLayout cancelLayout;
	private TextView cancelTextView;

	/**
	 * True by default. An intent with extras but no runApp key sets it to false, because
	 * Bundle.getBoolean returns false for a missing key. When it is false, the cancel button only
	 * closes this screen.
	 */
	private boolean runApp = true;

	/**
	 * Page order and page count come from this array; both the adapter and the last-page check
	 * read its length.
	 */
	int[] pageLayouts = new int[] { R.layout.fragment_welcome_1, R.layout.fragment_welcome_2,
			R.layout.fragment_welcome_3, R.layout.fragment_welcome_4, R.layout.fragment_welcome_5 };

	class WelcomePagerAdapter extends FragmentPagerAdapter {

		public WelcomePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// position indexes pageLayouts directly, so it must stay below getCount().
			return WelcomeFragments.newInstance(pageLayouts[position]);
		}

		@Override
		public int getCount() {
			return pageLayouts.length;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		Bundle data = this.getIntent().getExtras();
		if (data != null) {
			runApp = data.getBoolean("runApp");
		}

		cancelLayout = (LinearLayout) findViewById(R.id.cancelView);
		cancelTextView = (TextView) findViewById(R.id.cancelTextView);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

		cancelLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (runApp) {
					startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
					overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
					// Marked done only on the runApp path, so opening the intro with runApp false
					// leaves the stored flag as it was.
					AppPreferences.setFirstRunDone();
				}
				finish();
			}
		});

		pagerAdapter = new WelcomePagerAdapter(getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.pager);
		// With five pages, a limit of 4 keeps every other page loaded, so swiping never has to
		// rebuild a fragment.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setAdapter(pagerAdapter);
		pageIndicator.setViewPager(viewPager);

		// The listener is set on the indicator, which the line before bound to the pager.
		pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				cancelTextView.setTextColor(Color.parseColor("#FFFFFF"));
				pageIndicator.setFillColor(Color.parseColor("#FFFFFF"));
				pageIndicator.setStrokeColor(Color.parseColor("#80FFFFFF"));
				// getCount() returns pageLayouts.length, so the button label changes on index 4.
				if (position == pagerAdapter.getCount() - 1) {
					cancelTextView.setText("XONG");
				} else {
					cancelTextView.setText("BỎ QUA");
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}
}
