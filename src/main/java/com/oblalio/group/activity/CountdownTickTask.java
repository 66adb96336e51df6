/*
 * One countdown step: decrements activity.countdownSeconds, then sends empty message 0 to the
 * activity's handler. The message is sent even when the decrement throws.
 */
package com.oblalio.group.activity;

final class CountdownTickTask implements Runnable {

    final c_user_info_setting_bang_phone_check activity;

    CountdownTickTask(c_user_info_setting_bang_phone_check activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            activity.countdownSeconds--;
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.handler.sendEmptyMessage(0);
    }
}
