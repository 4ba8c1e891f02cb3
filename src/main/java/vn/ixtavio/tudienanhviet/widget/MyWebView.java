/*
 * WebView that lays text out in a single column and renders an HTML fragment as a full UTF-8 page
 * that links a stylesheet from the app's assets.
 */
package vn.ixtavio.tudienanhviet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class MyWebView extends WebView {

	public MyWebView(Context context) {
		super(context);
		init();
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();	
	}

	
	private void init(){		
		this.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}
	
	/**
	 * stylesheet is a path relative to the assets folder, and content is inserted as is into the
	 * body; the assets base URL also lets relative links inside content resolve there.
	 */
	public void setContent(String stylesheet, String content){
		loadDataWithBaseURL(
			    "file:///android_asset/", 
			    "<html>" +
			    		" <head> " +
			    		"<meta charset=\"UTF-8\" />" +
			    		"<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />" +
			    		       "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/" + stylesheet + "\">" +
			    		     " </head>" +
			    " <body>"+ content 
			    + "</body>" +
			    		"</html>", 
			    "text/html", 
			    "UTF-8", null);
	}
}
