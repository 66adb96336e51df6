/*
 * Flips the voice setting on click. The current state, read through GroupHelper.isNotifyVibrateOn,
 * chooses the new icon and the stored value.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.PreferenceUtils;

/**
 * 声音开关
 */
final class SettingVoiceToggleListener implements View.OnClickListener {

    final c_user_setting activity;

    SettingVoiceToggleListener(c_user_setting activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        boolean isShowVoice = GroupHelper.isNotifyVibrateOn(this.activity);
        // When the check is true, the down icon is shown and "is_voice_show" becomes the user id
        // with "ok" appended. When it is false, the plain icon is shown and an empty string is
        // stored.
        if (isShowVoice) {
            activity.touch09Image.setImageResource(R.drawable.setting_userfrieng_img_down);
            PreferenceUtils.putString(activity.getApplicationContext(), "is_voice_show", LoginUtil.getUserId(activity) + "ok");
        } else {
            activity.touch09Image.setImageResource(R.drawable.setting_userfrieng_img);
            PreferenceUtils.putString(activity.getApplicationContext(), "is_voice_show", "");
        }
    }
}
