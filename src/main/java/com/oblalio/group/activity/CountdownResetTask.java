/*
 * Runnable that sends empty message 3 to the handler of c_user_info_setting_bang_phone_check, so
 * the handling runs on that handler's thread.
 */
package com.oblalio.group.activity;

final class CountdownResetTask implements Runnable {

    final c_user_info_setting_bang_phone_check activity;

    CountdownResetTask(c_user_info_setting_bang_phone_check activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.sendEmptyMessage(3);
    }
}
