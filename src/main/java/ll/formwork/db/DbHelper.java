/*
 * SQLite helper for the local table MORE, whose rows hold a title, a red-dot flag and an operation
 * date, all as TEXT. Callers supply the file name, cursor factory and version.
 */
package ll.formwork.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库，保存“更多”列表的红点和日期
 */
public class DbHelper extends SQLiteOpenHelper {

	public DbHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS MORE (title TEXT, isRedPoint TEXT, operDate TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version change drops MORE with all its rows and recreates it empty.
		db.execSQL("DROP TABLE IF EXISTS MORE");
		onCreate(db);
	}

}
