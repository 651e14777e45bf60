/*
 * Process-wide application object that, on creation, publishes itself as a static singleton,
 * configures the image loader, the cloud storage client and the database helper, sets StrictMode
 * policies and makes an app folder on external storage. It also keeps an ordered list of
 * activities registered by callers, from which it reports the most recently added one or finishes
 * all of them, optionally killing the process. The activity list exists only after onCreate runs,
 * so the activity methods depend on the system having created the application first.
 */
package com.dordevio.mojing.application;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;

import com.cloud.storage.sdk.client.StorageService;
import com.cloud.storage.sdk.client.StorageServiceProvider;
import com.cloud.storage.sdk.client.model.AccessControlList;
import com.cloud.storage.sdk.client.model.AuthenticationType;
import com.cloud.storage.sdk.client.model.ClientConfiguration;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.dordevio.mojing.database.DatabaseHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 魔镜APP，辅助应用类
 */
public class AppApplication extends Application {

    private final String tag = "AppApplication";
    public static DatabaseHelper database;
    public boolean enabled = true;

    private static AppApplication instance;
    /**
     * Obtained when the class is initialised; it is configured only later, by initOss during
     * onCreate.
     */
    public static StorageService ossClient = StorageServiceProvider.getService();

    private NotificationManager notificationManager;
    private List<Activity> activities;

    /**
     * Returns null until onCreate has run.
     */
    public static AppApplication getInstance() {
        return instance;
    }


    private void setStrictMode() {
        // Policies apply only above Gingerbread; on each thread they govern, disk and network
        // access is logged, and any leaked SQLite object is logged and then kills the process.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                                               .detectDiskReads()
                                               .detectDiskWrites()
                                               .detectNetwork()
                                               .penaltyLog()
                                               .build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                                           .detectLeakedSqlLiteObjects()
                                           .penaltyLog()
                                           .penaltyDeath()
                                           .build());
        }
    }

    private void initOss() {
        ossClient.setApplicationContext(getApplicationContext());
        ossClient.setGlobalDefaultHostId("oss-cn-hangzhou.aliyuncs.com");
        ossClient.setGlobalDefaultACL(AccessControlList.PRIVATE);
        ossClient.setAuthenticationType(AuthenticationType.ORIGIN_AKSK);
        ossClient.setGlobalDefaultTokenGenerator(new OssTokenGenerator(this));
        // Gives the client the device's current time in whole seconds since the epoch, e.g. 12,345
        // ms becomes 12.
        ossClient.setCustomStandardTimeWithEpochSec(System.currentTimeMillis() / 1000);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectTimeout(15000);
        conf.setSocketTimeout(15000);
        conf.setMaxConnections(50);
        ossClient.setClientConfiguration(conf);
    }

    /**
     * 添加Activity
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void initImageLoader(Context context) {
        // Three worker threads at priority 3, a weak-reference memory cache holding one size per
        // image, MD5-named disk cache files and first-in-first-out task order.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .threadPoolSize(3)
                .memoryCache(new WeakMemoryCache())
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 退出应用
     */
    public void exitApp() {
        // Finishes every registered activity, skipping null entries, then kills this process.
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 移除Activity
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    public Activity getTopActivity() {
        // The last added activity counts as the top one; an empty or not yet created list gives
        // null.
        if (activities == null || activities.size() <= 0) {
            return null;
        } else {
            return activities.get(activities.size() - 1);
        }
    }

    /**
     * Like exitApp but leaves the process running and the list unchanged, so finished activities
     * stay registered until removed.
     */
    public void finishAll() {
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the rest of setup, so getInstance returns this object from here on.
        instance = this;
        activities = new ArrayList<Activity>();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        initImageLoader(this);
        initOss();
        database = DatabaseHelper.getInstance(this);
        // Requests the writable database once at startup, so any opening work happens here, before
        // the StrictMode policies are installed below.
        database.getWritableDatabase();
        setStrictMode();

        // Makes the app folder on external storage if absent; mkdir creates only this last folder,
        // not missing parents.
        File file = new File(Environment.getExternalStorageDirectory() + "/mojing/");
        if (!file.exists()) {
            file.mkdir();
        }


    }

}
