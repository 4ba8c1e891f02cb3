/*
 * Static test helpers that write to and read from the app's own SQLite database and history store,
 * with the Robolectric application as Context. Tests can seed rows as an earlier session would
 * have left them, then check results through the same DictionaryDatabaseHelper and HistoryDao
 * classes the app uses.
 */
package vn.ixtavio.tudienanhviet;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.DictionaryDatabaseHelper;
import unnamed.HistoryDao;
import unnamed.Word;

/** Reads back what the app stored. */
final class AppTestData {

    /** Adds a row as an earlier session of the app left it. */
    static void insert(String table, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        // Arguments must come in name and value pairs. Each value is stored as its String.valueOf
        // text, so ("sound_index", 5) stores "5".
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        SQLiteDatabase database = new DictionaryDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        database.insert(table, null, values);
        database.close();
    }

    static List<String> history() {
        List<String> names = new ArrayList<>();
        // Keeps only the names, in the order getHistory returns them.
        for (Word word : new HistoryDao(RuntimeEnvironment.getApplication()).getHistory()) {
            names.add(word.word);
        }
        return names;
    }
}
