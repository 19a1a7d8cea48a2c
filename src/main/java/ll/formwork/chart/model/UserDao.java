/*
 * Stores the chat contact list in a local SQLite table called users, keyed by username. The
 * constructor takes the single shared open helper, and saveContactList replaces the whole table
 * with the given list inside one transaction. The nested helper creates the table on first open
 * and rebuilds it when the schema version changes.
 */
package ll.formwork.chart.model;

import java.util.List;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDao {
	public static final String TABLE_NAME = "users";
	public static final String COLUMN_NAME_ID = "username";
	public static final String COLUMN_NAME_NICK = "nick";
	public static final String COLUMN_NAME_HEADER = "header";
	public static final String COLUMN_NAME_AVATAR = "avatar";

	private static final String DATABASE_NAME = "chart_contacts.db";
	private static final int DATABASE_VERSION = 1;

	private UserDbOpenHelper dbHelper;

	public UserDao(Context context) {
		// Every UserDao shares one helper, and therefore one database connection, no matter which
		// Context it is given.
		dbHelper = UserDbOpenHelper.getInstance(context);
	}

	/**
	 * 保存好友list
	 */
	public void saveContactList(List<User> contactList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// If the database is not open the call returns without writing anything.
		if (db.isOpen()) {
			db.beginTransaction();
			try {
				// Deleting every row first turns the save into a full replacement: contacts
				// missing from the list are removed.
				db.delete(TABLE_NAME, null, null);
				for (User user : contactList) {
					// Username is the primary key, so null users and users without a username are
					// skipped rather than written.
					if (user == null || user.getUsername() == null) {
						continue;
					}
					ContentValues values = new ContentValues();
					values.put(COLUMN_NAME_ID, user.getUsername());
					// Null nick, header or avatar values are left out of the row, so those columns
					// are stored as NULL.
					if (user.getNick() != null)
						values.put(COLUMN_NAME_NICK, user.getNick());
					if (user.getHeader() != null)
						values.put(COLUMN_NAME_HEADER, user.getHeader());
					if (user.getAvatar() != null)
						values.put(COLUMN_NAME_AVATAR, user.getAvatar());
					// replace overwrites any row with the same username, so when the list holds a
					// username twice the later entry wins.
					db.replace(TABLE_NAME, null, values);
				}
				db.setTransactionSuccessful();
			} finally {
				// Ending the transaction without it being marked successful rolls back both the
				// delete and the inserts, so an exception leaves the earlier contacts unchanged.
				db.endTransaction();
			}
		}
	}

	private static class UserDbOpenHelper extends SQLiteOpenHelper {
		private static UserDbOpenHelper instance;

		/**
		 * Column order is nick, header, avatar, username, and username is the primary key.
		 */
		private static final String USERNAME_TABLE_CREATE = "CREATE TABLE "
				+ TABLE_NAME + " (" + COLUMN_NAME_NICK + " TEXT, "
				+ COLUMN_NAME_HEADER + " TEXT, " + COLUMN_NAME_AVATAR + " TEXT, "
				+ COLUMN_NAME_ID + " TEXT PRIMARY KEY);";

		private UserDbOpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Synchronized and keeps the application context, so racing callers get one helper and the
		 * helper holds no activity.
		 */
		public static synchronized UserDbOpenHelper getInstance(Context context) {
			if (instance == null) {
				instance = new UserDbOpenHelper(context.getApplicationContext());
			}
			return instance;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(USERNAME_TABLE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change drops the table along with every stored contact and recreates it
			// empty.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}
	}
}
