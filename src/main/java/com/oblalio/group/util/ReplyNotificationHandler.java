/*
 * Turns a loaded sender profile into a reply notification for a group topic. onGroupInfoLoaded
 * fills the NotifyChatMsgBean with avatar, nickname and group name, broadcasts it through
 * ChatNotifier, and shows a system notification when the group's notify mode is "0" and the reply
 * screen is not on top. When the stored sender for the group is not the current user, all of this
 * happens only if that user is among the group's contact ids.
 */
package com.oblalio.group.util;

import android.content.Context;

import com.oblalio.group.activity.chat.c_fragment_activity_replay_post;
import com.oblalio.group.bean.NotifyBaseBean;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.bean.NotifyChatMsgBean;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.slidingmenu.DrawerHomeActivity;

import java.util.Iterator;

final class ReplyNotificationHandler implements GroupInfoListener {
    final ChatNotifier notifier;
    final NotifyBaseBean message;
    final Context context;
    /**
     * Passed as a string to MessageStore and showNotification.
     */
    final int groupId;
    final GroupDetail groupDetail;
    /**
     * Passed through to broadcastNewMessage.
     */
    final int sourceType;

    ReplyNotificationHandler(ChatNotifier chatNotifier, NotifyBaseBean message, Context context, int i, GroupDetail groupDetail, int i2) {
        this.notifier = chatNotifier;
        this.message = message;
        this.context = context;
        this.groupId = i;
        this.groupDetail = groupDetail;
        this.sourceType = i2;
    }

    /**
     * Profile updates are ignored; only the loaded event acts.
     */
    @Override
    public void onGroupInfoUpdated(UserInfo groupInfo) {
    }

    /**
     * Runs once the sender's info is loaded; only NotifyChatMsgBean instances produce anything, every
     * other message type is ignored.
     */
    @Override
    public void onGroupInfoLoaded(UserInfo groupInfo) {
        if (this.message instanceof NotifyChatMsgBean) {
            NotifyChatMsgBean groupMessage = (NotifyChatMsgBean) this.message;
            String text = "";
            // Compared with the current user id to choose between the two branches below.
            String ownerId = MessageStore.getSenderId(this.context, String.valueOf(this.groupId));
            // Type "2002" carries an emotion id instead of text; ChatNotifier.getEmojiText gives its
            // bracketed emoji name, or an empty text for an id that is not in allEmojiNames.
            if (groupMessage.getType().equals(String.valueOf(2002))) {
                text = ChatNotifier.getEmojiText(groupMessage.getMessageEmotionId());
            } else {
                text = groupMessage.getGroupText();
            }
            String userId = LoginUtil.getUserId(this.context);
            // Notification body: this fixed prefix plus the message text.
            String replyText = "回复:" + text;
            if (!ownerId.equals(userId)) {
                // only notify users who took part in the topic
                boolean joined = false;
                // Linear scan that stops at the first contact id equal to the user id.
                Iterator<String> it = MessageStore.getContactIds(this.context, String.valueOf(this.groupId)).iterator();
                while (it.hasNext()) {
                    if (userId.equals(it.next())) {
                        joined = true;
                        break;
                    }
                }
                // A user not in the contact list gets no broadcast and no notification.
                if (joined) {
                    this.notifier.fillMessageFields(groupMessage, groupInfo.getAvatarUrl(), groupInfo.getNickname(), this.groupDetail.getName());
                    ChatNotifier.broadcastNewMessage(this.context, this.groupId, this.sourceType, groupMessage);
                    // This ticker is the nickname plus a fixed phrase, without the message text.
                    String ticker = groupInfo.getNickname() + "回复了您参与的话题";
                    // Any notify mode other than "0" stops after the broadcast.
                    if (this.groupDetail.getNotifyMode().equals("0")) {
                        // When the reply screen is already on top, no notification is shown and
                        // DrawerHomeActivity.resetState runs instead.
                        if (!AppUtils.isTopActivity(this.context, c_fragment_activity_replay_post.class.getName())) {
                            ChatNotifier.showNotification(this.context, String.valueOf(this.groupId), groupInfo.getAvatarUrl(), ticker, groupInfo.getNickname(), replyText, c_fragment_activity_replay_post.class);
                            return;
                        }
                        groupMessage.getDbId();
                        DrawerHomeActivity.resetState();
                        return;
                    }
                }
                return;
            }
            // The current user is the stored sender: fill and broadcast with no contact check.
            this.notifier.fillMessageFields(groupMessage, groupInfo.getAvatarUrl(), groupInfo.getNickname(), this.groupDetail.getName());
            ChatNotifier.broadcastNewMessage(this.context, this.groupId, this.sourceType, groupMessage);
            String nickname = groupInfo.getNickname();
            this.groupDetail.getName();
            // Ticker comes from ChatNotifier.buildTickerText with the "reply_ticker" key, nickname
            // and text.
            String ticker = ChatNotifier.buildTickerText("reply_ticker", nickname, text);
            if (this.groupDetail.getNotifyMode().equals("0")) {
                if (!AppUtils.isTopActivity(this.context, c_fragment_activity_replay_post.class.getName())) {
                    ChatNotifier.showNotification(this.context, String.valueOf(this.groupId), groupInfo.getAvatarUrl(), ticker, groupInfo.getNickname(), replyText, c_fragment_activity_replay_post.class);
                } else {
                    groupMessage.getDbId();
                    DrawerHomeActivity.resetState();
                }
            }
        }
    }
}
