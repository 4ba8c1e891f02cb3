/*
 * Keeps a newest-first list of looked-up words in the history table, capped at 30 entries. Each
 * method opens the database through the helper and closes it before returning, so the database
 * field holds a handle only for the current call.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class HistoryDao {

	private SQLiteDatabase database;
	private DictionaryDatabaseHelper helper;

	public HistoryDao(Context context) {
		helper = new DictionaryDatabaseHelper(context);

	}

	public ArrayList<Word> getHistory() {
		database = helper.getReadableDatabase();
		ArrayList<Word> list = new ArrayList<Word>();
		// Sorting by _id DESC puts the newest insert first, which the trimming in saveHistory
		// relies on.
		Cursor cursor = database.query("history", new String[] { "word_name", "word_mean", "english", "created_at", },
				null, null, null, null, "_id DESC");
		while (cursor.moveToNext()) {
			Word word = new Word();
			word.word = cursor.getString(cursor.getColumnIndex("word_name"));
			word.mean = cursor.getString(cursor.getColumnIndex("word_mean"));
			word.createdAt = cursor.getString(cursor.getColumnIndex("created_at"));
			word.english = cursor.getInt(cursor.getColumnIndex("english")) == 1 ? true : false;
			list.add(word);
		}
		cursor.close();
		database.close(); 
		return list;
	}

	public void saveHistory(Word word) {
		// An empty word is ignored. A null word.word would throw here.
		if (!word.word.equals("")) {
			database = helper.getWritableDatabase();
			// Deleting rows with the same word first keeps one entry per word and moves a repeated
			// lookup to the top.
			database.delete("history", "word_name = ? ", new String[] { word.word });
			ContentValues value = new ContentValues();
			value.put("word_name", word.word);
			value.put("word_mean", word.mean);
			value.put("created_at", DateFormatUtils.now());
			// The boolean is stored as 1 or 0, which matches the == 1 test in getHistory.
			value.put("english", word.english);
			database.insert("history", null, value);
			database.close();

			// Drop the oldest entry once the history grows past 30 items
			ArrayList<Word> list = getHistory();
			// For example, with 31 rows, index 30 is the oldest and is deleted by word_name. One
			// removal per save is enough, because each save adds at most one row.
			if (list.size() > 30) {
				Word deleteWord = list.get(30);
				deleteHistory(deleteWord);
			}
		}
	}

	public void deleteHistory(Word word) {
		database = helper.getWritableDatabase();
		database.delete("history", "word_name = ? ", new String[] { word.word });
		database.close();
	}
}
