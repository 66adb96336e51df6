/*
 * Applies the server's answer to a message status post to the local store. A reply containing a
 * zero status has its ok, down and reply counts and the message uuid read from content, and those
 * counts plus the status type are written under the stored groupId.
 */
package com.oblalio.group.util;

import android.content.Context;

import com.oblalio.group.bean.MessageSet;
import com.oblalio.group.callback.MarkerCallback;
import com.oblalio.library.callback.StringCallback;

import org.json.JSONObject;

final class MessageVoteCallback implements StringCallback {

    final Context context;
    final String groupId;
    final int type;
    final MarkerCallback listener;
    final MessageSet vote;

    MessageVoteCallback(Context context, String groupId, int type, MarkerCallback listener, MessageSet vote) {
        this.context = context;
        this.groupId = groupId;
        this.type = type;
        this.listener = listener;
        this.vote = vote;
    }

    @Override
    public final void onResult(String result) {
        if (result != null && result.contains("\"status\":0")) {
            try {
                JSONObject content = new JSONObject(result).getJSONObject("content");

                String oknumber, downnumber, replynumber, messageUUID;
                int okNum, downNum, replyNum;

                oknumber = content.getString("ok_number");
                // Empty counts become "0" before parsing; e.g. an ok_number of "" is stored as 0.
                // A non-numeric count throws and is caught, leaving the store unchanged.
                if (oknumber.isEmpty() || oknumber.equals("")) {
                    oknumber = "0";
                }
                downnumber = content.getString("down_number");
                if (downnumber.isEmpty() || downnumber.equals("")) {
                    downnumber = "0";
                }
                // reply_number may be absent, unlike ok_number and down_number, whose absence
                // throws and skips the update.
                if (content.has("reply_number")) {
                    replynumber = content.getString("reply_number");
                } else {
                    replynumber = "0";
                }
                if (replynumber.isEmpty() || replynumber.equals("")) {
                    replynumber = "0";
                }
                messageUUID = content.getString("message_uuid");

                okNum = Integer.valueOf(oknumber);
                downNum = Integer.valueOf(downnumber);
                replyNum = Integer.valueOf(replynumber);

                // In ServerRequests.postMessageStatus the value passed as groupId is the message's
                // server serial.
                MessageStore.updateMessageStatus(context, groupId, messageUUID, okNum, downNum, replyNum, type);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onError() {
    }
}
