/*
 * Manages the "speak" table, where each row holds a word, a link to a file path and a created_at
 * timestamp. Each method creates its own helper and closes the database before it returns.
 * saveSpeak replaces any row for the word and inserts one stamped now. If more than 30 rows then
 * remain, it removes the 31st newest row and deletes the file at its link. findWord returns its
 * date formatted, while listSpeaks returns created_at as stored.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;

public class SpeakStore {


    /**
     * Returns the newest row for word, or null when none matches; createdAt comes back already
     * formatted by DateFormatUtils.toDayMonth.
     */
    public static SpeakItem findWord(Context context,String word) {

        SpeakItem res=null;
        DictionaryDatabaseHelper dictionaryDatabaseHelper=new DictionaryDatabaseHelper(context);
        dictionaryDatabaseHelper.getWritableDatabase();

        SpeakItem speakItem=new SpeakItem();
        SQLiteDatabase database = dictionaryDatabaseHelper.getReadableDatabase();
        // Rows are sorted newest first, so moveToFirst takes the latest row for the word.
        Cursor cursor= database.query("speak",new String[]{"word_name","link","link","created_at"},"word_name = ? ",new String[]{word},null,null,"created_at DESC");

        if (cursor.moveToFirst()) {
            speakItem.word= cursor.getString(cursor.getColumnIndex("word_name"));
            speakItem.link= cursor.getString(cursor.getColumnIndex("link"));
            speakItem.createdAt=DateFormatUtils.toDayMonth(context,cursor.getString(cursor.getColumnIndex("created_at")));
            res=speakItem;
        }

        cursor.close();
        database.close();
        return res;
    }
    /**
     * Returns every row, newest first, with createdAt left in its stored form.
     */
    public static ArrayList<SpeakItem> listSpeaks(Context context) {
        DictionaryDatabaseHelper dictionaryDatabaseHelper=new DictionaryDatabaseHelper(context);
        dictionaryDatabaseHelper.getWritableDatabase();

        SQLiteDatabase database = dictionaryDatabaseHelper.getReadableDatabase();
        ArrayList<SpeakItem> listSpeak=new ArrayList<>();
        Cursor cursor= database.query("speak",new String[]{"word_name","link","link","created_at"},null,null,null,null,"created_at DESC");

        while (cursor.moveToNext()){
            SpeakItem speakItem=new SpeakItem();
            speakItem.word= cursor.getString(cursor.getColumnIndex("word_name"));
            speakItem.link= cursor.getString(cursor.getColumnIndex("link"));
            speakItem.createdAt=cursor.getString(cursor.getColumnIndex("created_at"));

            listSpeak.add(speakItem);
        }
        cursor.close();
        database.close();
        return listSpeak;
    }
    public static void saveSpeak(Context context, SpeakItem speakItem) {

        // An empty word is not stored, and word must be non-null.
        if (speakItem.word.equals(""))
            return;

        DictionaryDatabaseHelper dictionaryDatabaseHelper=new DictionaryDatabaseHelper(context);
        SQLiteDatabase writeDatabase=dictionaryDatabaseHelper.getWritableDatabase();

        // Delete-then-insert keeps one row per word and makes this word the newest.
        writeDatabase.delete("speak","word_name = ? ",new String[]{speakItem.word});

        ContentValues values = new ContentValues();
        values.put("word_name",speakItem.word);
        values.put("link",speakItem.link);
        values.put("created_at",DateFormatUtils.now());

        writeDatabase.insert("speak",null,values);

        writeDatabase.close();
        // The list is read again after the insert. With 31 rows, index 30 is the oldest, and only
        // that one row is removed on this call.
        ArrayList<SpeakItem> speakList=listSpeaks(context);
        if (speakList.size()>30){
            deleteSpeak(context,speakList.get(30));
            // The file is found through the in-memory item, after its row is already gone.
            File f=new File(speakList.get(30).link);
            f.delete();
        }
    }
    /**
     * Deletes rows by word only and leaves any file at link in place.
     */
    public static void deleteSpeak(Context context, SpeakItem speakItem) {
        DictionaryDatabaseHelper dictionaryDatabaseHelper=new DictionaryDatabaseHelper(context);
        SQLiteDatabase writeDatabase=dictionaryDatabaseHelper.getWritableDatabase();
        writeDatabase=dictionaryDatabaseHelper.getWritableDatabase();
        writeDatabase.delete("speak","word_name = ? ",new String[]{speakItem.word});
        writeDatabase.close();
    }
}
