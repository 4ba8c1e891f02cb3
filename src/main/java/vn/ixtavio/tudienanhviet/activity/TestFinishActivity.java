/*
 * Shows the quiz score as "correct / size" and plays a win sound when correct is at least 8,
 * otherwise a lose sound. It then closes itself three seconds later. Without extras nothing is
 * shown and the screen stays open.
 */
package vn.ixtavio.tudienanhviet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import unnamed.AudioPlayer;

import vn.ixtavio.tudienanhviet.R;

public class TestFinishActivity extends Activity {

	private TextView resultTextView;

	private int correct;
	private int size;

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_test_finish);

		resultTextView = (TextView) findViewById(R.id.resultTextView);
		
		Bundle data = this.getIntent().getExtras();
		if (data != null) {
			correct = data.getInt("correct");
			size = data.getInt("size");
			
			resultTextView.setText(correct + " / " + size);
			// The threshold is a fixed count, not a share of size: 8 of 20 plays the win sound,
			// while 7 of 10 plays the lose sound.
			if (correct >= 8) {
				new AudioPlayer(this).play(R.raw.sound_win);
			} else {
				new AudioPlayer(this).play(R.raw.sound_lose);
			}
			
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					finish();
				}
			}, 3000);
		}
	}
}
