/*
 * Click handler for the Tencent Weibo row. When the qq flag is "0" it starts SSO login; any other
 * value opens the success screen for type "2".
 */
package com.oblalio.group.activity;

import android.os.Build;
import android.view.View;

import com.oblalio.group.util.ThirdPartyLogin;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

final class TengweiboBindClickListener implements View.OnClickListener {
    final c_user_comm_thirds_bang activity;

    TengweiboBindClickListener(c_user_comm_thirds_bang activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ("0".equals(activity.qqType)) {
            // SSO starts only above API level 10; level 10 and below just show the
            // tengweibo_show_friend toast.
            if (Build.VERSION.SDK_INT > 10) {
                ThirdPartyLogin.startTencentSso(activity, new TengweiboAuthHandler(this));
            } else {
                UiHelper.showToast(activity.getApplicationContext(),
                        activity.resources.getString(R.string.tengweibo_show_friend));
            }
        } else {
            IntentLauncher.openBangSuccess(activity, false, "2");
        }
    }
}
