/*
 * Layout that inflates the loading layout into itself, keeps its image and text children, and
 * starts the image's frame animation as soon as the view is built. setText changes the caption
 * text.
 */
package vn.ixtavio.tudienanhviet.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.ixtavio.tudienanhviet.R;

public class LoadingView extends LinearLayout {
	
	/**
	 * Assigned in init, which every constructor runs once.
	 */
	private TextView textView;	
	private ImageView imageView;

	public void setText(String text){
		textView.setText(text);
	}

	public LoadingView(Context context) {
		super(context);
		init(context, null);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs){
		LayoutInflater.from(context).inflate(R.layout.widget_loading, this);
		
		imageView = (ImageView) findViewById(R.id.loadingImageView);
		textView = (TextView) findViewById(R.id.loadingTextView);
		
		
		// The cast requires the image's drawable, as set by the layout, to be an
		// AnimationDrawable; any other drawable makes construction fail with a ClassCastException.
		AnimationDrawable loadingAnimation = (AnimationDrawable) imageView.getDrawable();
		loadingAnimation.setCallback(imageView);
		// Making it visible with restart true resets it to its first frame before start runs.
		loadingAnimation.setVisible(true, true);
		loadingAnimation.start();
	}
}
