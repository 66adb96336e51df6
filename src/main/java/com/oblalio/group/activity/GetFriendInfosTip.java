/*
 * Sets the friend-info text on the loading popup of the FindFriendUiRunnable's activity, then
 * shows the popup anchored to the comm_back_relat view with gravity 17 and zero offsets.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;

/**
 * Shows the "loading friend info" popup
 */
final class GetFriendInfosTip implements Runnable {

    final FindFriendUiRunnable holder;

    GetFriendInfosTip(FindFriendUiRunnable runnable) {
        this.holder = runnable;
    }

    @Override
    public final void run() {
        holder.activity.loadingPopup.setMessage(holder.activity.resources.getString(
                R.string.get_friend_infos));
        holder.activity.loadingPopup.showAtLocation(
                (View) holder.activity.findViewById(R.id.comm_back_relat),
                17, 0, 0);
    }

}
