/*
 * Starts the app's server calls. fetchUserInfo, postMessageStatus and postMessageSn build a
 * parameter map and a DispatchUrls URL and wrap the caller's listener in a callback class that
 * parses the reply. postFile passes its callback and payload straight to the HTTP helper, and
 * startChatListLoad runs a ChatListFetchThread instead.
 */
package com.oblalio.group.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.oblalio.group.activity.chat.GroupChatFragment;
import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.bean.MessageSet;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.callback.MarkerCallback;
import com.oblalio.group.callback.MemberListCallback;
import com.oblalio.library.callback.ObjectCallback;
import com.oblalio.library.callback.StringCallback;

import java.util.HashMap;

/**
 * 与服务器交互的工具类。
 */
public final class ServerRequests {

    /**
     * 上传文件到服务器。
     */
    public static void postFile(String fileName, ObjectCallback callback, Object payload) {
        String url = DispatchUrls.urlFor(DispatchUrls.command202);
        Log.d("hc_post_file()", "svr_url:" + url);
        com.oblalio.library.util.HttpUtils.getAsyncWithPayload(url, fileName, callback, payload);
    }

    /**
     * 获取指定id的用户信息。
     */
    public static void fetchUserInfo(Context context, String userId, UserInfoListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Both user id parameters get the same requested id.
        params.put("userid_myself", userId);
        params.put("userid_other", userId);
        params.put("chat", "friend_chat");
        String url = DispatchUrls.urlFor(DispatchUrls.command14);
        com.oblalio.library.util.HttpUtils.postAsync(url, params, new UserInfoCallback(context, listener, userId));
    }

    /**
     * 加载聊天列表数据。
     */
    public static void startChatListLoad(GroupChatFragment chatView, Context context,
            String groupId, String currentMessageId, MemberListCallback listener) {
        // The Handler is created on the calling thread, so this must be called from a thread with
        // a Looper; the fetch thread posts its results back to it.
        Handler tickHandler = new Handler();
        new ChatListFetchThread(context, groupId, currentMessageId, chatView, tickHandler, listener).start();
    }

    /**
     * 向服务器提交消息状态。
     */
    public static void postMessageStatus(Context context,
            String serverSn, int status, MarkerCallback listener, MessageSet vote) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("v_message_id", serverSn);
        params.put("v_message_status_type", String.valueOf(status));
        params.put("v_user_id", LoginUtil.getUserId(context));
        // Same numeric test as the chat list fetch: a numeric serial sends type "0", any other
        // sends "1".
        if (com.oblalio.library.util.DeviceUtils.isNumeric(serverSn)) {
            params.put("v_message_type", "0");
        } else {
            params.put("v_message_type", "1");
        }
        String url = DispatchUrls.urlFor(DispatchUrls.commandMessageStatus);
        // serverSn fills the callback's groupId slot, so the store update is keyed by the serial.
        MessageVoteCallback callback = new MessageVoteCallback(context, serverSn, status, listener, vote);
        com.oblalio.library.util.HttpUtils.postAsync(url, params, callback);
    }

    /**
     * 向服务器请求发送一条消息。
     */
    public static void postMessageSn(Context context, MessageBean message, StringCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Only the message's current serial is sent; MessageSendCallback replaces it with the
        // returned message_id.
        params.put("v_message_sn", message.getServerSn());
        String url = DispatchUrls.urlFor(DispatchUrls.commandMessageSn);
        com.oblalio.library.util.HttpUtils.postAsync(url, params, new MessageSendCallback(message, context, callback));
    }
}
