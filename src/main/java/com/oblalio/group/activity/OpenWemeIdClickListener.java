/*
 * Opens c_user_weme_id through UiHelper.startActivity with the flag false, passing no extras or
 * other state.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.library.util.UiHelper;

final class OpenWemeIdClickListener implements View.OnClickListener {

    final c_user_info_setting activity;

    OpenWemeIdClickListener(c_user_info_setting activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UiHelper.startActivity(activity, c_user_weme_id.class,
                Boolean.valueOf(false));
    }
}
