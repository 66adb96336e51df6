/*
 * Static helpers that ask Android system services and the package manager about the calling app.
 * They check whether a named activity tops the running task, whether a component resolves, and the
 * input-method state, and they can fetch this package's info and clear notifications. Each takes a
 * Context and keeps no state between calls.
 */
package com.oblalio.group.util;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class AppUtils {
    public static final String TAG = AppUtils.class.getSimpleName();

    /**
     * Compares against the short class name of the top activity in the most recent task, so
     * activityName must use that form, e.g. ".MainActivity" when the class lies in the app's
     * package. An empty name or an empty task list gives false.
     */
    public static boolean isTopActivity(Context context, String activityName) {
        if (TextUtils.isEmpty(activityName)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        String runningActivity = null;
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        if (runningTasks != null && !runningTasks.isEmpty()) {
            runningActivity = runningTasks.get(0).topActivity.getShortClassName().toString();
        }
        if (runningActivity == null) {
            return false;
        }
        return runningActivity.equals(activityName);
    }

    /**
     * True only when the package manager finds an activity for this explicit package and class
     * pair. Empty arguments return false without a lookup.
     */
    public static boolean isActivityResolvable(Context context, String packageName, String activityName) {
        if (TextUtils.isEmpty(activityName) || TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(packageName, activityName);
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    /**
     * Returns null, after printing the stack trace, when the own package name is not found.
     */
    public static PackageInfo getPackageInfo2(Context context) {
        PackageInfo pack = null;
        try {
            pack = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pack;
    }

    public static void cancelAllNotifications(Context context) {
        ((NotificationManager) context.getSystemService("notification")).cancelAll();
    }

    public static boolean isInputMethodActive(Context context) {
        return ((InputMethodManager) context.getSystemService("input_method")).isActive();
    }
}
