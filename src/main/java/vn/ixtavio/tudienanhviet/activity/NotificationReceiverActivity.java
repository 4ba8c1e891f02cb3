/*
 * Shows the fast-search dialog layout as a plain activity with a fixed window title.
 */
package vn.ixtavio.tudienanhviet.activity;

import android.app.Activity;
import android.os.Bundle;

import vn.ixtavio.tudienanhviet.R;

public class NotificationReceiverActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_fast_search);
		setTitle("Từ Điển Plus");
	}
}
