/*
 * Closes the signature editor. It first hides the soft keyboard, then finishes the activity with
 * the app's finish enter and exit animations.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

// 单击事件监听器，关闭编辑签名
final class SignCloseClickListener implements View.OnClickListener {
    final c_user_info_setting_update_sign signActivity;

    SignCloseClickListener(final c_user_info_setting_update_sign sign) {
        super();
        signActivity = sign;
    }

    @Override
    public void onClick(View v) {
        // Runs while the activity is still alive, before finishing is requested.
        DeviceUtils.hideSoftInput(signActivity);
        // 关闭装载此View的Activity
        UiHelper.finishWithAnimation(signActivity, R.anim.activity_finish_enter,
                R.anim.activity_finish_exit);
    }
}
