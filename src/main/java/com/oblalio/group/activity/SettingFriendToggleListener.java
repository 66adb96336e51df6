/*
 * Flips the message-display setting on click. The current state, read through
 * GroupHelper.isNotifySoundOn, chooses the new icon and the stored value.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.PreferenceUtils;

/**
 * 消息显示开关
 */
final class SettingFriendToggleListener implements View.OnClickListener {

    final c_user_setting activity;

    SettingFriendToggleListener(c_user_setting activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        boolean isShowMessage = GroupHelper.isNotifySoundOn(activity);
        // When the check is true, the down icon is shown and "is_message_show" becomes the user id
        // with "ok" appended. When it is false, the plain icon is shown and an empty string is
        // stored.
        if (isShowMessage) {
            activity.touch08Image.setImageResource(R.drawable.setting_userfrieng_img_down);
            PreferenceUtils.putString(activity.getApplicationContext(), "is_message_show", LoginUtil.getUserId(activity) + "ok");
        } else {
            activity.touch08Image.setImageResource(R.drawable.setting_userfrieng_img);
            PreferenceUtils.putString(activity.getApplicationContext(), "is_message_show", "");
        }
    }
}
