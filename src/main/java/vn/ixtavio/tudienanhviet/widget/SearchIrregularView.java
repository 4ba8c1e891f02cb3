/*
 * Base activity whose action bar carries a custom search bar with two modes: an edit layout
 * holding the search field and a view layout showing a word. Clicking the search element enters
 * edit mode, clicking the clear element returns to word mode and calls onSearchCleared, and the
 * back element calls onBackClick. Every change to the field's text, including the resets setMode
 * performs, goes to onSearchTextChanged. setMode, setWordText and clearSearch need onCreate to
 * have bound the views first.
 */
package vn.ixtavio.tudienanhviet.widget;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.KeyboardUtils;

import vn.ixtavio.tudienanhviet.R;

public abstract class SearchIrregularView extends Activity  {
	public abstract void onBackClick();
	public abstract void onSearchTextChanged(String searchText);
	public abstract void onSearchCleared();
	/**
	 * Public; text set on it by any caller reaches onSearchTextChanged through the watcher added
	 * in onCreate.
	 */
	public EditText searchEditText;
	private RelativeLayout editLayout;
	private RelativeLayout viewLayout;
	private TextView wordView;
	/**
	 * Last value passed to setMode; any value other than 1 or 2 is stored but changes nothing on
	 * screen.
	 */
	private int mode;
	
	
	
	// mode 1: edit the search text, mode 2: show the word
	public void setMode(int mode){
		this.mode = mode;
		if (mode == 1){
			editLayout.setVisibility(View.VISIBLE);
			viewLayout.setVisibility(View.GONE);
			searchEditText.requestFocus();
			// Focus is requested before the text is emptied, and emptying fires the watcher, so a
			// subclass gets onSearchTextChanged with an empty string on each switch to edit mode.
			searchEditText.setText("");
			KeyboardUtils.showKeyboard(this, searchEditText);
					
			
		}else if (mode == 2){
			editLayout.setVisibility(View.GONE);
			viewLayout.setVisibility(View.VISIBLE);			
			searchEditText.setText("");			
			KeyboardUtils.hideKeyboard(this, searchEditText);
		}	
	}
	
	public void setWordText(String text){
		wordView.setText(text);
	}
	
	/**
	 * Switches to word mode before notifying, so onSearchCleared runs after the field is emptied
	 * and the keyboard hidden.
	 */
	protected void clearSearch(){
		setMode(2);
		onSearchCleared();		
	}
	
	protected void showSearchEdit(){		
		setMode(1);	
	}
	
	private View backView;
	private View searchView;
	private View clearView;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);

		View mCustomView = mInflater
				.inflate(R.layout.widget_search_irrefular, null);
		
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
		
		searchView = mCustomView
				.findViewById(R.id.searchView);		
		searchView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				showSearchEdit();
			}
		});
		
		clearView = mCustomView
				.findViewById(R.id.clearView);
		clearView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clearSearch();
				
			}
		});		
		

		backView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				onBackClick();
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
				onSearchTextChanged(searchEditText.getText().toString());
			}
		});
		
		mActionBar.setCustomView(mCustomView);
		mActionBar.setDisplayShowCustomEnabled(true);
		KeyboardUtils.hideKeyboard(this, searchEditText);	
	}
}
