/*
 * Layout that, when constructed, inflates the error layout resource into itself as its children.
 */
package vn.ixtavio.tudienanhviet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import vn.ixtavio.tudienanhviet.R;

public class ErrorView extends LinearLayout {
	public ErrorView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.widget_error, this);
	}

	/**
	 * The style argument is dropped and this delegates to the two-argument constructor, so
	 * inflation still runs exactly once.
	 */
	@SuppressWarnings("unused")
	public ErrorView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	public ErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.widget_error, this);
	}

}
