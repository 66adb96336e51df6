package com.oblalio.group.util;

import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.callback.FeaturedPostCallback;

/**
 * Handles the command-558 group response for GroupInfoLoader.
 */
final class GroupInfoRequestCallback implements FeaturedPostCallback {
    final GroupInfoLoader owner;

    GroupInfoRequestCallback(GroupInfoLoader loader) {
        this.owner = loader;
    }

    @Override
    public final void onSuccess(String response) {
        try {
            // Only a response containing "\"status\":0" reaches the listener as loaded. Other responses
            // are reported as failure.
            if (response.contains("\"status\":0")) {
                UserInfo info = GroupHelper.fetchUserInfo(owner.context, response);
                owner.listener.onGroupLoaded(info);
            } else {
                owner.listener.onFailure();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onFailure() {
        // Transport failure is forwarded, like a non-zero status.
        owner.listener.onFailure();
    }
}
