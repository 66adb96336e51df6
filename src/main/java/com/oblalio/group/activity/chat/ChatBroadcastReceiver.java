/*
 * Listens for server broadcasts on the reply screen and appends newly arrived replies. Each
 * broadcast carries a parcelable with a message id and a command. The receiver looks that id up in
 * the local message store and checks that the stored message belongs to the current post. For
 * command 1536 it parses the message into a display bean and hands it to the activity's
 * addNewReply.
 */
package com.oblalio.group.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.oblalio.group.activity.chat.cache.ChatMessageHelper;
import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.bean.SelectableMessage;
import com.oblalio.group.bean.c_broadcast_message_svr_data;
import com.oblalio.group.util.MessageStore;

final class ChatBroadcastReceiver extends BroadcastReceiver {


    final c_fragment_activity_replay_post replayActivity;

    ChatBroadcastReceiver(c_fragment_activity_replay_post replayActivity) {
        this.replayActivity = replayActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.d(c_fragment_activity_replay_post.TAG, "m_broadcast_client_recive_svr intent.action = " + intent.getAction().toString());
        // Broadcasts that arrive before the post is loaded are dropped, because the serial match
        // below needs currentMessage.
        if(intent != null && this.replayActivity.currentMessage != null) {
            c_broadcast_message_svr_data data = (c_broadcast_message_svr_data) intent.getParcelableExtra("content");
            // An empty message id is skipped because the store lookup is keyed on it.
            if(data != null && !data.getMessageId().isEmpty()) {

                SelectableMessage storedMessage;
                // A reply qualifies only when stored locally, in session "-2", and addressed to
                // the current post's serial; data is checked for null before it is used.
                if((storedMessage = MessageStore.getMessageById(this.replayActivity.getApplicationContext(), data.getMessageId())) != null && storedMessage.getSessionUuid().equals(String.valueOf(-2)) && storedMessage.getReceiveUserId().equals(this.replayActivity.currentMessage.getMessageSn()) && data != null) {
                    // Other commands are ignored; only 1536 produces a new reply.
                    switch (data.getCmd()) {
                        case 1536:
                            // The bean is built from the stored record and the signed-in user id,
                            // not from the broadcast payload, which only supplies the id and
                            // command.
                            MessageBean reply = ChatMessageHelper.parseMessage(this.replayActivity.getApplicationContext(), this.replayActivity.currentUserId, storedMessage);
                            // isMyMessage is set by comparing the sender with the signed-in user so
                            // the adapter can pick the side.
                            if (reply.getSendUserId().equals(this.replayActivity.currentUserId)) {
                                reply.setIsMyMessage(true);
                            } else {
                                reply.setIsMyMessage(false);
                            }
                            this.replayActivity.addNewReply(reply);
                            break;

                        default:
                            break;
                    }
                }
            }
        }

    }
}
