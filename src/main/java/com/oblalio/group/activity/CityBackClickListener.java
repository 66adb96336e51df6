/*
 * Back button on the c_user_info_setting_update_city page; it closes the page through the
 * activity's finishPage.
 */
package com.oblalio.group.activity;

import android.view.View;

/**
 * 城市选择页返回按钮
 */
final class CityBackClickListener implements View.OnClickListener {
    final c_user_info_setting_update_city activity;

    CityBackClickListener(c_user_info_setting_update_city activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finishPage();
    }
}
