/*
 * Reacts to user-info change broadcasts for MySpaceFragment according to the "change_type" extra.
 * "0" reloads the small avatar, "1" or "2" refresh the profile text, and "3" reloads the large
 * avatar; other values, a missing extra or a null intent do nothing. Avatar URLs are re-read from
 * preferences, so the image shown is the one last stored.
 */
package com.oblalio.group.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblalio.library.util.PreferenceUtils;

final class UserInfoReceiver extends BroadcastReceiver {
    final MySpaceFragment fragment;

    UserInfoReceiver(MySpaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String changeType = intent.getStringExtra("change_type");
            // 小头像
            if ("0".equals(changeType)) {
                fragment.smallAvatarUrl = PreferenceUtils
                        .getString2(fragment.getActivity(),
                                "pic_for_user_avatar");
                // The disk-cache state decides only whether the image fades in.
                boolean smallChache = fragment
                        .isImageCached(fragment.smallAvatarUrl);
                fragment.loadSmallAvatar(fragment.smallAvatarUrl,smallChache);
            } else if ("1".equals(changeType)
                    || "2".equals(changeType)) {
                fragment.refreshUserInfo();
            } else if ("3".equals(changeType)) {
                // 大头像
                fragment.bigAvatarUrl = PreferenceUtils
                        .getString2(fragment.getActivity(),
                                "pic_for_user_avatar_big");
                boolean bigChache = fragment.isImageCached(fragment.bigAvatarUrl);
                fragment.loadBigAvatar(fragment.bigAvatarUrl,bigChache);
            }
        }
    }
}
