/*
 * Handles the server reply after the reply screen sends a post. It hides the progress and reads
 * content.message_id from the JSON. When that id is a positive integer, it posts the id pairing on
 * the event bus and writes the id as the new serial to the draft, the current message and a
 * preference. It also saves the serial and the re-serialised draft to the local store under the
 * draft's local id. Any other outcome shows the network-error toast.
 */
package com.oblalio.group.activity.chat;

import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.bean.NameCount;
import com.oblalio.group.util.MessageStore;
import com.oblalio.library.callback.StringCallback;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class SendMessageCallback implements StringCallback {

    final c_fragment_activity_replay_post replayActivity;

    SendMessageCallback(c_fragment_activity_replay_post replayActivity) {
        this.replayActivity = replayActivity;
    }

    @Override
    public final void onResult(String response) {
        this.replayActivity.dismissProgress();

        try {
            String messageId = (new JSONObject(response)).getJSONObject("content").getString("message_id");

            // For example, a message_id of "57" passes and returns early, while "0" or "abc" falls
            // through to the toast.
            try {
                if(Integer.valueOf(messageId).intValue() > 0) {
                    EventBus.getDefault().post(new NameCount(messageId, this.replayActivity.currentMessage.getMessageId()));
                    this.replayActivity.replyMessage.getDraft().setServerSn(messageId);
                    this.replayActivity.currentMessage.setMessageSn(messageId);
                    PreferenceUtils.putString(this.replayActivity.getApplicationContext(), "notify_chat_post_sn", messageId);
                    // The serial is set on the draft before these writes, so both the message_sn
                    // column and the stored JSON carry the server id.
                    MessageStore.updateMessageField(this.replayActivity.getApplicationContext(), String.valueOf(this.replayActivity.replyMessage.getDraft().getLocalId()), "message_sn", this.replayActivity.replyMessage.getDraft().getServerSn());
                    MessageStore.updateMessageField(this.replayActivity.getApplicationContext(), String.valueOf(this.replayActivity.replyMessage.getDraft().getLocalId()), "message", "'" + MessageBean.toEscapedJson(this.replayActivity.replyMessage.getDraft(), false) + "'");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        UiHelper.showToast(this.replayActivity.getApplicationContext(), "网络异常，请重试");
    }

    @Override
    public final void onError() {
        this.replayActivity.dismissProgress();
        UiHelper.showToast(this.replayActivity.getApplicationContext(), "网络异常，请重试");
    }

}
