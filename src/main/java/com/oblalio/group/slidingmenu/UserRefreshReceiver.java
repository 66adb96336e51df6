/*
 * On any non-null follow or fan broadcast, reloads the user row with its counts and redraws them,
 * ignoring extras. The order matters because refreshCounts reads the userInfo that loadUserInfo
 * has just set.
 */
package com.oblalio.group.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 
 * 类描述：关注粉丝变化事件
 * 
 * 
 */
final class UserRefreshReceiver extends BroadcastReceiver {
    final MySpaceFragment fragment;

    UserRefreshReceiver(MySpaceFragment fragment2) {
        this.fragment=fragment2;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            fragment.loadUserInfo();
            fragment.refreshCounts();
        }
    }
}
