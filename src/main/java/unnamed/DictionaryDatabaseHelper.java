/*
 * Owns the SQLite schema of six tables: history, wod, bookmark, translater_history, speak and
 * comunication_favorite. SQLiteOpenHelper calls onCreate when no database file exists, and
 * onUpgrade when the stored version is lower than the one passed to super.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DictionaryDatabaseHelper extends SQLiteOpenHelper {

	private Context context;

	public DictionaryDatabaseHelper(Context context) {
		// Opens the file database_2 at schema version 10. Raising this number makes onUpgrade run
		// with the installed version.
		super(context, "database_2", null, 10);
		this.context = context;
	}

	private void createTables(SQLiteDatabase database) {
		database.execSQL("create table history(_id integer primary key autoincrement, word_name text not null,"
				+ "english integer,"
				+ "created_at text not null, "
				+ "word_mean text not null)");
		database.execSQL("create table wod(_id integer primary key autoincrement, word_name text not null, word_define text not null,"
				+ " word_mean text not null, created_at DATETIME)");
		database.execSQL("create table bookmark(_id integer primary key autoincrement, word_name text not null,"
				+ " english interger, word_mean text not null, created_at DATETIME)");
		database.execSQL("create table translater_history(_id integer primary key autoincrement, sentence text not null,"
				+ "translater text not null, english integer, created_at DATETIME)");
		database.execSQL("create table speak(_id integer primary key autoincrement, word_name text not null,"
				+ "link  text not null,created_at text not null)");
		database.execSQL("create table comunication_favorite(_id integer primary key autoincrement, sound_index integer,"
				+ "translater text not null,sentence text not null, created_at DATETIME)");

	}

	/**
	 * Drops the same six tables that createTables builds. IF EXISTS keeps the call from failing
	 * when a table is absent.
	 */
	private void dropTables(SQLiteDatabase database) {
		database.execSQL("DROP TABLE IF EXISTS history");
		database.execSQL("DROP TABLE IF EXISTS wod");
		database.execSQL("DROP TABLE IF EXISTS bookmark");
		database.execSQL("DROP TABLE IF EXISTS translater_history");
		database.execSQL("DROP TABLE IF EXISTS speak");
		database.execSQL("DROP TABLE IF EXISTS comunication_favorite");

	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		createTables(database);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// Case 1 has no break, so it falls through into case 2. From version 1, every table is
		// dropped and rebuilt, and then translater_history is rebuilt again. From version 2, only
		// translater_history is rebuilt and its rows are lost. Any other old version matches no
		// case, and the schema is left as it is.
		switch (oldVersion) {
		case 1:
			dropTables(database);
			createTables(database);
		case 2:
			database.execSQL("DROP TABLE IF EXISTS translater_history");
			database.execSQL("create table translater_history(_id integer primary key autoincrement, sentence text not null,"
					+ "translater text not null, english integer, created_at DATETIME)");
			break;
		}
	}
}
