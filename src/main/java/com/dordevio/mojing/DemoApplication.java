/*
 * Application entry that sets up the chat helper before the parent start-up runs. It keeps a
 * static instance and a lazily loaded contact map read from the local database. Logging out drops
 * that map and closes the database, so the next read goes to whatever database is open then.
 */
package com.dordevio.mojing;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dordevio.mojing.application.AppApplication;
import com.dordevio.mojing.database.DatabaseHelper;
import com.dordevio.mojing.domain.User;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用入口：在 AppApplication 之上加聊天（登录、退出、联系人）
 */
public class DemoApplication extends AppApplication {

    /**
     * Set in onCreate; null before it, so the static getters only work after the application has
     * started.
     */
    private static DemoApplication instance;
    /**
     * Cache filled on first getContactList and reset to null by logout.
     */
    private static Map<String, User> contactList;
    /**
     * 构造时就建好，AppApplication.onCreate 打开的数据库按它的聊天 id 命名
     */
    public final AppHelper hxSDKHelper = new AppHelper();

    public static DemoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // The order matters: instance and the chat helper are ready before the parent onCreate
        // opens the database.
        instance = this;
        hxSDKHelper.onInit(this);
        super.onCreate();
    }

    /**
     * 联系人（数据库 uers 表），按用户名
     */
    public static Map<String, User> getContactList() {
        // Loads only once; later calls return the same map until logout clears it.
        if (contactList == null) {
            contactList = new HashMap<String, User>();
            // Relies on instance, so this must not run before onCreate.
            SQLiteDatabase db = DatabaseHelper.getInstance(instance).getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT username, nick, avatar FROM uers", null);
            try {
                while (cursor.moveToNext()) {
                    User user = new User(cursor.getString(0));
                    user.setNick(cursor.getString(1));
                    user.setAvatar(cursor.getString(2));
                    // Keyed by username, so a repeated username keeps only the last row read.
                    contactList.put(user.getUsername(), user);
                }
            } finally {
                // In finally, so the cursor closes even if a row read throws.
                cursor.close();
            }
        }
        return contactList;
    }

    public void logout() {
        logout(null);
    }

    /**
     * 退出聊天登录，关闭该账号的数据库
     */
    public void logout(EMCallBack callback) {
        EMChatManager.getInstance().logout();
        // Dropping the cache makes the next getContactList query the database again.
        contactList = null;
        DatabaseHelper.closeInstance();
        if (callback != null) {
            // The callback, when given, only ever hears onSuccess, right after the calls above
            // return.
            callback.onSuccess();
        }
    }

    public void exit() {
        exitApp();
    }
}
