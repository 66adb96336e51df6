/*
 * Opens c_user_info_setting_update_province through UiHelper.startActivity with the flag false. It
 * passes no extras, so the province screen starts without data from here.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.library.util.UiHelper;

final class OpenProvinceClickListener implements View.OnClickListener {

    final c_user_info_setting activity;

    OpenProvinceClickListener(c_user_info_setting activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UiHelper.startActivity(activity,
                c_user_info_setting_update_province.class,
                Boolean.valueOf(false));
    }
}
