/*
 * Fetches a group's chat messages from the server on a background thread, rebuilds them as
 * selected messages, stores them locally and hands the outcome to a listener. The thread does the
 * network, JSON and database work itself and posts each outcome as a small Runnable through the
 * handler, so the listener runs on the handler's thread. Each task reaches the listener through
 * this thread's fields. During a full refresh the chat view's visible flag is off while stored
 * messages are deleted, and it is set back on once the batch is saved.
 */
package com.oblalio.group.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.oblalio.group.activity.chat.GroupChatFragment;
import com.oblalio.group.bean.SelectableMessage;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.callback.MemberListCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class ChatListFetchThread extends Thread {

    final Context context;
    final String groupId;
    final String currentMessageId;
    final GroupChatFragment chatView;
    final Handler handler;
    final MemberListCallback listener;

    ChatListFetchThread(Context context, String groupId, String currentMessageId,
            GroupChatFragment chatView, Handler handler, MemberListCallback listener) {
        this.context = context;
        this.groupId = groupId;
        this.currentMessageId = currentMessageId;
        this.chatView = chatView;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Declared outside the try so the catch block can log whatever reply arrived; it stays
        // empty if the request itself throws.
        String result = "";
        try {
            ArrayList<SelectableMessage> allGroupMessages = new ArrayList<SelectableMessage>();
            String url = DispatchUrls.urlFor(DispatchUrls.commandGroupChatList);
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("v_user_id", LoginUtil.getUserId(context));
            params.put("v_group_id", groupId);
            params.put("v_message_current_id", currentMessageId);
            // A numeric current message id sends message type "0" and anything else sends "1", the
            // same rule postMessageStatus uses.
            if (com.oblalio.library.util.DeviceUtils.isNumeric(currentMessageId)) {
                params.put("v_message_type", "0");
            } else {
                params.put("v_message_type", "1");
            }
            result = com.oblalio.library.util.HttpUtils.postForm(url, params);
            // Bare replies "0" and "1" are not JSON and go to the error tasks below; any other
            // non-empty reply is parsed as an object with a status and a content array.
            if (result != null && result.length() > 0 && !(result.equals("0") || result.equals("1"))) {
                JSONObject root = new JSONObject(result);
                String status = root.getString("status");
                if (status != null && status.equals(0 + "")) {
                    JSONArray messagesList = root.getJSONArray("content");
                    int count = messagesList.length();
                    if (count > 0) {
                        // Walks the array from its last entry to its first, so the list is in
                        // reverse of server order; e.g. with 3 entries, index 2 is added first.
                        for (int i = count - 1; i >= 0; i--) {
                            JSONObject messageObj = messagesList.getJSONObject(i);
                            String oneMessage = messageObj.getString("one_message");
                            // Each string is decoded before parsing; an entry that fails to parse
                            // is only logged, and one that completeMessage rejects is dropped.
                            oneMessage = MessageCodec.decode(oneMessage);
                            final SelectableMessage parsedMessage = MessageStore.parseMessage(oneMessage);
                            if (parsedMessage == null) {
                                Log.d("get_svr_group_chat_list_info_vvvvvvvvvvvvvvvvvvvvv", "" + oneMessage);
                            } else {
                                final SelectableMessage loadedMessage = MessageStore.completeMessage(parsedMessage);
                                if (loadedMessage != null) {
                                    loadedMessage.setSelected(true);
                                    allGroupMessages.add(loadedMessage);
                                }
                            }
                        }

                        // An id of exactly "0" marks a full load: the group's stored messages are
                        // deleted before the new batch is saved.
                        if (!TextUtils.isEmpty(currentMessageId) && currentMessageId.equals("0")) {
                            chatView.setVisible(false);
                            MessageStore.deleteMessagesByReceiver(context, groupId);
                            Log.d("c_message_insert", "delete_all_group_message"
                                    + "    c_chat_list_view.setB_click_enable=" + chatView.getVisible());
                        }

                        // The list is saved even if every entry was skipped, so it can be empty
                        // while count, the raw array length, is positive.
                        com.oblalio.group.activity.chat.cache.ChatMessageStore.saveMessages(context, allGroupMessages);
                        chatView.setVisible(true);
                        Log.d("c_message_insert", "save_message_to_db"
                                + "    c_chat_list_view.setB_click_enable=" + chatView.getVisible());
                        if (count > 0) {
                            // count is the number of entries the server sent, not the list size,
                            // which is smaller when entries were skipped.
                            handler.post(new ChatListSuccessTask(this, allGroupMessages, count));
                        }
                    } else {
                        // An empty content array reports 0 items. A non-"0" status reports a
                        // failure.
                        handler.post(new ChatListEmptyTask(this, allGroupMessages));
                    }
                } else {
                    handler.post(new ChatListFailTask(this));
                }
            } else if (result != null && result.length() > 0 && "0".equals(result)) {
                handler.post(new ChatListErrorOneTask(this));
            } else if (result != null && result.length() > 0 && "1".equals(result)) {
                handler.post(new ChatListErrorTwoTask(this));
            } else {
                handler.post(new ChatListFailTask(this));
            }
        } catch (Exception e) {
            // An exception re-enables the view, reports a failure and is logged.
            chatView.setVisible(true);
            handler.post(new ChatListFailTask(this));
            Log.d("get_svr_group_chat_list_info", result);
            e.printStackTrace();
        }
    }
}
