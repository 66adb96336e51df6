/*
 * Handles the server's reply to a message serial request and passes the outcome to a wrapped
 * callback. On success the reply's message_id becomes the message's server serial: an event links
 * it to the local id, the stored serial column and stored JSON are both updated, and the wrapped
 * callback gets an empty result. Any failure shows a network toast and calls the wrapped onError.
 */
package com.oblalio.group.util;

import android.content.Context;

import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.bean.NameCount;
import com.oblalio.library.callback.StringCallback;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class MessageSendCallback implements StringCallback {

    final MessageBean message;
    final Context context;
    final StringCallback callback;

    MessageSendCallback(MessageBean message, Context context, StringCallback callback) {
        this.message = message;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onResult(String result) {
        try {
            JSONObject root = new JSONObject(result);
            JSONObject content = root.getJSONObject("content");
            String serverSn = content.getString("message_id");
            int intSvrId = 0;
            try {
                intSvrId = Integer.valueOf(serverSn);
                // Only a positive integer id counts as success; e.g. "0", "-3" or "abc" all fall
                // through to the toast and onError.
                if (intSvrId > 0) {
                    EventBus.getDefault().post(new NameCount(serverSn, message.getLocalId()));
                    message.setServerSn(serverSn);
                    MessageStore.updateMessageField(context, String.valueOf(message.getLocalId()), "message_sn", serverSn);
                    // The escaped JSON is written after setServerSn, so the stored copy already
                    // carries the new serial.
                    MessageStore.updateMessageField(context, String.valueOf(message.getLocalId()), "message",
                            "'" + MessageBean.toEscapedJson(message, false) + "'");
                    callback.onResult("");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached by every failed path: bad JSON, a missing field or a non-positive id.
        com.oblalio.library.util.UiHelper.showToast(context, "网络异常，请重试");
        callback.onError();
    }

    @Override
    public final void onError() {
        com.oblalio.library.util.UiHelper.showToast(context, "网络异常，请重试");
        callback.onError();
    }
}
