/*
 * Shows the words saved for one month. onCreate reads the "month" extra, puts the formatted month
 * in the header, and fills ArchiveAdapter with WordOfDayDao.getWordsByMonth. Tapping a row opens
 * WodActivity for that word. Opening a screen and finishing this one both use the same transition
 * animation pair.
 */
package vn.ixtavio.tudienanhviet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.ArchiveAdapter;
import unnamed.DateFormatUtils;
import unnamed.Word;
import unnamed.WordOfDayDao;

import vn.ixtavio.tudienanhviet.R;
import vn.ixtavio.tudienanhviet.widget.BackView;

/**
 * Activity hiển thị danh sách từ của một tháng 
 * và cho phép chọn một từ để xem.
 */
public class AchiveActivity extends BackView implements AdapterView.OnItemClickListener {

	private ListView listView;
	private TextView monthTextView;
	private ArchiveAdapter adapter;
	private String month;
	
	@Override
	public void finish() {
		super.finish();
		// The animation is set after super.finish so that the closing transition replaces the
		// default one.
		overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
	}

	@Override
	public void onBackClick() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_achive);
		
		Bundle bundle = getIntent().getExtras();
		// Without extras, no view, listener or adapter is set up, and the screen shows only the
		// bare layout.
		if (bundle != null) {
			month = bundle.getString("month");
			
			listView = (ListView) findViewById(R.id.listView);
			monthTextView = (TextView) findViewById(R.id.monthTextView);
			
			monthTextView.setText(DateFormatUtils.toMonthYear(this, month));
			listView.setOnItemClickListener(this);
			
			// The month's list is loaded once here and is not reloaded while the activity stays
			// open.
			adapter = new ArchiveAdapter(new WordOfDayDao(this).getWordsByMonth(month));
			listView.setAdapter(adapter);
			
			setBackText("Lưu trữ");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast relies on the adapter holding Word objects.
		Word entry = (Word) listView.getItemAtPosition(position);
		
		Intent intent = new Intent(this, WodActivity.class);
		intent.putExtra("wordName", entry.word);
		intent.putExtra("wordMean", entry.mean);
		intent.putExtra("createdAt", entry.createdAt);
		startActivity(intent);
		overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
	}
}
