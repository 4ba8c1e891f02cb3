/*
 * Picks and records a word of the day in the "wod" table. getRandomWord returns today's stored row
 * unless forced. Otherwise it takes the topic index from AppPreferences, loads that topic's parts,
 * and draws random parts and words until one has a dictionary entry, which it fills and saves. The
 * other methods read the table whole, by month, or as a list of months, and clearAll empties it.
 * Each method opens the database from the one helper and closes it; dates come back formatted by
 * DateFormatUtils.toDayMonth, except in getMonths.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class WordOfDayDao  {

    private  Context context;
    private  DictionaryDatabaseHelper dbHelper;
    /**
     * Holds the handle for the current call only, and each method reopens and closes it.
     */
    private  SQLiteDatabase database;

    public WordOfDayDao(Context context) {
        this.dbHelper = new DictionaryDatabaseHelper(context);
        this.context=context;
    }

    /**
     * With force true, today's row is ignored and a new word is always picked and saved; either
     * way the returned createdAt is in display form.
     */
    public  Word getRandomWord(boolean force) {
        Word result=null;

        if (!force)
            result=getToday();

        if (result==null){
            // AppPreferences.getTopicPopular is used as an index into the loaded topic list.
            LevelInfo topic = ExampleAssetLoader.loadTopics(context).get(AppPreferences.getTopicPopular());
            List<ChapterRange> listRange= ExampleAssetLoader.loadParts(context,topic.partIndex,topic.partSize);
            // Retries random picks until a word has a dictionary entry; there is no limit
            // on attempts.
            do{
                ChapterRange range=listRange.get(RandomUtils.randomInt(listRange.size()));
                List<Word> words= ExampleAssetLoader.loadWords(context,range.wordIndex,range.wordSize);
                Word word = words.get(RandomUtils.randomInt(words.size()));
                Word item=DictionaryReader.findEntry(context,word.word);
                if (item!=null){
                    item.mean=DictionaryReader.readDefinition(context,item.offset);
                    item.define=DictionaryReader.extractDefinition(context,item.mean);
                    // This now value is used only for the returned word; saveWord stamps its own
                    // now.
                    item.createdAt=DateFormatUtils.now();
                    // Saved as today's word; saveWord replaces an earlier day's row of the same
                    // word, so getToday finds it on the next call.
                    WordOfDayDao wodStore = new WordOfDayDao(context);
                    wodStore.saveWord(item);
                    // The returned word carries the same display date form that getToday returns.
                    item.createdAt = DateFormatUtils.toDayMonth(context, item.createdAt);
                    result=item;
                }
            }while (result==null);
        }
        return result;
    }

    /**
     * Returns every row, oldest first, with english set true for each rather than read from the
     * table.
     */
    public List<Word> getAll() {
        database = dbHelper.getReadableDatabase();
        ArrayList<Word> lists = new ArrayList<Word>();
        String query = "select * from wod order by wod.created_at asc";
        Cursor cursor = database.rawQuery(query,null);
        while (cursor.moveToNext()){
            Word word = new Word();
            word.word = cursor.getString(cursor.getColumnIndex("word_name"));
            word.define = cursor.getString(cursor.getColumnIndex("word_define"));
            word.mean = cursor.getString(cursor.getColumnIndex("word_mean"));
            word.english =true;
            word.createdAt = DateFormatUtils.toDayMonth(context,cursor.getString(cursor.getColumnIndex("created_at")));
            lists.add(word);
        }
        cursor.close();
        database.close();
        return lists;
    }




    /**
     * monthWordOfDay must be in the year-month form that strftime('%Y-%m') produces, the same form
     * getMonths returns.
     */
    public ArrayList<Word> getWordsByMonth(String monthWordOfDay) {

        database = dbHelper.getReadableDatabase();
        ArrayList<Word> lists = new ArrayList<Word>();
        String query = "select *, strftime('%Y-%m', wod.created_at) month  from wod where month = ? order by wod.created_at asc";
        Cursor cursor = database.rawQuery(query,new String[]{String.valueOf(monthWordOfDay)});
        while (cursor.moveToNext()){
            Word word = new Word();
            word.word = cursor.getString(cursor.getColumnIndex("word_name"));
            word.define = cursor.getString(cursor.getColumnIndex("word_define"));
            word.mean = cursor.getString(cursor.getColumnIndex("word_mean"));
            word.createdAt = DateFormatUtils.toDayMonth(context,cursor.getString(cursor.getColumnIndex("created_at")));
            lists.add(word);
        }
        cursor.close();
        database.close();
        return lists;
    }

    /**
     * An empty word is skipped. Delete-then-insert keeps one row per word and moves it to the
     * current time.
     */
    public void saveWord(Word wordOfDay) {

        if (wordOfDay.word.equals(""))
            return;
        database=dbHelper.getWritableDatabase();
        database.delete("wod","word_name = ?",new String[]{wordOfDay.word});
        ContentValues values = new ContentValues();
        values.put("word_name",wordOfDay.word);
        values.put("word_define",wordOfDay.define);
        values.put("word_mean",wordOfDay.mean);
        // The stored time is always now, not wordOfDay.createdAt.
        values.put("created_at",DateFormatUtils.now());
        database.insert("wod",null,values);
        database.close();
    }

    public  ArrayList<String> getMonths() {

        database =dbHelper.getReadableDatabase();
        ArrayList<String> lists= new ArrayList<>();
        // Returns one year-month key per month that has rows, newest month first.
        Cursor cursor = database.rawQuery("select strftime('%Y-%m', wod.created_at) month, count(*)  from wod group by month order by month desc;",null);
        while (cursor.moveToNext()){
            lists.add(cursor.getString(cursor.getColumnIndex("month")));
        }
        cursor.close();
        database.close();
        return lists;
    }
    /**
     * Reads the whole table and tests with Word's equals.
     */
    public boolean isSaved(Word item) {


        return getAll().contains(item);
    }

    /**
     * Returns the newest row whose created_at falls on the current local date, or null when today
     * has none.
     */
    public Word getToday() {

        Word wod=new Word();
        database=dbHelper.getReadableDatabase();
        Cursor cursor=database.rawQuery("SELECT *" + " FROM wod" +
                " WHERE strftime('%Y-%m-%d', wod.created_at) = strftime('%Y-%m-%d', datetime(current_timestamp, 'localtime'))" +
                " ORDER BY wod.created_at DESC LIMIT 1;"
                ,null);
        if (cursor.moveToFirst()){
            wod.word=cursor.getString(cursor.getColumnIndex("word_name"));
            wod.mean=cursor.getString(cursor.getColumnIndex("word_mean"));
            wod.define=cursor.getString(cursor.getColumnIndex("word_define"));
            wod.createdAt=DateFormatUtils.toDayMonth(context,cursor.getString(cursor.getColumnIndex("created_at")));
        }else wod=null;

        cursor.close();
        database.close();
        return wod;
    }

    public void clearAll() {

        database=dbHelper.getWritableDatabase();
        // Removes every row in the table.
        database.execSQL("DELETE FROM wod");
        database.close();
    }

}
