/*
 * Handles the server's reply to a friend-add request and reports the outcome to the two optional
 * listeners held by a FriendManager. A reply succeeds only when it carries the expected status
 * text and its content's args_info has both user ids; then the friend listener gets onSuccess and
 * the action listener onProgress, each with the stored user id. Every other outcome, including a
 * JSON error, ends in onFailure and onCancel. Each listener is checked for null before use, so
 * either may be left unset.
 */
package com.oblalio.group.util;

import com.oblalio.group.slidingmenu.ContactListFragment;
import com.oblalio.library.callback.UploadCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class FriendAddCallback implements UploadCallback {

    final FriendManager callbacks;
    final String userId;

    FriendAddCallback(FriendManager callbacks, String id) {
        this.callbacks = callbacks;
        this.userId = id;
    }

    @Override
    public final void onResponse(String response) {
        LogUtil.logWithTag(ContactListFragment.TAG, "ContactHelper::addFriend :: " + response);
        // Success is found by matching an exact substring, so a reply with other spacing or key
        // order counts as no match. A non-matching reply reports failure and cancel, as onError
        // does, and a null response throws.
        if (response.contains("\"status\":0,\"id\":705,")) {
            try {
                JSONObject root = new JSONObject(response);
                JSONObject content = root.getJSONObject("content");
                JSONObject args = content.getJSONObject("args_info");
                // Both keys must be present; their values are not read.
                if (args.has("userid_myself") && args.has("userid_friend")) {
                    if (callbacks.friendListener != null) {
                        callbacks.friendListener.onSuccess(userId);
                    }
                    if (callbacks.actionListener != null) {
                        callbacks.actionListener.onProgress(userId);
                    }
                } else {
                    if (callbacks.friendListener != null) {
                        callbacks.friendListener.onFailure();
                    }
                    if (callbacks.actionListener != null) {
                        callbacks.actionListener.onCancel();
                    }
                }
            } catch (JSONException e) {
                // A reply that matches the status text but lacks content or args_info lands here
                // and is treated as a failure.
                e.printStackTrace();
                if (callbacks.friendListener != null) {
                    callbacks.friendListener.onFailure();
                }
                if (callbacks.actionListener != null) {
                    callbacks.actionListener.onCancel();
                }
            }
        } else {
            onError();
        }
    }

    @Override
    public final void onError() {
        if (callbacks.friendListener != null) {
            callbacks.friendListener.onFailure();
        }
        if (callbacks.actionListener != null) {
            callbacks.actionListener.onCancel();
        }
    }
}
