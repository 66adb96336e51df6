/*
 * Posts a GetFriendInfosTip task, built around this runnable, to the activity's UI thread through
 * runOnUiThread.
 */
package com.oblalio.group.activity;

final class FindFriendUiRunnable implements Runnable {
    final c_user_thirds_address_find_friend activity;

    FindFriendUiRunnable(c_user_thirds_address_find_friend activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new GetFriendInfosTip(this));
    }
}
