/*
 * Confirm button on c_user_info_setting_update_name. It reads the typed nickname and trims it into
 * newNickname. The page closes when that equals the current nickname, and an empty value shows
 * updatename_show_null. Otherwise the activity shows progress and calls submitNickname.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

/**
 * 修改昵称确认按钮
 */
final class NicknameConfirmClickListener implements View.OnClickListener {
    final c_user_info_setting_update_name activity;

    NicknameConfirmClickListener(c_user_info_setting_update_name activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.newNickname = activity.nameEdit.getText().toString();
        // After trimming, "  Amy " becomes "Amy", and input of only spaces becomes "" and gets the
        // empty-name message.
        activity.newNickname = activity.newNickname.trim();
        // 昵称未改变时直接关闭
        if (!activity.nickname.equals(activity.newNickname)) {
            if (activity.newNickname != null && !"".equals(activity.newNickname) && activity.newNickname.length() > 0) {
                // The progress dialog opens before the request and is closed by the nickname
                // callback.
                activity.showProgressDialog();
                activity.submitNickname();
            } else {
                UiHelper.showToast(activity.getApplicationContext(), activity.resources.getString(R.string.updatename_show_null));
            }
        } else {
            UiHelper.finishWithAnimation(activity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
        }
    }
}
