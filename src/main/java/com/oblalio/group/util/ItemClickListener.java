/*
 * Click handler that deletes the friend whose UserProfile is the clicked view's tag, through
 * FriendManager.deleteFriend with the held manager and activity.
 */
package com.oblalio.group.util;

import android.app.Activity;
import android.view.View;

import com.oblalio.group.bean.UserProfile;

final class ItemClickListener implements View.OnClickListener {
    final FriendManager friendManager;
    final Activity activity;
    ItemClickListener(FriendManager friendManager, Activity activity) {
        this.friendManager = friendManager;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Views without a tag are ignored; a tag of another type fails the cast.
        if (view.getTag() != null) {
            FriendManager.deleteFriend(this.friendManager, this.activity, (UserProfile) view.getTag());
        }
    }

}
