/*
 * On submit, stores the phone number and the verification code in the activity's fields, hides the
 * keyboard, then starts registration.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.library.util.DeviceUtils;

/**
 * 提交事件CLICK
 */
final class RegisteSubmitListener implements View.OnClickListener {
    final c_user_registe activity;

    RegisteSubmitListener(c_user_registe activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // All spaces are removed, e.g. "123 4567 8901" becomes "12345678901"; the code is kept
        // exactly as typed.
        this.activity.phone = this.activity.phoneEdit.getText().toString().replaceAll(" ", "");
        this.activity.code = this.activity.codeEdit.getText().toString();
        DeviceUtils.hideSoftInput(this.activity);
        this.activity.submitRegistration();
    }
}
