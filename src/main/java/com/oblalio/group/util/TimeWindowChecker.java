/*
 * Reports whether the current local hour is from 8 through 21; hour 21 gives true, while 22 or 7
 * give false and log the hour.
 */
package com.oblalio.group.util;

import android.text.format.Time;

public class TimeWindowChecker {
    private static final String TAG = TimeWindowChecker.class.getSimpleName();

    public static boolean isWithinActiveHours() {
        Time time = new Time();
        time.setToNow();
        int hour = time.hour;
        if (hour < 22 && hour >= 8) {
            return true;
        }
        LogUtil.logWithTag(TAG, "getDateAvaiable hour : " + hour);
        return false;
    }
}
