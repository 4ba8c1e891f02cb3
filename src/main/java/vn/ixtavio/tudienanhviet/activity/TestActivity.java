/*
 * Runs a timed multiple-choice quiz. onCreate picks a word source from the action extra (word of
 * the day, bookmarks, or a range of asset words) and turns it into QuizQuestions with QuizBuilder.
 * Each CountdownTask shows the question at questionIndex before its countdown starts. A tap calls
 * checkAnswer, which cancels the task, marks the options, and two seconds later moves on or opens
 * the result. lives starts at 3, and a wrong answer or a timeout costs one. Reaching 0 lives, or
 * leaving the last question, calls openResult.
 */
package vn.ixtavio.tudienanhviet.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AudioPlayer;
import unnamed.BookmarkDao;
import unnamed.DisplayUtils;
import unnamed.ExampleAssetLoader;
import unnamed.QuizBuilder;
import unnamed.QuizQuestion;
import unnamed.Word;
import unnamed.WordOfDayDao;

import vn.ixtavio.tudienanhviet.R;
import vn.ixtavio.tudienanhviet.widget.BackView;

public class TestActivity extends BackView {

	private LinearLayout answerLayout;

	private TextView vocabularyTextView;
	private ProgressBar progressBar;

	private List<Word> words = new ArrayList<Word>();
	private List<QuizQuestion> questions;

	private AudioPlayer soundPlayer;

	/**
	 * Index into questions of the question on screen; it advances only after an answer's pause or
	 * a timeout.
	 */
	private int questionIndex = 0;
	private int correctCount = 0;
	/**
	 * The running countdown; a new task is created for every question.
	 */
	private CountdownTask countdownTask;

	/**
	 * Copy of lives read by onCreateOptionsMenu to draw the badge; it is set only through
	 * updateLives.
	 */
	private int displayedLives = 0;
	private int lives = 3;

	private String action;
	private String topicName;

	private int partIndex;
	private int partSize;

	/**
	 * Per-question timer. onPreExecute draws the question on the UI thread. doInBackground counts
	 * from 1500 down to 0 in 10 ms steps, about 15 seconds, and onPostExecute handles the timeout.
	 */
	private class CountdownTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			for (int i = 1500; i >= 0; i--) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// Checked after each sleep so that checkAnswer's cancel(true) stops the loop; a
				// cancelled AsyncTask skips onPostExecute, so the timeout path does not run as
				// well.
				if (isCancelled()) {
					break;
				}

				publishProgress(i);
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			progressBar.setProgress(values[0]);
		}

		@Override
		protected void onPreExecute() {
			// display question
			showQuestion(questions.get(questionIndex));
		}

		@Override
		protected void onPostExecute(Void result) {
			// Time ran out, so this counts as a wrong answer; for example, with lives at 1 this
			// reaches 0 and the result opens.
			lives--;
			updateLives(lives);
			if (lives == 0 || questionIndex == questions.size() - 1) {
				// show result
				openResult();
			} else {
				soundPlayer.play(R.raw.sound_wrong);
				questionIndex++;

				countdownTask = new CountdownTask();
				countdownTask.execute();
			}
		}
	}

	private void showQuestion(QuizQuestion question) {
		// The title shows a 1-based position; for example, index 2 of 10 questions gives "Câu
		// 3/10".
		this.setBackText("Câu " + (questionIndex + 1) + "/" + questions.size());

		// Old option views are removed so that child indexes match question.options indexes;
		// checkAnswer relies on that match.
		answerLayout.removeAllViews();
		vocabularyTextView.setText(Html.fromHtml(question.question));

		for (int i = 0; i < question.options.size(); i++) {

			TextView btn = new TextView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0,
					(int) DisplayUtils.dpToPx(12, TestActivity.this), 0, 0);
			btn.setLayoutParams(layoutParams);
			btn.setText(question.options.get(i));
			btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			btn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_normal));
			btn.setTextSize(15);
			btn.setTextColor(Color.parseColor("#4c4c4c"));
			// Copied to a final local so that each listener reports its own option index.
			final int index = i;
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					checkAnswer(index);
				}
			});
			answerLayout.addView(btn);
		}
	}

	private void updateLives(int i) {
		displayedLives = i;
		// Rebuilds the menu so that onCreateOptionsMenu redraws the badge with the new count.
		invalidateOptionsMenu();
	}

	protected void checkAnswer(int i) {
		if (countdownTask != null && !countdownTask.isCancelled()) {
			countdownTask.cancel(true);
		}

		QuizQuestion question = questions.get(questionIndex);
		// answer is the index of the correct option within question.options.
		if (i == question.answer) {
			soundPlayer.play(R.raw.sound_right);
			for (int j = 0; j < answerLayout.getChildCount(); j++) {
				TextView child = (TextView) answerLayout.getChildAt(j);
				if (j == i) {
					child.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.right_icon, 0);
					child.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.bg_green));
				}
				// Every option is disabled so that a second tap cannot score the same question.
				child.setEnabled(false);
			}
			correctCount++;
		} else {
			soundPlayer.play(R.raw.sound_wrong);
			for (int j = 0; j < answerLayout.getChildCount(); j++) {
				TextView child = (TextView) answerLayout.getChildAt(j);
				if (j == i) {
					child.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.wrong_icon, 0);
					child.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.bg_red));
				} else if (j == question.answer) {
					child.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.right_icon, 0);
					child.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.bg_green));
				}
				child.setEnabled(false);
			}
			lives--;
			updateLives(lives);
		}

		// The two-second pause keeps the marked options visible before the quiz moves on.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// A quiz left during the pause stays closed.
				if (isFinishing()) {
					return;
				}
				// loading next question if exists
				if (lives == 0 || questionIndex == questions.size() - 1) {
					// show result
					openResult();
				} else {
					questionIndex++;
					countdownTask = new CountdownTask();
					countdownTask.execute();
				}
			}
		}, 2000);

	}

	@Override
	public void finish() {
		soundPlayer.stop();
		super.finish();
		overridePendingTransition(R.anim.anim_tran_in, R.anim.anim_tran_out);
	}

	@Override
	public void onBackClick() {
		onBackPressed();
	}

	/**
	 * Passes the score and question count to TestFinishActivity, then closes the quiz so that back
	 * does not return to it.
	 */
	public void openResult() {
		Intent i = new Intent(this, TestFinishActivity.class);
		i.putExtra("correct", correctCount);
		i.putExtra("size", questions.size());
		startActivity(i);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Stops the countdown so that its onPostExecute cannot start another question after the
		// user leaves.
		if (countdownTask != null && !countdownTask.isCancelled()) {
			countdownTask.cancel(true);
		}

		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);

		soundPlayer = new AudioPlayer(this);
		soundPlayer.play(R.raw.sound_start);

		Bundle data = this.getIntent().getExtras();
		// getString is called on the extras directly, so callers must pass extras with an action;
		// wod and wordbook choose the stored lists, and any other value uses the asset range.
		action = data.getString("action");

		if (action.equals("wod")) {
			// wod
			words = new WordOfDayDao(this).getAll();
			questions = QuizBuilder.buildQuiz(this, words);
		} else if (action.equals("wordbook")) {
			// bookmarks
			words = new BookmarkDao(this).getAll();
			questions = QuizBuilder.buildQuiz(this, words);
		} else {
			// popular
			topicName = data.getString("topicName");
			partSize = data.getInt("partSize");
			// partIndex and partSize reach loadWords as the range start and end that
			// TestPartActivity put under these keys.
			partIndex = data.getInt("partIndex");
			questions = QuizBuilder.buildQuiz(this, ExampleAssetLoader.loadWords(this, partIndex, partSize));
		}

		vocabularyTextView = (TextView) findViewById(R.id.vocabularyTextView);
		answerLayout = (LinearLayout) findViewById(R.id.answerLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);

		// Started only after the views are found, because onPreExecute draws into them.
		countdownTask = new CountdownTask();
		countdownTask.execute();

		updateLives(lives);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.test, menu);

		LayerDrawable icon = (LayerDrawable) menu.findItem(
				R.id.action_notifications).getIcon();

		// The badge shows displayedLives, which updateLives keeps in step with lives.
		DisplayUtils.setBadgeCount(this, icon, displayedLives);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement

		if (id == R.id.action_notifications) {
			// The lives item is for display only; a tap on it is consumed with no action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
