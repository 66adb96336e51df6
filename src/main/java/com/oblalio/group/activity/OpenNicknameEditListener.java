/*
 * Opens c_user_info_setting_update_name with the stored nickname as an extra. The value is read
 * from preference key "nickname", but it is put under extra key "nickename", which is the key any
 * reader of this intent has to use.
 */
package com.oblalio.group.activity;

import android.content.Intent;
import android.view.View;

import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

final class OpenNicknameEditListener implements View.OnClickListener {

    final c_user_info_setting activity;

    OpenNicknameEditListener(c_user_info_setting activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity,
                c_user_info_setting_update_name.class);
        intent.putExtra("nickename",
                PreferenceUtils.getString2(
                        activity.getApplicationContext(),
                        "nickname"));
        // The Boolean false is passed through to UiHelper.startActivity unchanged.
        UiHelper.startActivity(activity, Boolean.valueOf(false), intent);
    }
}
