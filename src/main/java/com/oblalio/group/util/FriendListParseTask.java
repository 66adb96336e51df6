/*
 * Runs on its own thread for each server reply to a friend-list request. A successful reply on
 * page 1 is saved raw in preferences under a key picked by request type, then parsed. The list, or
 * an error, is posted to the request's Handler, so the listener runs on that Handler's thread.
 */
package com.oblalio.group.util;

import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.library.util.PreferenceUtils;

import java.util.List;

//解析任务
final class FriendListParseTask implements Runnable {
    final FriendListRequestCallback callback;
    final String response;

    FriendListParseTask(FriendListRequestCallback parent, String rawJson) {
        this.callback = parent;
        this.response = rawJson;
    }

    @Override
    public final void run() {
        // Only a response containing the literal text "\"status\":0" is handled. Any other
        // response is reported as an error.
        if (response.contains("\"status\":0")) {
            try {
                // Only page 1 is cached, so later pages never overwrite the stored first page; a
                // requestType matching none of the three commands is parsed but not cached.
                if (callback.page == 1) {
                    if (callback.requestType == DispatchUrls.command104.intValue()) {
                        PreferenceUtils.putString(callback.owner.context, "fans_people_list_json_str", response);
                    }
                    if (callback.requestType == DispatchUrls.command714.intValue()) {
                        PreferenceUtils.putString(callback.owner.context, "konw_people_list_json_str", response);
                    }
                    if (callback.requestType == DispatchUrls.command106.intValue()) {
                        PreferenceUtils.putString(callback.owner.context, "contact_fans_people_list_json_str", response);
                    }
                }
                // parseFriendList catches its own exceptions, so a malformed body still arrives
                // through the success path as a possibly empty list.
                List friendList = FriendListLoader.parseFriendList(response);
                // Without both a Handler and a listener the result is dropped silently.
                if (callback.handler != null && callback.owner.listener != null) {
                    callback.handler.post(new FriendListDeliverTask(this, friendList));
                }
            } catch (Exception ex) {
                if (callback.handler != null && callback.owner.listener != null) {
                    callback.handler.post(new FriendListErrorTask(this));
                }
            }
        } else if (callback.handler != null && callback.owner.listener != null) {
            // Error tasks send an empty message, unlike the network error text sent by
            // FriendListRequestCallback.
            callback.handler.post(new FriendListErrorTask(this));
        }
    }
}
