/*
 * GridView that, when its height is wrap_content, measures with an AT_MOST height large enough for
 * every row, so its height grows to fit the content; any other height spec passes through
 * unchanged.
 */
package vn.ixtavio.tudienanhviet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);		
	}

	public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With wrap_content, measure with a very large AT_MOST height so all rows are laid out
		int	expandSpec = heightMeasureSpec;    	
    	// getLayoutParams must be non-null here, which holds once the view has layout params from
    	// a parent.
    	if (getLayoutParams().height == LayoutParams.WRAP_CONTENT){
    		expandSpec = MeasureSpec.makeMeasureSpec(1073741823, MeasureSpec.AT_MOST);
    	}        
        super.onMeasure(widthMeasureSpec,  expandSpec);
        
    }
}
