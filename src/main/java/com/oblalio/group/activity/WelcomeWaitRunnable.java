/*
 * Waits on the welcome screen in one-second steps, up to four counted steps, then moves on. If
 * update checks are enabled and c_app_update reports a pending activity, it registers the welcome
 * activity and opens the update screen. Otherwise it enters the main screen after the fourth ready
 * step.
 */
package com.oblalio.group.activity;

import android.content.Intent;

import com.oblalio.group.util.GroupHelper;

final class WelcomeWaitRunnable implements Runnable {
    final c_app_welcome activity;

    WelcomeWaitRunnable(c_app_welcome activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = 0;
        while (i < 4) {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A step counts only while the activity is ready. For example, with no update pending,
            // i reaches 4 on the fourth step and enterMainScreen runs.
            if (this.activity.isReady) {
                if (GroupHelper.isUpdateCheckEnabled(this.activity.getApplicationContext())) {
                    if (c_app_update.hasPendingActivity(this.activity.activity)) {
                        c_app_update.pendingActivities.add(this.activity);
                        this.activity.startActivity(new Intent(this.activity.activity,
                                c_app_update.class).putExtra("parent_flag",
                                c_app_welcome.class.getName()));
                        // Setting i to 4 ends the loop, so the main screen is not entered from
                        // here.
                        i = 4;
                    } else {
                        i++;
                        if (i > 3) {
                            c_app_welcome.enterMainScreen(this.activity);
                        }
                    }
                } else {
                    i++;
                    if (i > 3) {
                        c_app_welcome.enterMainScreen(this.activity);
                    }
                }
            } else if (this.activity.activity != null) {
                // When the activity is not ready, its activity.activity is finished and the wait
                // ends.
                this.activity.activity.finish();
                i = 4;
            }
        }
    }
}
