/*
 * Keeps translation history in the "translater_history" table. add inserts a row stamped now and
 * then trims the table, getAll reads the rows newest first, and deleteById removes one row by its
 * id. Each method opens the database from the one helper and closes it before returning. add
 * deletes no earlier row with the same sentence, so repeated sentences stay as separate rows.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class TranslateHistoryDao {

    private DictionaryDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public TranslateHistoryDao(Context context) {
        this.dbHelper = new DictionaryDatabaseHelper(context);
    }

    public ArrayList<TranslationItem> getAll() {

        database = dbHelper.getReadableDatabase();
        ArrayList<TranslationItem> listHistory=new ArrayList<>();
        // created_at is used only for ordering and is not read into the item.
        Cursor cursor=database.query("translater_history",new String[]{"_id","sentence","translater","english"},null,null,null,null,"created_at DESC");

        while (cursor.moveToNext()){

            TranslationItem translationItem=new TranslationItem();
            translationItem.id = cursor.getInt(cursor.getColumnIndex("_id"));
            translationItem.sentence = cursor.getString(cursor.getColumnIndex("sentence"));
            translationItem.translation = cursor.getString(cursor.getColumnIndex("translater"));
            // english is stored as an integer, and only the value 1 reads as true.
            translationItem.english=cursor.getInt(cursor.getColumnIndex("english"))==1;
            listHistory.add(translationItem);
        }

        cursor.close();
        database.close();

        return listHistory;
    }

    public void deleteById(int idHistory) {
        database=dbHelper.getWritableDatabase();
        // The id is passed as a string selection argument.
        database.delete("translater_history","_id = ?",new String[]{String.valueOf(idHistory)});
        database.close();

    }

    public void add(TranslationItem translationItem) {

        // An empty sentence is not stored, and sentence must be non-null.
        if (translationItem.sentence.equals(""))
            return;
        database=dbHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("sentence",translationItem.sentence);
        values.put("translater",translationItem.translation);
        values.put("english",translationItem.english);
        values.put("created_at", DateFormatUtils.now());
        database.insert("translater_history",null,values);
        database.close();

        // The list is read again after the insert. With 31 rows, index 30 is the oldest and is
        // deleted; only one row goes per call.
        ArrayList<TranslationItem> listHistory=getAll();
        if (listHistory.size()>30){
            deleteById(listHistory.get(30).id);
        }
    }
}
