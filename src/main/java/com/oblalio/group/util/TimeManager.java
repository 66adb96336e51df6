/*
 * Process-wide holder of date formats and of the offset between server time and the local clock.
 * The offset lives in a static field and is persisted in preferences under span. syncServerTime
 * posts a request, and TimeSyncCallback updates the offset, the effective flag and retryCount.
 * checkServerTime starts a sync only after an earlier failure has marked effective as false.
 */
package com.oblalio.group.util;

import android.content.Context;

import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.library.util.HttpUtils;
import com.oblalio.library.util.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public final class TimeManager {
    private static TimeManager instance;
    // Difference between the server timestamp and the local clock
    static long serverTimeOffset = 0;
    public final SimpleDateFormat compactFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
    Context context;
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public final SimpleDateFormat dayStartFormat = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.CHINA);
    public final SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
    int retryCount;
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

    private TimeManager(Context context) {
        this.context = context;
        // The stored offset is loaded only while the static value is still 0. A non-numeric stored
        // span makes parseLong throw out of getInstance.
        if (serverTimeOffset == 0) {
            String timeOffset = PreferenceUtils.getString2(context, "span");
            if (timeOffset != null && !timeOffset.equals("")) {
                serverTimeOffset = Long.parseLong(timeOffset);
            }
        }
        this.retryCount = 3;
    }

    /**
     * Lazily creates the single instance, and the context from the first call is kept for all
     * later ones.
     */
    public static TimeManager getInstance(Context context) {
        if (instance == null) {
            instance = new TimeManager(context);
        }
        return instance;
    }

    public final void syncServerTime() {
        HttpUtils.postAsync(DispatchUrls.urlFor(DispatchUrls.command105.intValue()), new HashMap(), new TimeSyncCallback(this));
    }

    public final void checkServerTime() {
        String isEffective = PreferenceUtils.getString2(this.context, "effective");
        // Null, empty or any value other than false skips the sync.
        if (isEffective != null && !"".equals(isEffective) && isEffective.equals("false")) {
            syncServerTime();
        }
    }
}
