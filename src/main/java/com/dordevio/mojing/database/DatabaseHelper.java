/*
 * Opens a per-user SQLite database with contact, friend-request and preference tables, all through
 * one shared helper instance. getInstance creates that instance lazily. closeInstance closes the
 * database and clears the instance, so the next getInstance call builds a new one. onCreate and
 * onUpgrade bring the schema to version 3.
 */
package com.dordevio.mojing.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.easemob.applib.controller.HXSDKHelper;

/**
 * 数据库操作类
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

	private static final String USERNAME_TABLE_CREATE = "CREATE TABLE uers (nick TEXT, avatar TEXT, username TEXT PRIMARY KEY);";
	
	private static final String NEW_FRIENDS_USERNAME_TABLE_CREATE = "CREATE TABLE new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT, groupname TEXT, reason TEXT, status INTEGER, isInviteFromMe INTEGER, time TEXT); ";

	private static final String PREFERENCES_TABLE_CREATE = "CREATE TABLE pref (disabled_groups TEXT, disabled_ids TEXT);";
	private static final int DATABASE_VERSION = 3;
	private static DatabaseHelper instance;

	private DatabaseHelper(Context context) {
		// The file name begins with the current HX id, so each logged-in account gets its own
		// database file.
		super(context, HXSDKHelper.getInstance().getHXId() + "_demo.db", null, DATABASE_VERSION);
	}

	public static DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			// The application context is used so the static instance does not hold on to a
			// caller's activity.
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * close db， 将对象置位null
	 */
	public static void closeInstance() {
		if (instance != null) {
			try {
				SQLiteDatabase db = instance.getWritableDatabase();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			instance = null;
		}
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL(USERNAME_TABLE_CREATE);
		db.execSQL(NEW_FRIENDS_USERNAME_TABLE_CREATE);
		db.execSQL(PREFERENCES_TABLE_CREATE);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The upgrade steps are cumulative: a version 1 database first gets the avatar column,
		// then the pref table.
		if (oldVersion < 2) {
			db.execSQL("ALTER TABLE uers ADD COLUMN avatar TEXT ;");
		}
		if (oldVersion < 3) {
			db.execSQL(PREFERENCES_TABLE_CREATE);
		}
	}

}
