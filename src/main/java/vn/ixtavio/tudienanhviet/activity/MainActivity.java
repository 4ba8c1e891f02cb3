/*
 * Hosts the app's four-tab home screen: a ViewPager filled by TabPagerAdapter with one fragment
 * per tab, and a TabPageIndicator bound to that pager that shows the titles from tabTitles. The
 * options menu opens SettingActivity with a slide animation.
 */
package vn.ixtavio.tudienanhviet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.viewpagerindicator.TabPageIndicator;

import unnamed.MainFragment;
import unnamed.NotebookFragment;
import unnamed.PluginFragment;
import unnamed.TranslateFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import vn.ixtavio.tudienanhviet.R;

public class MainActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// With only four tabs, an off-screen limit of 4 keeps all four tab pages created while the
		// pager is shown.
		pager.setOffscreenPageLimit(4);
		pager.setAdapter(pagerAdapter);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		// setViewPager reads the page titles through the pager's adapter, so the adapter is set
		// first.
		indicator.setViewPager(pager);		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_setting:
			// Opened for a result with request code 2, using the same slide animation as the other
			// screens.
			startActivityForResult(new Intent(this, SettingActivity.class), 2);
			overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
			result = true;
			break;
		}
		// Any item other than settings leaves result false, so the event is reported as not
		// consumed.
		return result;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {				 
		return super.onPrepareOptionsMenu(menu);
	}
	
	/**
	 * Order must match the case numbers in getItem(); getCount() reports this length as the page count.
	 */
	private static final String[] tabTitles = { "Từ điển", "Dịch", "Sổ từ", "Khác" };

	/**
	 * Creates a new fragment for a position when it is asked for one. FragmentPagerAdapter keeps
	 * the fragments it creates in the FragmentManager. A position outside 0 to 3 yields null.
	 */
	class TabPagerAdapter extends FragmentPagerAdapter {

		public TabPagerAdapter(FragmentManager fm) {
		    super(fm);
		}

		@Override
		public Fragment getItem(int position) {
		    Fragment result = null;
		    switch(position) {
		    case 0:
		    	result = new MainFragment();
		    	break;
		    case 1:
		    	result = new TranslateFragment();
		    	break;
		    case 2:
		    	result = new NotebookFragment();
		    	break;
		    case 3:
		    	result = new PluginFragment();
		    	break;
		    }
		    return result;
		}

		@Override
		public int getCount() {
		    return tabTitles.length;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
		    // The modulo keeps the index inside the array; for example, position 5 gives 5 % 4 =
		    // 1, the second title.
		    return tabTitles[position % tabTitles.length];
		}
	    }
}
