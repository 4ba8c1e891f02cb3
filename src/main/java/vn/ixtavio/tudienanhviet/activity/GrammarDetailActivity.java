package vn.ixtavio.tudienanhviet.activity;

import android.os.Bundle;
import android.widget.TextView;

import unnamed.TextAssetLoader;

import vn.ixtavio.tudienanhviet.R;
import vn.ixtavio.tudienanhviet.widget.BackView;
import vn.ixtavio.tudienanhviet.widget.MyWebView;

/**
 * Activity hiển thị nội dung chi tiết của một bài học ngữ pháp.
 */
public class GrammarDetailActivity extends BackView {

	private TextView nameTextView;
	private MyWebView webView;
	private String title;
	private String lession;
	private int contentIndex;
	private String content;
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
	}

	@Override
	public void onBackClick() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grammar_detail);
		
		nameTextView = (TextView) findViewById(R.id.nameTextView);
		webView = (MyWebView) findViewById(R.id.webView);

		Bundle bundle = getIntent().getExtras();
		// Without extras the title and web content stay empty.
		if (bundle != null) {
			title = bundle.getString("title");
			lession = bundle.getString("lession");
			contentIndex = bundle.getInt("contentIndex");
			
			// The content is found by index; the lesson list passes EntryDraft.contentIndex.
			content = TextAssetLoader.loadText(this, contentIndex);
			
			//Định dạng ô tiêu đề
			setBackText(lession);
			// The lesson name goes to the back bar and the lesson title goes above the content.
			nameTextView.setText(title);
			webView.setContent("style_grammar.css", content);
		}
	}
}
