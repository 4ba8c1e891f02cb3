/*
 * WebView that shows word entries as HTML. setText wraps a fragment in a page whose inline
 * stylesheet styles paragraph classes such as pronounce, define and example. setEmpty loads the
 * same page with an empty body. Both load with the assets folder as base URL, so relative links
 * resolve there, and text is laid out in a single column.
 */
package vn.ixtavio.tudienanhviet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WordPopupView extends WebView {

	public WordPopupView(Context context) {
		super(context);
		init();
	}

	public WordPopupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public WordPopupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Applied in every constructor, so both loading methods render with the same layout
		// algorithm.
		this.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	/**
	 * Clears the content while keeping the same styled page; setText("") loads exactly the same
	 * markup.
	 */
	public void setEmpty() {
		// The viewport meta turns off user scaling, and the style block puts a bullet mark before
		// achive, define and example paragraphs and indents examples by 12px.
		loadDataWithBaseURL(
				"file:///android_asset/",
				"<HEAD><style type='text/css'> body {padding-left:12px;padding-right:12px;padding-bottom:12px;padding-top:0px; font-family: sans-serif-light;} p {margin-top: 5px; margin-bottom:5px;} a {text-decoration: none;border-bottom: 1px solid #a3a3a3;}p.achive{padding-top:10px;}p.achive a{text-decoration: none;border-bottom: 1px solid #a3a3a3;}p.achive:before {content: \"▪\";font-weight: bold; padding-right:5px; color:#666666} p.pronounce {color:#4c4c4c;font-weight: bold;} p.pronounce span{color:#666666; font-weight: normal;} h4 {color:#FF4444; margin-bottom:10px;margin-top:10px;} p.define {padding-top:5px;padding-bottom:5px} p.define:before {content: \"▪\";font-weight: bold; padding-right:5px; color:#666666} p.define b {color:#666666;font-weight: normal;} p.define span {COLOR:#666666} p.example {COLOR:#666666; padding-left:12px;} p.example:before {content: \"▪\";font-weight: bold; padding-right:5px; color:#666666} p.example span{COLOR:#666666} p.abc {padding-top:4px} p.topic {} </style><meta name='viewport' content='user-scalable=0'/></HEAD><HTML><BODY></BODY></HTML>",
				"text/html", "UTF-8", null);
	}

	public void setText(String text) {
		// text is inserted as is between the BODY tags, so it must already be HTML; the markup
		// repeats the string in setEmpty, so a style change must be made in both.
		loadDataWithBaseURL(
				"file:///android_asset/",
				"<HEAD><style type='text/css'> body {padding-left:12px;padding-right:12px;padding-bottom:12px;padding-top:0px; font-family: sans-serif-light;} p {margin-top: 5px; margin-bottom:5px;} a {text-decoration: none;border-bottom: 1px solid #a3a3a3;}p.achive{padding-top:10px;}p.achive a{text-decoration: none;border-bottom: 1px solid #a3a3a3;}p.achive:before {content: \"▪\";font-weight: bold; padding-right:5px; color:#666666} p.pronounce {color:#4c4c4c;font-weight: bold;} p.pronounce span{color:#666666; font-weight: normal;} h4 {color:#FF4444; margin-bottom:10px;margin-top:10px;} p.define {padding-top:5px;padding-bottom:5px} p.define:before {content: \"▪\";font-weight: bold; padding-right:5px; color:#666666} p.define b {color:#666666;font-weight: normal;} p.define span {COLOR:#666666} p.example {COLOR:#666666; padding-left:12px;} p.example:before {content: \"▪\";font-weight: bold; padding-right:5px; color:#666666} p.example span{COLOR:#666666} p.abc {padding-top:4px} p.topic {} </style><meta name='viewport' content='user-scalable=0'/></HEAD><HTML><BODY>"
						+ text + "</BODY></HTML>", "text/html", "UTF-8", null);
	}
}
