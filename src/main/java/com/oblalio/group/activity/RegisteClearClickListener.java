/*
 * Empties the registration phone field when clicked by setting its text to null.
 */
package com.oblalio.group.activity;

import android.view.View;

/**
 * 输入框清理事件CLICK
 */
final class RegisteClearClickListener implements View.OnClickListener {
    final c_user_registe activity;

    RegisteClearClickListener(c_user_registe activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.phoneEdit.setText(null);
    }
}
