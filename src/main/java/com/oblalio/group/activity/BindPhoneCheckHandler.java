/*
 * Runs the resend-code countdown and the send results for c_user_info_setting_bang_phone_check
 * from the messages it receives. It holds the activity only weakly, so messages that arrive after
 * the activity has been collected are ignored. what 0 is one tick: it shows the seconds left and
 * reposts activity.tickTask after one second, or at zero resets the count to 30 and re-enables the
 * button. what 1 resets the same way and calls verifyCode(1). what 2 only closes the progress
 * dialog. what 3 closes it, resets the count and shows a send-failure toast.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.oblalio.im.R;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.util.UiHelper;

import java.lang.ref.WeakReference;

/**
 * 验证码倒计时及发送结果处理
 */
final class BindPhoneCheckHandler extends Handler {
    /**
     * A weak reference, so a queued or delayed message does not keep a finished activity alive.
     */
    private final WeakReference activityRef;

    public BindPhoneCheckHandler(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void handleMessage(Message message) {
        c_user_info_setting_bang_phone_check activity = (c_user_info_setting_bang_phone_check) activityRef.get();
        if (activity != null) {
            if (message.what == 0) {
                // At 0 the count goes back to 30 for the next send, and removing tickTask ends the
                // loop.
                if (activity.countdownSeconds == 0) {
                    activity.countdownSeconds = 30;
                    activity.restartButton.setClickable(true);
                    activity.restartButton.setText(activity.resources.getString(R.string.checkcode_btn_send_sencode));
                    activity.handler.removeCallbacks(activity.tickTask);
                    activity.restartButton.setTextColor(activity.resources.getColor(R.color.color_text_bg));
                } else {
                    activity.restartButton.setClickable(false);
                    // With 12 seconds left, for example, the label is the checkcode_btn_send_time
                    // text followed by 12.
                    activity.restartButton.setText(activity.resources.getString(R.string.checkcode_btn_send_time)
                            + activity.countdownSeconds);
                    activity.restartButton.setTextColor(activity.resources.getColor(R.color.color_text_item_bg));
                    // The next tick is scheduled only in this branch, so ticks repeat only while
                    // the count is non-zero.
                    activity.handler.postDelayed(activity.tickTask, 1000L);
                }
            } else if (message.what == 1) {
                activity.countdownSeconds = 30;
                activity.restartButton.setClickable(true);
                activity.restartButton.setText(activity.resources.getString(R.string.checkcode_btn_send_sencode));
                activity.handler.removeCallbacks(activity.tickTask);
                activity.restartButton.setTextColor(activity.resources.getColor(R.color.color_text_bg));
                // verifyCode runs only after the button is reset, so it starts from a cleared
                // countdown.
                activity.verifyCode(1);
            } else if (message.what == 2) {
                ProgressHelper.dismiss();
                ProgressHelper.reset();
            } else if (message.what == 3) {
                ProgressHelper.dismiss();
                ProgressHelper.reset();
                // Here the button text and colour are left as they were; only the count,
                // clickability and pending tick are reset.
                activity.countdownSeconds = 30;
                activity.restartButton.setClickable(true);
                activity.handler.removeCallbacks(activity.tickTask);
                UiHelper.showToast(activity,
                        activity.resources.getString(R.string.checkcode_send_fialg));
            }
        }
    }
}
