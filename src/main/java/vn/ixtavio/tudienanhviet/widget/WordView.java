/*
 * Shows dictionary entries as HTML inside a WebView that reflows its content into one column. Each
 * constructor sets that layout right after super. setEmpty loads a page that has the shared
 * stylesheet and an empty body. setText puts the caller's HTML markup into the same page.
 */
package vn.ixtavio.tudienanhviet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WordView extends WebView {

	/**
	 * Each constructor calls setSingleColumnLayout after super, so the layout applies however the
	 * view is inflated or built.
	 */
	public WordView(Context context) {
		super(context);
		this.setSingleColumnLayout();
	}

	public WordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setSingleColumnLayout();
	}

	public WordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setSingleColumnLayout();
	}

	/**
	 * SINGLE_COLUMN makes the WebView fit content to the view width, so long definitions wrap
	 * instead of scrolling sideways.
	 */
	private void setSingleColumnLayout() {
		this.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	public void setEmpty() {
		
		// The style rules target the classes define, example, topic, subtopic and achive, plus h3
		// for titles. Markup passed to setText needs these classes to pick up this styling.
		String header = 
		"<HEAD>" + "<style type='text/css'> "
				+ "body {padding-left:12px;padding-right:12px;padding-bottom:12px;" +

				"padding-top:0px; font-family: sans-serif-light;} "
				+ "p {margin-top: 5px; margin-bottom:5px;} " +
				
				// Links
				"a {text-decoration: none; border-bottom: 1px solid #c9c9c9;}" +
				
				// Achivements
				"p.achive{padding-top:10px;}" 
				+ "p.achive a{text-decoration: none;border-bottom: 1px solid #a3a3a3;}" +
				"p.achive:before {content: \"▪\";font-weight: bold; padding-right:5px; color:#666666} "+
				// Title
				
				"h3 {color:#FF4444; margin-bottom:5px;} " +

				// DEFINE
				"p.define {padding-top:10px;padding-bottom:5px} p.define:before {content: \"▪\";"
				+ "font-weight: bold; padding-right:5px; color:#666666} "
				+ "p.define span {COLOR:#000000;} "+
				
				// Example
				"p.example {COLOR:#666666; padding-left:20px;} p.example span{COLOR:#000000;} " +
				
				// Subtopic
				"p.subtopic {font-weight: bold; padding-top:12px;padding-bottom:6px} "
				
				// Topic
				+ "p.topic {font-weight: bold; padding-top:12px;padding-bottom:6px}"
				+ " p.topic span{COLOR:#666666;}"
				
				+ " </style>"
				+ "<meta name='viewport' content='user-scalable=0'/>"
				+ "</HEAD>";

		// An empty body leaves only the styled, blank page, which clears any earlier entry.
		String body = "";

		String rawString = header + "<HTML>" + "<BODY>"
				+ body + "</BODY>" + "</HTML>";
		this.loadDataWithBaseURL("file:///android_asset/", rawString,
				"text/html", "UTF-8", null);

	}

	/**
	 * The text is added as raw HTML without escaping, so tags in it render. A null argument is
	 * added as the word null.
	 */
	public void setText(String text) {
		
		// This stylesheet repeats the one in setEmpty, so a style change must be made in both
		// places.
		String rawString = 
		"<HEAD>" 
		
		+ "<style type='text/css'> "
			+ "body {padding-left:12px;padding-right:12px;padding-bottom:12px;" +

			"padding-top:0px; font-family: sans-serif-light;} "
			+ "p {margin-top: 5px; margin-bottom:5px;} " +
			
			// Links
			"a {text-decoration: none; border-bottom: 1px solid #c9c9c9;}" +
			
			// Achivements
			"p.achive{padding-top:10px;}" 
			+ "p.achive a{text-decoration: none;border-bottom: 1px solid #a3a3a3;}" +
			"p.achive:before {content: \"▪\";font-weight: bold; padding-right:5px; color:#666666} "+
			// Title
			
			"h3 {color:#FF4444; margin-bottom:5px;} " +

			// DEFINE
			"p.define {padding-top:10px;padding-bottom:5px} p.define:before {content: \"▪\";"
			+ "font-weight: bold; padding-right:5px; color:#666666} "
			+ "p.define span {COLOR:#000000;} "+
			
			// Example
			"p.example {COLOR:#666666; padding-left:20px;} p.example span{COLOR:#000000;} " +
			
			// Subtopic
			"p.subtopic {font-weight: bold; padding-top:12px;padding-bottom:6px} "
			
			// Topic
			+ "p.topic {font-weight: bold; padding-top:12px;padding-bottom:6px}"
			+ " p.topic span{COLOR:#666666;}"
			
			+ " </style>"
		+ "<meta name='viewport' content='user-scalable=0'/>"
		+ "</HEAD>";

		String rawString1 = rawString + "<HTML>" + "<BODY>"
				+ text + "</BODY>" + "</HTML>";
		this.loadDataWithBaseURL("file:///android_asset/", rawString1,
				"text/html", "UTF-8", null);
	}

}
