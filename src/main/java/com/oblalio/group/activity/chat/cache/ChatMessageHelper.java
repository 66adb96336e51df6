/*
 * Turns stored chat records into display-ready MessageBean objects, and puts new outgoing messages
 * into local storage before passing them to the server. sendAndSave builds a SelectableMessage and
 * gives it a row order and a temporary message_md5 key. It then inserts the record through
 * MessageStore and hands the new row id to SvrMessageSender. parseMessage routes a stored record
 * by message type to a text parser or a recommendation parser. Both parsers set the ownership
 * flags and get a send status from resolveChatType, then pass through finishMessage, which
 * normalises vote flags, ownership and the display time.
 */
package com.oblalio.group.activity.chat.cache;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.util.Log;

import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.bean.SelectableMessage;
import com.oblalio.group.broadcast.SvrMessageSender;
import com.oblalio.group.db.DbManager;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.MessageStore;
import com.oblalio.library.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息相关的辅助工具: 构造、发送和解析消息
 */
public final class ChatMessageHelper {

    /**
     * Returns an empty string for a zero timestamp or when DeviceUtils.formatTime throws, so
     * callers can show the result directly.
     */
    public static String formatTime(long timeStamp) {
        String timeString = "";
        try {
            if (0 != timeStamp) {
                timeString = DeviceUtils.formatTime(timeStamp);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return timeString;
    }

    /**
     * Leaves a string untouched when it already looks formatted, meaning it contains the day,
     * month, year or minute word, a colon or 刚刚. Otherwise it treats the string as epoch
     * milliseconds and formats it. A value that is neither, such as "abc", fails Long.valueOf and
     * comes back unchanged, and null gives an empty string.
     */
    public static String formatTimeString(String time) {
        if (time == null) {
            return "";
        } else {
            if (time.contains("天")
                    || time.contains("月")
                    || time.contains("年")
                    || time.contains(":")
                    || time.contains("刚刚")
                    || time.contains("钟")) {
                return time;
            }
            try {
                time = DeviceUtils.formatTime(Long.valueOf(time));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return time;
    }

    /**
     * The group record is looked up by the message's receiving group id.
     */
    public static int resolveChatType(Context context, MessageBean message) {
        return resolveChatTypeFor(context, message, message.getReceiveGroupId());
    }

    // 0: 无状态, 1: 群状态为"0"时他人的消息, 2: 自己的消息
    public static int resolveChatTypeFor(Context context, MessageBean message, String targetId) {
        // Traced through the branches: an own message always ends with send_records 1 and gives 2.
        // Another user's message gives 1 only when the group record exists with status "0", and
        // gives 0 when the record is absent or has any other status. A null message skips the
        // lookup and gives 0.
        int type = 0;
        if (message != null) {
            int send_records = 0;
            int shield_flag = 0;
            GroupDetail detail = GroupServices.getGroupDao().queryGroup(context, LoginUtil.getUserId(context), targetId, "0");
            if (detail == null || !detail.getStatus().equals("0")) {
                if (message.isMyMessage()) {
                    send_records = 1;
                    shield_flag = 0;
                } else {
                    send_records = 0;
                    shield_flag = 0;
                }
            } else {
                if (message.isMyMessage()) {
                    send_records = 1;
                    shield_flag = 0;
                } else {
                    send_records = 0;
                    shield_flag = 1;
                }
            }
            // shield_flag takes precedence, though the branches above never set both flags
            // together.
            if (shield_flag != 0 || send_records != 0) {
                if (shield_flag != 0) {
                    type = 1;
                } else {
                    type = 2;
                }
            }
        }
        return type;
    }

    /**
     * 创建并发送消息
     */
    public static void sendAndSave(Context context, MessageBean message) {
        // A positive local id means the message was already inserted and sent, so a repeated call
        // only logs and returns, which keeps duplicate rows out. A null message is ignored the
        // same way.
        if (message == null || message.getLocalId() > 0) {
            Log.d("send_and_save_message_to_svr", "发送消息，消息已经存在了,解决重复消息问题");
        } else {
            // The new record is ordered one past the largest idx stored for this receiving group;
            // for example, a maximum of 9 gives flag 10.
            int idx_local = MessageStore.getMaxIdx(context, message.getReceiveGroupId());

            SelectableMessage msg = new SelectableMessage(message.getSendUserId(),
                    message.getReceiveGroupId(),
                    MessageBean.toEscapedJson(message, false),
                    message.getUuid(),
                    message.getMessageType(),
                    message.getServerSn());

            msg.setFlag(idx_local + 1);
            // saveMessages writes this flag into the is_send_ok column and findMessage reads it
            // back from there.
            msg.setSelected(true);

            // 以message_md5的最大值+1作为临时序号, 没有记录时用当前时间
            String tempId = "0";
            // Example: if the largest message_md5 for this receiver is 41, the query yields 42.
            // With no rows, max() is NULL, so ifnull turns the result into 0.
            Cursor cursor = DbManager.getInstance(context).getReadableDatabase().rawQuery(
                    "select ifnull(max(message_md5)+1/* (NULL +1) = 0 */,0) from message where userid_receive_id=?",
                    new String[]{String.valueOf(message.getReceiveGroupId())});
            try {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    tempId = cursor.getString(0);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // A result of "0" (no earlier rows) is replaced by the current time in milliseconds,
            // so a fresh receiver still gets a non-zero key.
            if (tempId.equals("0")) {
                tempId = String.valueOf(System.currentTimeMillis());
            }
            // The extra info carries this key; saveMessages binds it to message_md5 and matches on
            // it when it deletes already-sent copies.
            msg.setExtraInfo(tempId);
            //插入消息
            msg.setMessageId(MessageStore.insertMessage(context, msg, true));

            // The local id is set before sending, so any later sendAndSave on the same bean hits
            // the early-return guard.
            message.setLocalId(msg.getMessageId().intValue());
            //发送到svr, 使用消息记录主键id作为唯一id
            SvrMessageSender.sendTextToSvr(context, msg.getMessageId().toString());
            message.setLocalId(msg.getMessageId().intValue());
        }
    }

    /**
     * 广播消息id
     */
    public static void broadcastMessageId(Context context, int msgID) {
        // Uses the same server send path as sendAndSave, for a message that already has a row id.
        SvrMessageSender.sendTextToSvr(context, String.valueOf(msgID));
    }

    /**
     * 计算itemView的宽度
     */
    public static int calcItemWidth(final Activity activity, int msgType) {
        int itemWidth = 0;
        int screenWidth = DeviceUtils.getScreenWidth(activity);

        // Type 0 keeps width 0. Other types fall into four screen-width bands. Each band subtracts
        // a dip margin from the screen width and divides what is left into one column for type 1,
        // two for types 2 and 4, and three for any other type.
        if (msgType == 0) {

        } else if (screenWidth <= 480) {
            // Example on a 480 px screen where dip2px returns 117 for 117: 480 - 117 = 363. Type 1
            // then gives 363 + 8 = 371, types 2 and 4 give 363 / 2 + 2 = 183, and other types give
            // 363 / 3 = 121 (integer division).
            itemWidth = screenWidth - DeviceUtils.dip2px(activity, 42 + 75f);
            if (1 == msgType) {
                itemWidth = (itemWidth) / 1 + 8;
            } else if (2 == msgType) {
                itemWidth = itemWidth / 2 + 2;
            } else if (4 == msgType) {
                itemWidth = itemWidth / 2 + 2;
            } else {
                itemWidth = itemWidth / 3;
            }
        } else if (screenWidth <= 540) {
            itemWidth = screenWidth - DeviceUtils.dip2px(activity, 45 + 77f);
            if (1 == msgType) {
                itemWidth = (itemWidth) / 1;
            } else if (2 == msgType) {
                itemWidth = itemWidth / 2;
            } else if (4 == msgType) {
                itemWidth = itemWidth / 2;
            } else {
                itemWidth = itemWidth / 3;
            }
        } else if (screenWidth <= 720) {
            // From 541 to 720 px the margin depends on the column count, so each branch subtracts
            // its own value before dividing.
            if (1 == msgType) {
                itemWidth = (screenWidth - DeviceUtils.dip2px(activity, 53 + 59.2f)) / (1);
            } else if (2 == msgType) {
                itemWidth = (screenWidth - DeviceUtils.dip2px(activity, 56 + 59.2f)) / (2);
            } else if (4 == msgType) {
                itemWidth = (screenWidth - DeviceUtils.dip2px(activity, 56 + 59.2f)) / (2);
            } else {
                itemWidth = (screenWidth - DeviceUtils.dip2px(activity, 58 + 59.2f)) / (3);
            }
        } else {
            if (1 == msgType) {
                itemWidth = (screenWidth - DeviceUtils.dip2px(activity, 52 + 59f)) / (1);
            } else if (2 == msgType) {
                itemWidth = (screenWidth - DeviceUtils.dip2px(activity, 55 + 59f)) / (2);
            } else if (4 == msgType) {
                itemWidth = (screenWidth - DeviceUtils.dip2px(activity, 55 + 59f)) / (2);
            } else {
                itemWidth = (screenWidth - DeviceUtils.dip2px(activity, 58 + 59f)) / (3);
            }
        }

        return itemWidth;
    }

    /**
     * Returns null for a null record and for any type other than 2001, 2002 and 2003, so callers
     * must handle a null result.
     */
    public static MessageBean parseMessage(final Context context, final String sn, final SelectableMessage selectItem) {
        MessageBean messageBean = null;
        if (selectItem != null) {
            if (selectItem.getMessageType() == 2001 || selectItem.getMessageType() == 2002) {
                messageBean = parseTextMessage(context, sn, selectItem);
            } else if (selectItem.getMessageType() == 2003) {
                messageBean = parseRecommendMessage(context, sn, selectItem);
            }
        }

        return messageBean;
    }

    /**
     * Also returns null when the JSON is invalid, when message_type is absent, or when a key read
     * with getString, getInt or getBoolean in the constructor call is missing. In each case the
     * JSONException is caught before messageBean is assigned.
     */
    private static MessageBean parseTextMessage(final Context context, final String sn, final SelectableMessage selectItem) {
        MessageBean messageBean = null;
        try {
            if (selectItem.getMessageType() == 2001 || selectItem.getMessageType() == 2002) {
                // Html.fromHtml decodes HTML entities in the stored text before it is parsed. A
                // record wrapped in a content object is unwrapped, so both layouts are read with
                // the same keys.
                String message = Html.fromHtml(selectItem.getMessage().toString()).toString();
                JSONObject jMessage = new JSONObject(message);
                if (jMessage.has("content")) {
                    jMessage = jMessage.getJSONObject("content");
                }

                String pics = "";
                if (jMessage.has("mlist_message_pic")) {
                    pics = jMessage.getString("mlist_message_pic");
                }

                // Brackets are stripped and the rest is split on commas, so "[a.jpg,b.jpg]"
                // becomes {"a.jpg", "b.jpg"}. An absent or empty value leaves the array null.
                if (pics != null && pics.length() > 0) {
                    pics = pics.replaceAll("\\[", "");
                    pics = pics.replaceAll("\\]", "");
                }

                String[] mlist_message_pic = null;
                if (pics != null && pics.length() > 0) {
                    mlist_message_pic = pics.split(",");
                }
                //确认下是服务器sn还是本地sn
                String serverSn = "";
                if (jMessage.has("message_svr_sn")) {
                    serverSn = jMessage.getString("message_svr_sn");
                }

                // A numeric sn on the stored record overrides message_svr_sn from the JSON, while
                // a non-numeric record sn keeps the JSON value.
                if (DeviceUtils.isNumeric(selectItem.getMessageSn())) {
                    serverSn = selectItem.getMessageSn();
                }

                int localId = 0;
                if (selectItem.getMessageId() != null) {
                    localId = selectItem.getMessageId();
                }
                boolean b_me_had_goo = false;        //默认我没赞过
                if (jMessage.has("b_me_had_goo")) {
                    b_me_had_goo = jMessage.getBoolean("b_me_had_goo");
                }
                boolean b_me_had_boo = false;        //默认我没踩过
                if (jMessage.has("b_me_had_boo")) {
                    b_me_had_boo = jMessage.getBoolean("b_me_had_boo");
                }
                //消息是否已选中
                boolean isSelected = selectItem.isSelected();

                int typeContentItem = -1;
                if (jMessage.has("message_type")) {
                    typeContentItem = jMessage.getInt("message_type");
                }

                int message_essential_flag = 0;
                if (jMessage.has("message_essential_flag")) {
                    message_essential_flag = jMessage.getInt("message_essential_flag");
                }

                // message_type is the only field checked up front; when it is missing the method
                // logs and returns null instead of throwing.
                if (-1 == typeContentItem) {
                    Log.e("parse_message_one_to_lobi_message", "消息体错误，异常啊，快检查下");
                    return null;
                }

                long msgSendTimeLong = 0;
                if (jMessage.has("message_svr_send_time_long")) {
                    msgSendTimeLong = jMessage.getLong("message_svr_send_time_long");
                }

                // A missing server time stays 0, so formatTime yields an empty sendTime.
                String sendTime = ChatMessageHelper.formatTime(msgSendTimeLong);
                messageBean = new MessageBean(localId,
                        serverSn,
                        selectItem.getSendUserId(),
                        selectItem.getReceiveUserId(),
                        sendTime,
                        msgSendTimeLong,
                        jMessage.getInt("message_type"),
                        mlist_message_pic,
                        jMessage.getString("message_text"),
                        jMessage.getString("message_emotion_id"),
                        jMessage.getInt("m_nums_goo"),
                        jMessage.getInt("m_nums_boo"),
                        jMessage.getInt("m_nums_reply"),
                        jMessage.getBoolean("b_is_my_message"),
                        jMessage.getString("message_uuid"),
                        b_me_had_goo,
                        b_me_had_boo,
                        isSelected,
                        0,
                        "",
                        "",
                        "",
                        "",
                        "",
                        message_essential_flag
                );
                
                // For a uuid of "1", the reply count is the number of replies stored and sent
                // for this server sn.
                if (messageBean.getUuid().equals(String.valueOf(1))) {
                    messageBean.setReplyCount(MessageStore.countPendingReplies(context, messageBean.getServerSn()));
                }

                // Ownership here compares the sender with the sn argument, and resolveChatType
                // reads that flag on the next lines. finishMessage then re-derives isMyMessage
                // from the logged-in user id, so the status and the final flag can disagree when
                // sn is some other id.
                if (messageBean.getSendUserId().equals(sn)) {
                    messageBean.setIsMyMessage(true);
                } else {
                    messageBean.setSendDataOk(true);
                    messageBean.setIsMyMessage(false);
                }
                messageBean.setSendStatus(resolveChatType(context, messageBean));
                messageBean = finishMessage(context, messageBean, selectItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messageBean;
    }

    /**
     * Accepts two layouts. One is a content object holding the title and a nested group object,
     * with time at the top level; the other uses flat recomm_* keys. A missing key, or a time that
     * is not a number, throws, is caught, and gives null.
     */
    private static MessageBean parseRecommendMessage(final Context context, final String sn, final SelectableMessage selectItem) {
        MessageBean messageBean = null;
        try {
            String message = Html.fromHtml(selectItem.getMessage().toString()).toString();
            JSONObject jMessage = new JSONObject(message);
            JSONObject content = null;
            if (jMessage.has("content")) {
                content = jMessage.getJSONObject("content");
            }

            String recomm_time = null;
            String recomm_title = null;
            String recomm_group_id = null;
            String recomm_group_pic_url = null;
            String recomm_group_title = null;
            if (content != null) {
                recomm_time = jMessage.getString("time");
                recomm_title = content.getString("title");
                JSONObject group = content.getJSONObject("group");
                recomm_group_id = group.getString("group_id");
                recomm_group_pic_url = group.getString("group_pic_url");
                recomm_group_title = group.getString("group_title");
            } else {
                recomm_time = jMessage.getString("recomm_time");
                recomm_title = jMessage.getString("recomm_title");
                recomm_group_id = jMessage.getString("recomm_group_id");
                recomm_group_pic_url = jMessage.getString("recomm_group_pic_url");
                recomm_group_title = jMessage.getString("recomm_group_title");
            }

            int localId = 0;
            if (selectItem.getMessageId() != null) {
                localId = selectItem.getMessageId();
            }
            // recomm_time must be a digit string of milliseconds. It is also passed raw as
            // sendTime, which finishMessage later rebuilds from this value.
            long msgSendTimeLong = Long.valueOf(recomm_time);
            // Fixed values here: type 2003, uuid "1", selected true, and no text, pictures or
            // counts.
            messageBean = new MessageBean(localId,
                    selectItem.getMessageSn(),
                    selectItem.getSendUserId(),
                    selectItem.getReceiveUserId(),
                    recomm_time,
                    msgSendTimeLong,
                    2003,
                    null,
                    null,
                    null,
                    0,
                    0,
                    0,
                    false,
                    String.valueOf(1),
                    false,
                    false,
                    true,
                    0,
                    recomm_group_id,
                    recomm_group_pic_url,
                    recomm_group_title,
                    recomm_title,
                    recomm_time,
                    0
            );

            if (messageBean.getSendUserId().equals(sn)) {
                messageBean.setIsMyMessage(true);
            } else {
                messageBean.setSendDataOk(true);
                messageBean.setIsMyMessage(false);
            }
            messageBean.setSendStatus(resolveChatType(context, messageBean));
            messageBean = finishMessage(context, messageBean, selectItem);
        } catch (Exception ex) {
            ex.printStackTrace();
            messageBean = null;
        }
        return messageBean;
    }

    /**
     * Runs last for both parsers and may overwrite what they set.
     */
    private static MessageBean finishMessage(final Context context, MessageBean messagBean, SelectableMessage selectItem) {
        //纠错的必做
        if (messagBean.getGoodCount() <= 0) {
            messagBean.setHadGood(false);
        }

        if (messagBean.getBadCount() <= 0) {
            messagBean.setHadBad(false);
        }

        // The final ownership flag follows the logged-in user id, whatever the parser derived from
        // sn.
        if (messagBean.getSendUserId().equals(LoginUtil.getUserId(context))) {
            messagBean.setIsMyMessage(true);
        } else {
            messagBean.setIsMyMessage(false);
        }

        //会话uuid为-2时, 用消息的sn作为服务器sn
        if (selectItem.getSessionUuid().equals(String.valueOf(-2))) {

            messagBean.setServerSn(selectItem.getMessageSn());

        }
        //辅助把时间重新格式化显示
        if (messagBean.getSendTime() != null) {
            messagBean.setSendTime(ChatMessageHelper.formatTime(messagBean.getSendTimeMillis()));
        }
        return messagBean;
    }
}
