/*
 * Reacts to a user-info change broadcast for the personal space activity. For change type "0" it
 * reads the small avatar URL from preferences into smallHeadUrl and the user model, then redraws
 * it, checking the image cache first. For "1" or "2" it reloads and refreshes the user info. Any
 * other value does nothing.
 */
package com.oblalio.group.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblalio.library.util.PreferenceUtils;

/* 头像修改完成的广播接收器 
 * */
final class AvatarChangeReceiver extends BroadcastReceiver {
    final c_user_info_space spaceActivity;

    AvatarChangeReceiver(final c_user_info_space space) {
        super();
        spaceActivity = space;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // Nothing runs once the activity is finishing, so views of a closing screen are never
        // touched.
        if (!spaceActivity.isFinishing() && intent != null) {
            String changeType = intent.getStringExtra("change_type");
            if ("0".equals(changeType)) {
                spaceActivity.smallHeadUrl = PreferenceUtils.getString2(spaceActivity, "pic_for_user_avatar");
                spaceActivity.userInfo.setAvatarUrl(spaceActivity.smallHeadUrl);
                // 加载小图标
                boolean isCache = c_user_info_space.isImageCached(spaceActivity.smallHeadUrl);
                spaceActivity.loadSmallHead(spaceActivity.smallHeadUrl, isCache);
            } else if ("1".equals(changeType) || "2".equals(changeType)) {
                spaceActivity.loadUserInfo();
                spaceActivity.refreshUserInfo();
            }
        }
    }
}
