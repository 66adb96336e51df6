/*
 * Application subclass that sets up process-wide work when the app starts. onCreate opens the
 * database once, starts four background services, configures the image loader, and can schedule a
 * repeating update check. It then starts StartupThread, which later fills serverIp and triggers
 * serverHandler. The class also keeps a lazily created cache map and an integer state for other
 * code, plus static helpers that start the services and open the update screen.
 */
package com.oblalio.group.comm;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.StrictMode;
import android.view.WindowManager;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.oblalio.group.activity.c_app_update;
import com.oblalio.group.db.DbManager;
import com.oblalio.group.service.c_message_notify_center_svr;
import com.oblalio.group.service.c_service_message_handle;
import com.oblalio.group.service.c_smart_core_network;
import com.oblalio.group.service.check_version_update;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.library.debug.DebugManager;
import com.oblalio.library.util.FileUtils;
import com.oblalio.library.util.PreferenceUtils;

import java.io.File;
import java.util.HashMap;

public class c_app_application extends Application {

    private int state;

    private HashMap cache;

    /**
     * Stays null until onCreate creates it, which happens just before StartupThread starts.
     */
    ServerInitHandler serverHandler;

    private WindowManager.LayoutParams layoutParams;

    /**
     * Stays empty until StartupThread stores the address from the dispatch reply.
     */
    String serverIp;

    public c_app_application() {
        serverHandler = null;
        layoutParams = new WindowManager.LayoutParams();
        serverIp = "";
    }

    public final HashMap getCache() {
        if (cache == null) {
            cache = new HashMap();
        }
        return cache;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceUtils.putString(getApplicationContext(),
                "check_update_app_flag", "true");
        (new PreloadTask(this)).execute(new Void[0]);
        DbManager dbManager = DbManager.getInstance(getApplicationContext());
        dbManager.getWritableDatabase();
        dbManager.close();
        startBackgroundServices(getApplicationContext());
        File file = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
                FileUtils.getPicDirPath());
        // Tasks run in FIFO order, and cached images go to the app's picture directory under
        // hash-code names, with no limit on cache size.
        ImageLoaderConfiguration config = (new ImageLoaderConfiguration.Builder(this)).tasksProcessingOrder(QueueProcessingType.FIFO)
                .diskCache(new UnlimitedDiskCache(file))
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator()).build();
        ImageLoader.getInstance().init(config);
        // debugMode is the constant false, so the debug manager and StrictMode logging stay off.
        if (AppConstants.debugMode)
            DebugManager.getInstance().init(getApplicationContext());
        if (AppConstants.debugMode) {
            StrictMode.setThreadPolicy((new android.os.StrictMode.ThreadPolicy.Builder())
                    .detectAll().penaltyLog().build());
            StrictMode.setVmPolicy((new android.os.StrictMode.VmPolicy.Builder())
                    .detectAll().penaltyLog().build());
        }
        if (GroupHelper.isUpdateCheckEnabled(getApplicationContext())) {
            // Type 3 is ELAPSED_REALTIME_WAKEUP. The first trigger is
            // SyncConfig.updateIntervalMillis, and the alarm then repeats every 43,200,000 ms (12
            // hours), each time starting check_version_update with the check action.
            PendingIntent checkIntent = PendingIntent.getService(this, 0, (new Intent(
                    this, check_version_update.class)).
                    setAction("CHECK_VERSION_UPDATE_ACTION"), 0);
            ((AlarmManager) getSystemService("alarm")).setRepeating(
                    3,
                    SyncConfig.updateIntervalMillis,
                    43200000L,
                    checkIntent);
        }
        Context appContext = getApplicationContext();
        // This must be created before StartupThread starts, because the thread calls it once it
        // has an address. Because it is built here on the main thread, message 0 is handled on the
        // main thread.
        serverHandler = new ServerInitHandler(appContext);
        (new StartupThread(this, appContext)).start();
        AlarmManager alarmManager = (AlarmManager) getSystemService("alarm");
        Intent intent = new Intent("com.oblalio.groupdefine_app_broadcast_jni_network");
        PendingIntent networkIntent = PendingIntent.getBroadcast(
                getApplicationContext(), 0, intent, 0);
        // Type 0 is RTC_WAKEUP. The alarm starts now and repeats every 0x1d4c0 = 120,000 ms (two
        // minutes), sending the network broadcast.
        alarmManager.setRepeating(0,
                System.currentTimeMillis(), 0x1d4c0L, networkIntent);
    }

    public final int getState() {
        return state;
    }

    public final void setState(int i) {
        state = i;
    }

    /**
     * Called from onCreate; it can also be called statically with any context.
     */
    public static void startBackgroundServices(Context context) {
        context.startService(new Intent(context, c_smart_core_network.class));
        context.startService(new Intent(context, c_message_notify_center_svr.class));
        context.startService(new Intent(context, c_service_message_handle.class));
        context.startService(new Intent(context, check_version_update.class));
    }

    /**
     * Opens the update screen 200 ms later only if the stored notify_redpoint_version is "0" and
     * c_app_update.b returns true; because of &&, b is not called otherwise. new Handler() binds
     * to the calling thread's Looper, so the caller needs one.
     */
    public static void checkRedpointUpdate(Context context) {
        if (PreferenceUtils.getString2(context,
                "notify_redpoint_version").equals("0")
                && c_app_update.b(context))
            (new Handler()).postDelayed(new OpenUpdateRunnable(context), 200L);
    }
}
