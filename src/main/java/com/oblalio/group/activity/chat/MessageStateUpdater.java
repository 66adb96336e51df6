/*
 * Runnable that applies a server-side message update to the post shown on the reply screen. It
 * matches the update to the draft by its current server serial or, when the serial has changed, by
 * the earlier peer serial. On a match it copies time, text and emotion, toggles the like or
 * dislike flag by type, and refreshes the adapter. In the peerSn case it also adopts the new
 * serial when it is numeric, so later updates match by serverSn.
 */
package com.oblalio.group.activity.chat;

import com.oblalio.group.activity.chat.cache.ChatMessageHelper;
import com.oblalio.library.util.DeviceUtils;

final class MessageStateUpdater implements Runnable {

    final com.oblalio.group.bean.MessageUpdate messageInfo;
    final c_fragment_activity_replay_post replayActivity;

    MessageStateUpdater(c_fragment_activity_replay_post replayActivity, com.oblalio.group.bean.MessageUpdate messageInfo) {
        this.replayActivity = replayActivity;
        this.messageInfo = messageInfo;
    }

    @Override
    public final void run() {
        // Nothing happens until the screen has a reply message, and a null update is ignored.
        if(this.replayActivity.replyMessage != null && this.messageInfo != null) {
            if(this.messageInfo.serverSn != null && this.messageInfo.serverSn.equals(this.replayActivity.replyMessage.getDraft().getServerSn())) {
                this.replayActivity.replyMessage.getDraft().setSendTime(ChatMessageHelper.formatTime(this.messageInfo.sendTime));
                this.replayActivity.replyMessage.getDraft().setText(this.messageInfo.text);
                this.replayActivity.replyMessage.getDraft().setEmotionId(this.messageInfo.emotionId);
                // Types 0 and 1 flip the flag rather than set it, so each update is one toggle,
                // and applying the same update twice cancels out. Other types change only time,
                // text and emotion.
                if(this.messageInfo.type == 0) {
                    this.replayActivity.replyMessage.getDraft().setHadGood(!this.replayActivity.replyMessage.getDraft().isHadGood());
                }

                if(this.messageInfo.type == 1) {
                    this.replayActivity.replyMessage.getDraft().setHadBad(!this.replayActivity.replyMessage.getDraft().isHadBad());
                }

                this.replayActivity.replyAdapter.notifyDataSetChanged();
            }

            // Matching on peerSn covers a message still held under its earlier serial; only one
            // block runs for one update.
            if(this.messageInfo.peerSn != null && !this.messageInfo.peerSn.equals(this.messageInfo.serverSn) && this.messageInfo.peerSn.equals(this.replayActivity.replyMessage.getDraft().getServerSn())) {
                this.replayActivity.replyMessage.getDraft().setSendTime(ChatMessageHelper.formatTime(this.messageInfo.sendTime));
                this.replayActivity.replyMessage.getDraft().setText(this.messageInfo.text);
                this.replayActivity.replyMessage.getDraft().setEmotionId(this.messageInfo.emotionId);
                if(this.messageInfo.type == 0) {
                    this.replayActivity.replyMessage.getDraft().setHadGood(!this.replayActivity.replyMessage.getDraft().isHadGood());
                }

                if(this.messageInfo.type == 1) {
                    this.replayActivity.replyMessage.getDraft().setHadBad(!this.replayActivity.replyMessage.getDraft().isHadBad());
                }

                // A non-numeric serverSn is not adopted, and the draft keeps the peer serial it
                // was matched by.
                if(DeviceUtils.isNumeric(this.messageInfo.serverSn)) {
                    this.replayActivity.replyMessage.getDraft().setServerSn(this.messageInfo.serverSn);
                }

                this.replayActivity.replyAdapter.notifyDataSetChanged();
            }
        }

    }
}
