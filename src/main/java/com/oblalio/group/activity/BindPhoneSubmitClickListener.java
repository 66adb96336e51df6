/*
 * Validates the phone number typed on c_user_info_setting_bang_phone before a verification code is
 * requested. Spaces are stripped, and the result must have exactly 11 characters and differ from
 * activity.phone.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

final class BindPhoneSubmitClickListener implements View.OnClickListener {

    final c_user_info_setting_bang_phone activity;

    BindPhoneSubmitClickListener(c_user_info_setting_bang_phone activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The result is kept on the activity so PhoneCheckCallback can pass the same number on.
        // For example, "138 1234 5678" becomes "13812345678".
        activity.mobile =
                activity.phoneEdit.getText().toString().replaceAll(" ", "");
        if (activity.mobile.length() == 11) {
            if (activity.phone.equals(activity.mobile)) {
                UiHelper.showToast(
                        activity.getApplicationContext(),
                        activity.resources.getString(R.string.phone_show_tong));
            } else {
                activity.sendVerifyCode();
            }
        } else {
            UiHelper.showToast(
                    activity.getApplicationContext(),
                    activity.resources.getString(R.string.bang_phone_error));
        }
    }
}
