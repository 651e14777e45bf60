/*
 * Tests that the chat database follows the signed-in chat user and upgrades an old schema. The
 * first test inserts a contact row straight into the helper's database and reads it back through
 * the application's contact list. It then switches user and finds an empty list in a separate
 * file. The second test writes a version 1 file before the helper opens it, so the helper must
 * upgrade it.
 */
package com.dordevio.mojing.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dordevio.mojing.DemoApplication;
import com.dordevio.mojing.AppTestBase;
import com.dordevio.mojing.domain.User;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DatabaseHelperTest extends AppTestBase {

	@Test
	public void eachChatUserHasItsOwnDatabaseWhoseContactsAreListed() throws Exception {
		DemoApplication.getInstance().logout();
		assertTrue(signInChat("941"));
		DatabaseHelper helper = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		// The file name is built from the chat id, so user 941 gets produser_941_demo.db.
		assertEquals("produser_941_demo.db", helper.getDatabaseName());
		ContentValues contact = new ContentValues();
		contact.put("username", "produser_101");
		contact.put("nick", "阿拉雷");
		contact.put("avatar", "seed/kefu_101.png");
		// The row goes in through plain SQL, so finding it in getContactList shows that the
		// contact list is read from the uers table.
		helper.getWritableDatabase().insert("uers", null, contact);
		User user = DemoApplication.getContactList().get("produser_101");
		assertEquals("阿拉雷", user.getNick());
		assertEquals("seed/kefu_101.png", user.getAvatar());

		DemoApplication.getInstance().logout();
		assertTrue(signInChat("942"));
		assertEquals("produser_942_demo.db", DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDatabaseName());
		// The list is empty because user 942's file is a different database from 941's, so the
		// contact inserted above is not seen.
		assertTrue(DemoApplication.getContactList().isEmpty());
	}

	@Test
	public void aVersionOneDatabaseGetsTheAvatarColumnAndThePreferences() throws Exception {
		DemoApplication.getInstance().logout();
		assertTrue(signInChat("943"));
		File file = RuntimeEnvironment.getApplication().getDatabasePath("produser_943_demo.db");
		file.getParentFile().mkdirs();
		// The file is written before the helper is first asked for a database, so opening it takes
		// the upgrade path from version 1 instead of creating a fresh schema.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		old.execSQL("CREATE TABLE uers (nick TEXT, username TEXT PRIMARY KEY)");
		old.setVersion(1);
		old.close();
		SQLiteDatabase db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// Version 3 means the helper upgraded the file. The pref insert throws if that table was
		// not added, and getColumnIndexOrThrow throws if avatar is missing; index 0 because it is
		// the only selected column.
		assertEquals(3, db.getVersion());
		db.execSQL("INSERT INTO pref (disabled_ids) VALUES (?)", new Object[] { "x" });
		Cursor cursor = db.rawQuery("SELECT avatar FROM uers", null);
		assertEquals(0, cursor.getColumnIndexOrThrow("avatar"));
		cursor.close();
	}
}
