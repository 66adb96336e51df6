/*
 * Swallows the Enter key on the view it is attached to by reporting it as handled, for both press
 * and release. Every other key returns false and gets the view's normal handling.
 */
package com.oblalio.group.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * 拦截回车键
 */
final class FindFriendKeyListener implements View.OnKeyListener {
    final c_user_thirds_address_find_friend activity;

    FindFriendKeyListener(c_user_thirds_address_find_friend activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            return true;
        }
        return false;
    }
}
