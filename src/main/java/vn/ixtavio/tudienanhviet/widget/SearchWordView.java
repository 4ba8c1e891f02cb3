/*
 * Base activity whose action bar carries a custom search bar with an edit layout holding the
 * search field and a view layout showing a word, switched by setMode. Typing reports each
 * non-empty text to onSearch with isSubmit false and an empty field to onSearchCleared, while an
 * editor action submits the current text through onSearch with isSubmit true. The back element
 * calls onBackClick.
 */
package vn.ixtavio.tudienanhviet.widget;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.KeyboardUtils;

import vn.ixtavio.tudienanhviet.R;

public abstract class SearchWordView extends FragmentActivity  {
	public abstract void onBackClick();
	public abstract void onSearch(String searchText, boolean isSubmit);
	public abstract void onSearchCleared();
	public EditText searchEditText;
	private RelativeLayout editLayout;
	private RelativeLayout viewLayout;
	private TextView wordView;
	/**
	 * Last value passed to setMode and read back by getMode; it is 0 until setMode is first
	 * called.
	 */
	private int mode;
	
	
	
	// mode 1: edit the search text, mode 2: show the word
	public void setMode(int mode){
		this.mode = mode;
		if (mode == 1){
			editLayout.setVisibility(View.VISIBLE);
			viewLayout.setVisibility(View.GONE);
			searchEditText.requestFocus();
			// Emptying the text goes through the watcher, so entering edit mode also calls
			// onSearchCleared.
			searchEditText.setText("");
			// Showing the keyboard is posted on the field's queue to run 100 ms later, after the
			// visibility change and focus request above.
			searchEditText.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					KeyboardUtils.showKeyboard(SearchWordView.this, searchEditText);					
				}
			}, 100);
			
		}else if (mode == 2){
			// Unlike edit mode, word mode keeps the field's text, so neither onSearch nor
			// onSearchCleared is triggered here.
			editLayout.setVisibility(View.GONE);
			viewLayout.setVisibility(View.VISIBLE);			
			KeyboardUtils.hideKeyboard(this, searchEditText);
		}	
	}
	
	
	public int getMode(){
		return mode;
	}
	
	public void setWordText(String text){
		wordView.setText(text);
	}
	
	private View backView;
	private View clearView;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);

		View mCustomView = mInflater
				.inflate(R.layout.widget_search, null);
		
		editLayout = (RelativeLayout) mCustomView
				.findViewById(R.id.editLayout);
		
		viewLayout = (RelativeLayout) mCustomView
				.findViewById(R.id.viewLayout);
		
		searchEditText = (EditText) mCustomView
				.findViewById(R.id.searchEditText);
		
		wordView = (TextView) mCustomView
				.findViewById(R.id.wordView);


		backView = mCustomView
				.findViewById(R.id.backView);
		backView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				onBackClick();
			}
		});
		
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Every editor action, Enter included, submits, even with empty text; returning
				// true consumes it. A hardware Enter comes down and up, and submits once, on down.
				if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
					return true;
				}
				String searchText = searchEditText.getText().toString();				 
				onSearch(searchText, true);				    
				return true;
			}
		});
		
		clearView = mCustomView
				.findViewById(R.id.clearView);
		
		clearView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Does not notify anyone itself; the watcher below calls onSearchCleared once the
				// text is empty.
				searchEditText.setText("");
				
			}
		});
		
		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {				
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				
				// Example: typing c then a calls onSearch("c", false) and onSearch("ca", false);
				// deleting both letters calls onSearch("c", false) and then onSearchCleared().
				if (searchEditText.getText().toString().length()>0){
					onSearch(searchEditText.getText().toString(), false);
				}else{
					onSearchCleared();
				}
			}
		});
		
		mActionBar.setCustomView(mCustomView);
		mActionBar.setDisplayShowCustomEnabled(true);
	}
	
	
	
}
