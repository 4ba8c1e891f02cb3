/*
 * Base activity that swaps the action bar's home icon and title for an inflated custom view, and
 * sends clicks on that view's back element to the abstract onBackClick each subclass supplies.
 * setBackText writes into the custom view's label, so it works only after onCreate has bound
 * backTextView.
 */
package vn.ixtavio.tudienanhviet.widget;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import vn.ixtavio.tudienanhviet.R;

public abstract class BackView extends FragmentActivity {
	public abstract void onBackClick();
	private TextView backTextView;
	private View backView;	

	public void setBackText(String text){
		backTextView.setText(text);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);

		View mCustomView = mInflater
				.inflate(R.layout.widget_back, null);
		
		backTextView = (TextView) mCustomView
				.findViewById(R.id.backTextView);
		
		backView = mCustomView
				.findViewById(R.id.backView);
		backView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				onBackClick();
			}
		});
		

		// Setting the custom view alone does not show it; the custom display flag on the next line
		// must also be turned on.
		mActionBar.setCustomView(mCustomView);
		mActionBar.setDisplayShowCustomEnabled(true);
	}
}
