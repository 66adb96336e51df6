/*
 * Sends a broadcast without extras so the my-space screen reloads its follow and fan counts.
 */
package com.oblalio.group.util;

import android.content.Context;
import android.content.Intent;

/**
 * 自己的关注/粉丝数变化时通知"我的空间"刷新
 */
public final class FollowCountNotifier {
    /**
     * Static-only, not instantiable.
     */
    private FollowCountNotifier() {
    }

    public static void notifyCountChanged(Context context) {
        context.sendBroadcast(new Intent("com.oblalio.groupdefine_broadcast_user_follow_fans_update"));
    }
}
