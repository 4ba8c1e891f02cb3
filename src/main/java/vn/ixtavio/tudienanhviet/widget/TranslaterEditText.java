/*
 * Compound input that inflates the translater layout into itself and pairs its edit field with a
 * clear element. Once the text changes, the clear element is shown only while the field holds
 * text. Emptying the field, whether by the clear element, setText or typing, hides it and calls
 * the listener's onInputCleared. getText and getView expose the field's text and the field itself.
 */
package vn.ixtavio.tudienanhviet.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import vn.ixtavio.tudienanhviet.R;

public class TranslaterEditText extends LinearLayout {
	
	public interface OnTranslaterListener {		
		public void onInputCleared();
	}
	
	
	private Context context;
	private View clearView;
	private EditText inputEditText;	
	private OnTranslaterListener translaterListener;
	
	public String getText(){
		return inputEditText.getText().toString();
	}
	
	public EditText getView(){
		return inputEditText;		
	}
	
	public void setOnTranslaterListener(OnTranslaterListener translaterListener){
		this.translaterListener = translaterListener;
	}
	
	public void setText(String text){
		inputEditText.setText(text);		
	}

	public TranslaterEditText(Context context) {
		this(context, null);
	}


	/**
	 * The one-argument constructor delegates here with null attributes, so every instance is built
	 * by this constructor.
	 */
	public TranslaterEditText(Context context, AttributeSet attrs) {		
		super(context, attrs);
		this.context = context;
		
		LayoutInflater layoutInflater = 
		        (LayoutInflater)context.getSystemService
		          (Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.widget_translater, this, true);
		
		inputEditText = (EditText) this
				.findViewById(R.id.inputEditText);
		
		clearView = this.findViewById(R.id.clearView);
		clearView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				inputEditText.setText("");
			}
		});
		
		inputEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The listener is called without a null check, so setOnTranslaterListener must run
				// before the field is first emptied.
				if (inputEditText.getText().toString().length() == 0){
					clearView.setVisibility(View.GONE);
					translaterListener.onInputCleared();					
				}else{
					clearView.setVisibility(View.VISIBLE);
				}
				
			}
		});
		
	}

}
