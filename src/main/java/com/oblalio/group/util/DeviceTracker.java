/*
 * Collects device details (an ID with fallbacks, CPU, memory, storage) and posts tracker events to
 * the command800 endpoint. Every post carries one "batch_tracker" parameter built by
 * buildTrackerParam from user id, event id, device id and current time. The first-click and
 * daily-active methods check a preference marker first and skip the post when it already matches;
 * their callbacks write that marker only after a successful reply, so a failed or rejected post is
 * retried on the next call.
 */
package com.oblalio.group.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.PreferenceUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public final class DeviceTracker {
    /**
     * Prefers the telephony device ID; a null or empty one falls back to getMacAddress2. Needs a
     * Context whose "phone" service is a TelephonyManager.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        return telephonyManager.getDeviceId() == null || "".equals(telephonyManager.getDeviceId()) ? getMacAddress2(context) : telephonyManager.getDeviceId();
    }

    /**
     * Uses the first two lines of /proc/cpuinfo: every token after the second on line one, each
     * followed by a space, goes to slot 0, and the third token of line two to slot 1. A first line
     * "Processor : abc rev 2" makes slot 0 "abc rev 2 ". An IOException returns what was gathered
     * so far, at worst two empty strings.
     */
    public static String[] getCpuInfo() {
        String[] cpuInfo = {"", ""};
        try {
            FileReader fileReader = new FileReader("/proc/cpuinfo");
            BufferedReader reader = new BufferedReader(fileReader, 8192);
            String[] buf = reader.readLine().split("\\s+");
            for (int i = 2; i < buf.length; i++) {
                cpuInfo[0] = cpuInfo[0] + buf[i] + " ";
            }
            buf = reader.readLine().split("\\s+");
            cpuInfo[1] = cpuInfo[1] + buf[2];
            reader.close();
            return cpuInfo;
        } catch (IOException ex) {
            ex.printStackTrace();
            return cpuInfo;
        }
    }

    /**
     * Reads only the first line of /proc/meminfo and parses the number between the first ':' and
     * the first 'k' as kilobytes. "MemTotal: 2048000 kB" gives 2048000 / 1024 = "2000MB"; 1024 kB
     * or less gives "0MB".
     */
    public static String getMemorySize() {
        String memory = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 8);
            String line = reader.readLine();
            if (line != null) {
                memory = line;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long memorySize = Integer.parseInt(memory.substring(memory.indexOf(':') + 1, memory.indexOf('k')).trim());
        return memorySize > 1024 ? (memorySize / 1024) + "MB" : "0MB";
    }

    /**
     * Reports total, not free, external storage as blockCount times blockSize, scaled from bytes
     * to KB and then MB, never beyond MB. 8589934592 bytes become 8192 MB, printed with grouping
     * as "8,192MB" where the locale uses a comma. Any state other than mounted gives "0".
     */
    public static String getStorageSize() {
        String strSDCardStatus;
        if (Environment.getExternalStorageState().equals("mounted")) {
            File filePath = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(filePath.getPath());
            long blockSize = statFs.getBlockSize();
            long filesSize = statFs.getBlockCount() * blockSize;
            String filesSizeId = "";
            if (filesSize >= 1024) {
                filesSizeId = "KB";
                filesSize /= 1024;
                if (filesSize >= 1024) {
                    filesSizeId = "MB";
                    filesSize /= 1024;
                }
            }
            DecimalFormat decimalFormat = new DecimalFormat();
            decimalFormat.setGroupingSize(3);
            String[] arrayFileUnit = {decimalFormat.format(filesSize), filesSizeId};
            strSDCardStatus = arrayFileUnit[0] + arrayFileUnit[1];
        } else if (!Environment.getExternalStorageState().equals("removed")) {
            return "0";
        } else {
            strSDCardStatus = "0";
        }
        return strSDCardStatus;
    }

    /**
     * Tries the Wi-Fi MAC, then android_id, then the Bluetooth address when an adapter exists,
     * then DeviceUtils.generateUuid, moving on only while the value is null. An exception is
     * printed and the value reached so far, starting from "", is returned.
     */
    public static String getMacAddress2(Context context) {
        String uuid = "";
        try {
            uuid = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getMacAddress();
            if (uuid == null && TextUtils.isEmpty(uuid)) {
                uuid = Settings.Secure.getString(context.getContentResolver(), "android_id");
                if (uuid == null && TextUtils.isEmpty(uuid)) {
                    BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
                    if (ba != null) {
                        uuid = ba.getAddress();
                    }
                }
                if (uuid == null && TextUtils.isEmpty(uuid)) {
                    uuid = DeviceUtils.generateUuid();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return uuid;
    }

    /**
     * Joins user id, action type, device id, a 14-digit yyyyMMddHHmmss local timestamp and the
     * fixed "00000010" with '^'; user "123", action "1404" and device "abc" give "123^1404^abc^",
     * the timestamp, then "^00000010".
     */
    private static String buildTrackerParam(Context context, String actionType) {
        return LoginUtil.getUserId(context) + "^" + actionType + "^" + getDeviceId(context) + "^" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "^00000010";
    }

    /**
     * Posts event 1401 until FirstJiyouCallback stores the current user id plus "ok"; a different
     * logged-in user does not match that marker and posts again.
     */
    public static void trackJiyouFirstClick(Context context) {
        String value = PreferenceUtils.getString2(context, "click_public_group_jiyou_frist");
        if ("".equals(value) || !(LoginUtil.getUserId(context) + "ok").equals(value)) {
            String trackerParam = buildTrackerParam(context, "1401");
            HashMap<String, String> actionMap = new HashMap<>();
            actionMap.put("batch_tracker", trackerParam);
            RequestHelper.postWithParams(DispatchUrls.command800.intValue(), actionMap, new FirstJiyouCallback(context));
        }
    }

    /**
     * Same pattern with event 1400, its own preference key and FirstMagnifierCallback.
     */
    public static void trackMagnifierFirstClick(Context context) {
        String value = PreferenceUtils.getString2(context, "click_public_group_magnifier_frist");
        if ("".equals(value) || !(LoginUtil.getUserId(context) + "ok").equals(value)) {
            String trackerParam = buildTrackerParam(context, "1400");
            HashMap<String, String> actionMap = new HashMap<>();
            actionMap.put("batch_tracker", trackerParam);
            RequestHelper.postWithParams(DispatchUrls.command800.intValue(), actionMap, new FirstMagnifierCallback(context));
        }
    }

    /**
     * Posts one event with no marker check; the caller's callback receives the reply.
     */
    public static void sendTracker(Context context, String eventId, FeaturedPostCallback callback) {
        String trackerParam = buildTrackerParam(context, eventId);
        HashMap<String, String> actionMap = new HashMap<>();
        actionMap.put("batch_tracker", trackerParam);
        RequestHelper.postWithParams(DispatchUrls.command800.intValue(), actionMap, callback);
    }

    /**
     * Builds and posts the same request as sendTracker.
     */
    public static void sendTrackerWithCallback(Context context, String eventId, FeaturedPostCallback callback) {
        String trackerParam = buildTrackerParam(context, eventId);
        HashMap<String, String> actionMap = new HashMap<>();
        actionMap.put("batch_tracker", trackerParam);
        RequestHelper.postWithParams(DispatchUrls.command800.intValue(), actionMap, callback);
    }

    /**
     * The reply is discarded by EmptyTrackerCallback.
     */
    public static void sendTrackerQuiet(Context context, String eventId) {
        LoginUtil.getUserId(context);
        sendTracker(context, eventId, new EmptyTrackerCallback());
    }

    /**
     * The reply is logged by LogTrackerCallback.
     */
    public static void sendTrackerLogged(Context context, String eventId) {
        LoginUtil.getUserId(context);
        sendTrackerWithCallback(context, eventId, new LogTrackerCallback());
    }

    /**
     * Requires a non-null context and a non-empty user id. The key is month plus one (getMonth is
     * zero-based), '-', then day of month; ActiveUserCallback stores it only on an accepted reply,
     * so until then each call that day posts event 1404 again.
     */
    public static synchronized void trackDailyActive(Context context) {
        if (context != null && LoginUtil.getUserId(context).length() != 0) {
            Date curDate = new Date(System.currentTimeMillis());
            String curDateString = (curDate.getMonth() + 1) + "-" + curDate.getDate();
            if (!curDateString.equals(PreferenceUtils.getString2(context, "tracker_active_user_action"))) {
                LoginUtil.getUserId(context);
                sendTrackerWithCallback(context, "1404", new ActiveUserCallback(context, curDateString));
            }
        }
    }
}
