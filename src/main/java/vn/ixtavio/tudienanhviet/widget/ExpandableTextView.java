/*
 * TextView subclass that remembers a line limit and forwards expand and collapse events to an
 * optional listener through a Handler bound to the creating thread's looper. Each message posted
 * to that handler picks its action by its what code, and code 2 applies arg1 as the new maximum
 * line count, so line limits can also be changed by posting a message.
 */
package vn.ixtavio.tudienanhviet.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExpandableTextView extends TextView {
	private int maxLineVisibility;

	private boolean expanded = false;

	private OnExpandListener expandListener; 
	
	public ExpandableTextView(Context context) {
		this(context, null);
	}

	public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Keeps the limit in maxLineVisibility and also applies it to the view at once.
	 */
	public void setMaxLineVisibility(int maxLines) {
		this.maxLineVisibility = maxLines;
		setMaxLines(maxLines);
	}
	
	// 1: expand event, 2: set max lines from arg1, 3: collapse event
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (expandListener != null) {
					expandListener.onExpand(expanded);
				}
				break;
			case 2:
				int h = msg.arg1;
				setMaxLines(h);
				break;
			case 3:
				if (expandListener != null) {
					expandListener.onCollapse(expanded);
				}
				break;
			}
		}
	};	

	public interface OnExpandListener {
		void onExpand(boolean expanded);
		void onCollapse(boolean expanded);
	}
	
	public void setOnExpandListener(OnExpandListener listener){
		expandListener = listener;
	}
}
