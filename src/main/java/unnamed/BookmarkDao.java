/*
 * Stores and reads bookmarked words in the "bookmark" table. Each method opens the database from
 * the one helper, runs a single query or change, and closes it before returning. The database
 * field holds that handle only for the length of the call. save deletes older rows for the same
 * word before it inserts, so saving a word again leaves one row stamped with the current time.
 * isBookmarked reuses the list sorted by word.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class BookmarkDao {

    private  DictionaryDatabaseHelper dbHelper;
    /**
     * Reassigned at the start of every method and closed before it returns.
     */
    private  SQLiteDatabase database;

    public BookmarkDao(Context context) {
        this.dbHelper = new DictionaryDatabaseHelper(context);
    }

    public ArrayList<Word> getAll() {

        database = dbHelper.getReadableDatabase();
        ArrayList<Word> listBookmark = new ArrayList<>();
        // The formatted expression is aliased created_at, so the cursor yields day-month-year
        // text, not the stored timestamp. The order names the table's column, the timestamp.
        Cursor cursor = database.query("bookmark", new String[]{"word_name", "word_mean", "english", "strftime('%d-%m-%Y', created_at) created_at"}, null, null, null, null, "bookmark.created_at DESC");

        while (cursor.moveToNext()) {
            Word bookmark = new Word();
            bookmark.word = cursor.getString(cursor.getColumnIndex("word_name"));
            bookmark.mean = cursor.getString(cursor.getColumnIndex("word_mean"));
            bookmark.createdAt = cursor.getString(cursor.getColumnIndex("created_at"));
            // english is stored as an integer, and only the value 1 reads as true.
            bookmark.english = cursor.getInt(cursor.getColumnIndex("english")) == 1;
            listBookmark.add(bookmark);
        }
        cursor.close();
        database.close();
        return listBookmark;
    }

    public void save(Word bookmark) {
        // An empty word is not saved, and bookmark.word must be non-null or equals throws.
        if (bookmark.word.equals(""))
            return;
        database = dbHelper.getWritableDatabase();
        // Deleting first keeps one row per word, so a repeated save moves the word to the top of
        // getAll.
        database.delete("bookmark", "word_name = ?", new String[]{bookmark.word});
        ContentValues values = new ContentValues();
        values.put("word_name", bookmark.word);
        values.put("word_mean", bookmark.mean);
        values.put("english", bookmark.english);
        // getAll sorts by this stored timestamp, newest first.
        values.put("created_at", DateFormatUtils.now());
        database.insert("bookmark", null, values);
        database.close();
    }

    public ArrayList<Word> getAllSortedByWord() {

        database = dbHelper.getReadableDatabase();
        ArrayList<Word> listBookmark = new ArrayList<>();
        // Reads the same columns and date form as getAll; only the order differs, ascending by
        // word_name.
        Cursor cursor = database.query("bookmark", new String[]{"word_name", "word_mean", "english", "strftime('%d-%m-%Y', created_at) created_at"},
                null, null, null, null, "word_name");
        while (cursor.moveToNext()) {
            Word bookmark = new Word();
            bookmark.word = cursor.getString(cursor.getColumnIndex("word_name"));
            bookmark.english = cursor.getInt(cursor.getColumnIndex("english")) == 1;
            bookmark.mean = cursor.getString(cursor.getColumnIndex("word_mean"));
            bookmark.createdAt = cursor.getString(cursor.getColumnIndex("created_at"));
            listBookmark.add(bookmark);
        }

        cursor.close();
        database.close();
        return listBookmark;
    }

    public void remove(Word deleteBookmark) {

        database = dbHelper.getWritableDatabase();
        // Deletes every row whose word_name matches exactly; when none matches, nothing changes.
        database.delete("bookmark", "word_name = ?", new String[]{deleteBookmark.word});
        database.close();
    }


    public boolean isBookmarked(Word word) {
        // Loads every bookmark and tests it with Word's equals, so each call costs a full table
        // read.
        return getAllSortedByWord().contains(word);
    }
}
