/*
 * Opens c_user_info_setting_update_password through UiHelper.startActivity with the flag false. It
 * passes no extras, so that screen gets no data from this one.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.library.util.UiHelper;

final class OpenPasswordClickListener implements View.OnClickListener {

    final c_user_info_setting activity;

    OpenPasswordClickListener(c_user_info_setting activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UiHelper.startActivity(activity,
                c_user_info_setting_update_password.class,
                Boolean.valueOf(false));
    }
}
