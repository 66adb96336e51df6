/*
 * Records the current time in milliseconds, as a string, in the "c_message_heart" preference on
 * each call to saveHeartbeat.
 */
package com.oblalio.group.util;

import android.content.Context;

/**
 * 心跳辅助工具类。
 */
public final class HeartbeatUtil {

    /**
     * 保存心跳时间戳。
     */
    public static void saveHeartbeat(Context context) {
        com.oblalio.library.util.PreferenceUtils.putString(context, "c_message_heart", String.valueOf(System.currentTimeMillis()));
    }
}
