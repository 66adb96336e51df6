/*
 * When a tip popup closes, this moves GroupListFragment to its next tip. While tipIndex is zero or
 * less, it increments it and shows the group tip again; otherwise it shows the search tip.
 * Starting from 0, the first dismissal shows the group tip and the next one the search tip.
 */
package com.oblalio.group.slidingmenu;

import android.widget.PopupWindow;

/**
 * 
 * 类描述：首页顶部提示功能
 * 
 * 
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final GroupListFragment host;

    PopupDismissListener(GroupListFragment host) {
        this.host = host;
    }

    @Override
    public final void onDismiss() {
        if (host.tipIndex <= 0) {
            host.tipIndex = host.tipIndex + 1;
            host.showGroupTips();
        } else {
            host.showSearchTips();
        }

    }
}
