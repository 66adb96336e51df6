/*
 * Editor-action listener for the signature field. Enter key events return true and so are reported
 * as handled. Other actions, including those with a null event, return false.
 */
package com.oblalio.group.activity;

import android.view.KeyEvent;
import android.widget.TextView;

// 键盘事件监听器，如果按下的为回车键，返回true
final class SignEnterKeyListener implements TextView.OnEditorActionListener {
    final c_user_info_setting_update_sign signActivity;

    SignEnterKeyListener(final c_user_info_setting_update_sign sign) {
        super();
        signActivity = sign;
    }

    @Override
    public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
        if (arg2 != null && arg2.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            return true;
        }
        return false;
    }
}
