/*
 * MySpaceFragment registers this broadcast receiver for the group-remove action. It reloads the
 * group list only when the "content_ok" extra equals "ok", and ignores a null intent or any other
 * value.
 */
package com.oblalio.group.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 
 * 类描述：群组移除后刷新群列表
 * 
 * 
 */
final class ContentOkReceiver extends BroadcastReceiver {
    final MySpaceFragment fragment;

    ContentOkReceiver(MySpaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String contentOk = intent.getStringExtra("content_ok");
            if ("ok".equals(contentOk)) {
                fragment.refreshGroups();
            }
        }
    }
}
