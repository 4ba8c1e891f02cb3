/*
 * ScrollView that reports every scroll position change to at most one listener, passing itself
 * with the new and old offsets.
 */
package vn.ixtavio.tudienanhviet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewExt extends ScrollView {

	public interface OnScrollViewListener {
		void onScrolled(ScrollViewExt scrollView, int x, int y, int oldx, int oldy);
	}

	private OnScrollViewListener scrollListener = null;

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		// The superclass runs first, so the listener sees the view's state after the scroll.
		super.onScrollChanged(x, y, oldx, oldy);

		if (scrollListener != null) {
			scrollListener.onScrolled(this, x, y, oldx, oldy);
		}
		
	}

	
	/**
	 * Replaces any earlier listener; passing null stops the callbacks.
	 */
	public void setScrollViewListener(OnScrollViewListener listener){
		this.scrollListener = listener;
	}

	public ScrollViewExt(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollViewExt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewExt(Context context) {
		super(context);
	}
}
