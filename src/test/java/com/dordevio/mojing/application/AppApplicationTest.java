/*
 * Checks that the application's onCreate, run from a cold state, sets up its shared pieces. The
 * test first closes the database helper, destroys the image loader and deletes the external
 * folder. It then calls onCreate and asserts the instance accessors, the initialised loader, the
 * folder, the database file and the three tables.
 */
package com.dordevio.mojing.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.os.Environment;

import com.dordevio.mojing.DemoApplication;
import com.dordevio.mojing.AppTestBase;
import com.dordevio.mojing.database.DatabaseHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppApplicationTest extends AppTestBase {

	@Test
	public void startUpConfiguresTheImageLoaderCreatesTheDatabaseAndMakesTheFolder() {
		// 进程刚启动时的状态：单例都还没有（其他测试留下的已清掉）
		Application app = RuntimeEnvironment.getApplication();
		// Closing the helper and destroying the loader first means the later checks prove that
		// onCreate rebuilt them, rather than finding objects left by an earlier test.
		DatabaseHelper.closeInstance();
		ImageLoader.getInstance().destroy();
		File folder = new File(Environment.getExternalStorageDirectory(), "mojing");
		folder.delete();
		assertFalse(folder.exists());
		app.onCreate();
		assertSame(app, DemoApplication.getInstance());
		assertSame(app, AppApplication.getInstance());
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(folder.isDirectory());
		assertTrue(app.getDatabasePath(AppApplication.database.getDatabaseName()).isFile());
		// Counts matching rows in sqlite_master; 3 means each named table exists, and a missing
		// one drops the count below 3.
		Cursor tables = AppApplication.database.getReadableDatabase().rawQuery("SELECT count(*) FROM sqlite_master"
				+ " WHERE type = 'table' AND name IN ('uers', 'new_friends_msgs', 'pref')", null);
		tables.moveToFirst();
		assertEquals(3, tables.getInt(0));
		tables.close();
	}
}
