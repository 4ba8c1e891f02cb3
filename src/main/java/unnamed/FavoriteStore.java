/*
 * Saves and reads favorite TaggedItem sentences in one SQLite table reached through
 * DictionaryDatabaseHelper. Each call opens the database, runs one query, insert or delete, and
 * closes it again, so no connection is held between calls. sound_index, taken from
 * TaggedItem.audio, is the key. saveFavorite first deletes rows with the same audio, so saving
 * through it never leaves two rows for one sound.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Favorite communication sentences in the "comunication_favorite" table, one row per sound_index.
 */
public class FavoriteStore {

    private DictionaryDatabaseHelper dbHelper;

    public FavoriteStore(Context context) {
        this.dbHelper = new DictionaryDatabaseHelper(context);
    }

    /**
     * Newest first; every item comes back with favorite set and no tag.
     */
    public List<TaggedItem> getFavorites() {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        List<TaggedItem> list = new ArrayList<>();
        // Sorting by _id DESC puts the rows inserted last first. Since saveFavorite deletes and
        // reinserts, saving a sentence again yields a fresh row.
        Cursor cursor = database.query("comunication_favorite", new String[]{"sound_index", "sentence", "translater"},
                null, null, null, null, "_id DESC");
        while (cursor.moveToNext()) {
            TaggedItem item = new TaggedItem();
            item.audio = cursor.getInt(cursor.getColumnIndex("sound_index"));
            item.text = cursor.getString(cursor.getColumnIndex("sentence"));
            item.translater = cursor.getString(cursor.getColumnIndex("translater"));
            item.favorite = true;
            list.add(item);
        }
        // The cursor and the database are both closed before returning; the list holds copied
        // values only.
        cursor.close();
        database.close();
        return list;
    }

    /**
     * Replaces any earlier row for the same sound.
     */
    public void saveFavorite(TaggedItem item) {
        // Deleting first turns the insert into a replacement. removeFavorite opens and closes its
        // own handle before this method opens another one.
        removeFavorite(item.audio);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("sound_index", item.audio);
        values.put("sentence", item.text);
        values.put("translater", item.translater);
        // created_at is written here, but getFavorites neither reads it nor sorts by it.
        values.put("created_at", DateFormatUtils.now());
        database.insert("comunication_favorite", null, values);
        database.close();
    }

    public void removeFavorite(int audio) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // The int key is bound as a string argument. An audio with no row deletes nothing.
        database.delete("comunication_favorite", "sound_index = ?", new String[]{String.valueOf(audio)});
        database.close();
    }
}
