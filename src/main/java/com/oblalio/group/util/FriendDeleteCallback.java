/*
 * Receives the server reply to a FriendManager request for one friend id and turns it into cache,
 * event and listener updates. Every path first dismisses the manager's progress dialog. When the
 * reply carries both user ids, it removes that id's entry from GroupInfoCache, posts a TextHolder
 * with the id on the default EventBus, and then tells the action listener. Missing ids, parse
 * errors and network errors first call the friend listener's onFailure, then the action listener's
 * onSuccess.
 */
package com.oblalio.group.util;

import de.greenrobot.event.EventBus;

import com.oblalio.group.bean.TextHolder;
import com.oblalio.library.callback.UploadCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a 701 response for this friend; the action listener gets onSuccess on every path except
 * a non-701 response.
 */
final class FriendDeleteCallback implements UploadCallback {

    final FriendManager friendManager;
    final String friendId;

    /**
     * str becomes friendId, the id used for the cache removal, the event and every listener call.
     */
    FriendDeleteCallback(FriendManager friendManager, String str) {
        this.friendManager = friendManager;
        this.friendId = str;
    }

    @Override // com.oblalio.library.callback.UploadCallback
    public void onResponse(String result) {
        // The dialog is dismissed before parsing, so it also closes when the response is ignored.
        this.friendManager.dismissProgressDialog();
        // Responses that are not status 0 for command 701 are silently dropped with no listener
        // called.
        if (result.contains("\"status\":0,\"id\":701,")) {
            try {
                // A missing content or base_info object throws JSONException and ends in the catch
                // below.
                JSONObject jsonObject = new JSONObject(result).getJSONObject("content").getJSONObject("base_info");
                // The cached info is cleared and the event posted only when both ids are present.
                if (jsonObject.has("userid_myself") && jsonObject.has("userid_friend")) {
                    // The cache entry is keyed by the id given at construction, not by the ids in
                    // the reply.
                    GroupInfoCache.deleteGroupInfo(this.friendManager.context, this.friendId);
                    EventBus.getDefault().post(new TextHolder(this.friendId));
                    if (this.friendManager.actionListener != null) {
                        this.friendManager.actionListener.onSuccess(this.friendId);
                    }
                } else {
                    if (this.friendManager.friendListener != null) {
                        this.friendManager.friendListener.onFailure();
                    }
                    if (this.friendManager.actionListener != null) {
                        this.friendManager.actionListener.onSuccess(this.friendId);
                    }
                }
            } catch (JSONException ex) {
                // Only printed; the listeners below still run.
                ex.printStackTrace();
                if (this.friendManager.friendListener != null) {
                    this.friendManager.friendListener.onFailure();
                }
                if (this.friendManager.actionListener != null) {
                    this.friendManager.actionListener.onSuccess(this.friendId);
                }
            }
        }
    }

    @Override // com.oblalio.library.callback.UploadCallback
    public void onError() {
        // Network errors report failure but still call the action listener's onSuccess, the same
        // as a bad response.
        this.friendManager.dismissProgressDialog();
        if (this.friendManager.friendListener != null) {
            this.friendManager.friendListener.onFailure();
        }
        if (this.friendManager.actionListener != null) {
            this.friendManager.actionListener.onSuccess(this.friendId);
        }
    }
}
