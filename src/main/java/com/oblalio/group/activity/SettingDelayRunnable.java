/*
 * Sends an empty message with what set to 1 to the activity's handler when run.
 */
package com.oblalio.group.activity;

final class SettingDelayRunnable implements Runnable {

    final c_user_setting activity;

    SettingDelayRunnable(c_user_setting activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.handler.sendEmptyMessage(1);
    }
}
