/*
 * Calls the fragment's refreshUserInfo for every broadcast it receives. The intent is never read,
 * so the filter it is registered with alone decides what triggers a refresh.
 */
package com.oblalio.group.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 用户资料(头像、昵称)修改后刷新左侧菜单
 */
final class LeftMenuUserInfoReceiver extends BroadcastReceiver {
    final LeftMenuFragment fragment;

    /** byte 参数只用来区分构造函数 */
    LeftMenuUserInfoReceiver(LeftMenuFragment fragment, byte unused) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        fragment.refreshUserInfo();
    }
}
