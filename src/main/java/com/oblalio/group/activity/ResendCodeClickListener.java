/*
 * Resend action on the verification screen. It requests a new code and disables the button. It
 * then shows the send-time text followed by activity.countdownSeconds in the item-background
 * colour, and schedules activity.tickTask after one second.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;

final class ResendCodeClickListener implements View.OnClickListener {

    final c_user_info_setting_bang_phone_check activity;

    ResendCodeClickListener(c_user_info_setting_bang_phone_check activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.sendPhoneCode();
        activity.restartButton.setClickable(false);
        activity.restartButton.setText(
                activity.resources.getString(R.string.checkcode_btn_send_time)
                        + activity.countdownSeconds);
        activity.restartButton.setTextColor(
                activity.resources.getColor(R.color.color_text_item_bg));
        activity.handler.postDelayed(activity.tickTask, 1000L);
    }
}
