/*
 * Keeps chat messages in the local SQLite table "message" and exchanges them with the server.
 * Outgoing messages are joined into one "____"-separated string and posted; parseMessage splits
 * the same six-field format back, and completeMessage fills the derived sn, md5 and idx fields
 * before rows are stored. insertMessage and buildInsertSql write rows as literal SQL, while the
 * load and lookup methods read rows back into SelectableMessage or MessageBean objects and often
 * mark them read as a side effect. Main messages (session value 1) and replies (session value -2)
 * are linked through message_sn, message_md5 and userid_receive_id. Most methods are static
 * synchronized, so calls through them share one class lock and run one at a time.
 */
package com.oblalio.group.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.oblalio.group.activity.chat.cache.ChatMessageHelper;
import com.oblalio.group.activity.chat.cache.ChatMessageStore;
import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.bean.SelectableMessage;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.db.DbManager;
import com.oblalio.library.callback.UploadCallback;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.HttpUtils;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance state; every method works on the shared database through DbManager and reads the
 * logged-in user from LoginUtil on each call, so a result depends on who is logged in at call
 * time.
 */
public final class MessageStore {
    /**
     * Tag for the debug log lines that insertMessage writes for each statement and new id.
     */
    private static String logTag = "c_message_insert";

    /**
     * Used both to join fields in uploadMessage and to split them in parseMessage. String.split
     * takes a regex, but underscores carry no regex meaning, so the split is literal. A message
     * body that itself contains "____" yields more than six parts and parseMessage rejects it.
     */
    private static final String MESSAGE_FIELD_SEPARATOR = "____";
    /**
     * parseMessage accepts a string only when it splits into exactly this many parts; more or
     * fewer parts produce null.
     */
    private static final int MESSAGE_FIELD_COUNT = 6;

    /**
     * Sends one message to the server without blocking: the fields go into one form value and the
     * callback handles the response. Any exception while building the request is printed and
     * dropped, so the caller gets no signal that nothing was sent.
     */
    public static void uploadMessage(final Context context, final SelectableMessage message) {
        try {
            final String fromId = message.getSendUserId();
            final String toId = message.getReceiveUserId();
            final String content = message.getMessage();
            final String sessionUuid = message.getSessionUuid();
            // The type is an Integer in the bean, so it is turned into text here; a null type
            // becomes the text "null" through String.valueOf.
            final String typeStr = String.valueOf(message.getMessageType());
            final String snStr = message.getMessageSn();

            // The endpoint comes from the command600 number; DispatchUrls maps the number to a
            // URL.
            String url = DispatchUrls.urlFor(DispatchUrls.command600.intValue());

            // The order matches the indexes read in parseMessage. For example sender "12",
            // receiver "34", content "hi", session "0", type 0 and sn "abc" give
            // "12____34____hi____0____0____abc". A null field is written as the text "null" by
            // string concatenation.
            String payload = fromId + MESSAGE_FIELD_SEPARATOR
                    + toId + MESSAGE_FIELD_SEPARATOR
                    + content + MESSAGE_FIELD_SEPARATOR
                    + sessionUuid + MESSAGE_FIELD_SEPARATOR
                    + typeStr + MESSAGE_FIELD_SEPARATOR
                    + snStr;

            HashMap<String, String> params = new HashMap<>();
            // The server receives the whole message as one form field rather than one field per
            // value.
            params.put("v_message", payload);

            // Returns at once. MessageSendResultCallback gets the original message, the context
            // and the exact payload, so it can match the response to the local row.
            HttpUtils.postAsync(url, params, new MessageSendResultCallback(message, context, payload));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses the uploadMessage format and returns null when the field count is wrong. raw must
     * not be null, because replace on null throws NullPointerException before any check.
     */
    public static SelectableMessage parseMessage(final String raw) {
        SelectableMessage parsed = new SelectableMessage();
        // Only CR LF pairs are removed. A lone LF or CR stays in the text and ends up in whichever
        // field contains it.
        String cleaned = raw.replace("\r\n", "");
        // String.split drops trailing empty strings. So "1____2____x____0____0____", with an empty
        // sn, gives five parts and is rejected even though six were written.
        String[] fields = cleaned.split(MESSAGE_FIELD_SEPARATOR);
        if (fields.length == MESSAGE_FIELD_COUNT) {
            parsed.setSendUserId(fields[0]);
            parsed.setReceiveUserId(fields[1]);
            parsed.setSessionUuid(fields[3]);
            // Integer.valueOf throws NumberFormatException for a non-numeric type. Nothing here
            // catches it, so it reaches the caller.
            parsed.setMessageType(Integer.valueOf(fields[4]));
            parsed.setMessageSn(fields[5]);

            // The flag is set to true before the test, so fields[2] is always copied into the
            // message.
            Boolean hasContent = false;
            hasContent = true;
            if (hasContent) {
                parsed.setMessage(fields[2]);
            }
        } else {
            // Callers must check for null. fetchMissingMessages does this before calling
            // completeMessage.
            parsed = null;
        }
        return parsed;
    }

    /**
     * Stores a message as unread; is_read is written as 0 through insertMessage with confirmed
     * false.
     */
    public static synchronized Integer saveMessage(Context context, final SelectableMessage message) {
        return insertMessage(context, message, false);
    }

    /**
     * Inserts one row for the logged-in user and returns its id, also stored on the message. A
     * return of 0 means nothing usable was written: there is no logged-in user, or the insert or
     * the id lookup failed.
     */
    public static synchronized Integer insertMessage(Context context, final SelectableMessage message, final boolean confirmed) {
        int newId = 0;

        final String currentUserId = LoginUtil.getUserId(context);
        // A null, empty or "0" user id means no one is logged in, so no row is written.
        if (currentUserId != null && !currentUserId.isEmpty() && !currentUserId.equals("0")) {
            try {
                // The current user id is passed as buildInsertSql's first parameter, which fills
                // the current_userid column and not a receiver column.
                final String sql = buildInsertSql(currentUserId, message, confirmed);

                DbManager.execute(context, sql);

                Log.d(logTag, "str_sql" + sql);

                // The new id is taken as the largest id in the table rather than from the insert
                // itself. The class lock keeps other inserts made through this class from running
                // between the two statements. ifnull turns an empty table into "0".
                final String strId = DbManager.queryString(context, "select ifnull(max(id),0) from message");
                Log.d(logTag, "str_id" + strId);
                // An empty result string becomes 0 instead of making Integer.valueOf throw.
                newId = Integer.valueOf((strId.isEmpty() ? "0" : strId));

                // The caller's object now carries its row id, which later status updates such as
                // markSendOk use.
                message.setMessageId(Integer.valueOf(newId));
            } catch (Exception e) {
                // Any failure in the insert or the id lookup gives 0. The message keeps whatever
                // id it had before.
                newId = 0;
                e.printStackTrace();
            }
        } else {
            newId = 0;
            Log.e("message_save_message_to_db", "current_user_id is null");
        }
        return newId;
    }

    /**
     * Builds one INSERT with fourteen columns, written as literal values. The tabs inside the
     * column list are whitespace that SQLite ignores. Some bean fields are stored under other
     * column names: getFlag goes to idx, getExtraInfo to message_md5 and isSelected to is_send_ok.
     * Loaders such as loadMessages map those columns back the same way. If building fails, an
     * empty string is returned.
     */
    private static synchronized String buildInsertSql(final String receiverId, final SelectableMessage message, final boolean confirmed) {
        String sql = "";

        try {
            sql = (new StringBuilder())
                    .append("insert into message")
                    .append("(")
                    .append("current_userid")
                    .append("\t\t\t")
                    .append(",")
                    .append("userid_send_id")
                    .append("\t\t\t")
                    .append(",")
                    .append("userid_receive_id")
                    .append("\t\t")
                    .append(",")
                    .append("message")
                    .append("\t\t\t\t")
                    .append(",")
                    .append("message_session_uuid")
                    .append("\t")
                    .append(",")
                    .append("message_type")
                    .append("\t\t\t")
                    .append(",")
                    .append("message_sn")
                    .append("\t\t\t\t")
                    .append(",")
                    .append("is_read")
                    .append("\t\t\t\t")
                    .append(",")
                    .append("idx")
                    .append("\t\t\t\t\t")
                    .append(",")
                    .append("message_md5")
                    .append("\t\t\t")
                    .append(",")
                    .append("message_sn_ex")
                    .append("\t\t\t")
                    .append(",")
                    .append("message_md5_ex")
                    .append("\t\t\t")
                    .append(",")
                    .append("idx_ex")
                    .append("\t\t\t\t\t")
                    .append(",")
                    .append("is_send_ok")
                    .append("\t\t\t\t")
                    .append(")")
                    .append("values(")
                    .append(sqlNumberOrText(receiverId))
                    .append(",")
                    .append(sqlNumberOrText(message.getSendUserId()))/*send user */
                    .append(",")
                    .append(sqlNumberOrText(message.getReceiveUserId()))/*receive user */
                    .append(",\'")
                    .append(DeviceUtils.escapeSingleQuote(message.getMessage())/*message_content*/)
                    .append("\',")
                    .append(sqlNumberOrText(message.getSessionUuid())/*session type*/)
                    .append(",")
                    .append(DeviceUtils.escapeSingleQuote(String.valueOf(message.getMessageType()))/* message_type*/)
                    .append(",\'")
                    .append(DeviceUtils.escapeSingleQuote(String.valueOf(message.getMessageSn()))/* sn*/)
                    .append("\',")
                    .append(DeviceUtils.escapeSingleQuote(String.valueOf((confirmed ? 1 : 0)))/*is_read*/)
                    .append(",")
                    .append(String.valueOf(message.getFlag())/*idx*/)
                    .append(",")
                    .append(sqlText(message.getExtraInfo()))/*md5*/
                    .append(",")
                    .append(sqlText(message.getMessageSnEx()))/*message_sn_ex*/
                    .append(",")
                    .append(sqlText(message.getMessageMd5Ex()))/*message_md5_ex*/
                    .append(",")
                    .append(String.valueOf(message.getMessageIdxEx())/*idx_ex*/)
                    .append(",")
                    .append(DeviceUtils.escapeSingleQuote(message.isSelected() ? "1" : "0"))/*is_send_ok*/
                    .append(")")
                    .toString();
        } catch (Exception e) {
            // The stack trace is printed and sql stays "", which insertMessage then passes to
            // DbManager.execute.
            e.printStackTrace();
        }

        return sql;
    }

    /**
     * Doubles single quotes and wraps the value in quotes, so O'Neil becomes 'O''Neil'.
     * String.valueOf turns null into the four-letter text 'null', not SQL NULL.
     */
    private static String sqlText(final String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     * Writes whole numbers that fit in a long without quotes, and quotes everything else. "123"
     * stays 123, "-5" stays -5, and "abc" becomes 'abc'. A digit string too long for a long, such
     * as twenty nines, fails parseLong and is stored quoted. null becomes SQL NULL.
     */
    private static String sqlNumberOrText(final String value) {
        if (value == null) {
            return "null";
        }
        try {
            Long.parseLong(value);
            return value;
        } catch (NumberFormatException e) {
            return sqlText(value);
        }
    }

    /**
     * Passes targetId "0" so that loadMessages takes its second branch: the first row of each
     * main-message sn addressed to currentUserId.
     */
    public static synchronized ArrayList loadReceivedMessages(final Context context, final String currentUserId, final int messageIdx, final Boolean loadPending) {
        return loadMessages(context, "0", currentUserId, messageIdx, loadPending);
    }

    /**
     * Passes currentUserId "0" so that loadMessages takes its first branch: the conversation
     * between the logged-in user and targetId.
     */
    public static synchronized ArrayList loadChatMessages(final Context context, final String targetId, final int messageIdx, final Boolean loadPending) {
        return loadMessages(context, targetId, "0", messageIdx, loadPending);
    }

    /**
     * Exactly one of targetId and currentUserId must be positive; that choice selects which query
     * is built. Both strings must be integers, because Integer.valueOf throws outside the try.
     * Returned rows are marked read in the database before the list is returned.
     */
    private static synchronized ArrayList loadMessages(final Context context, final String targetId, final String currentUserId, final int messageIdx, final Boolean loadPending) {
        ArrayList messages = new ArrayList();
        ArrayList messageIds = new ArrayList();
        // A null target gives an empty list and no query is run.
        if (targetId == null) {
            return messages;
        }

        String sql_get_pageing_message = "";
        // The conversation branch matches rows owned by the logged-in user in two cases: the user
        // sent them to targetId with message_sn 0, or targetId sent them to the user. It also
        // filters on the listed session values and message types and keeps idx at most messageIdx.
        // Rows come newest first by idx, then by id.
        if (Integer.valueOf(targetId) > 0 && Integer.valueOf(currentUserId) == 0) {
            // The same "0" is used both as the required message_sn of outgoing rows and as one of
            // the allowed session values.
            final String groupId = "0";
            final String voiceGroupId = String.valueOf(100);
            final String pendingId = String.valueOf(-1);
            final String voiceMessageId = String.valueOf(99);
            final String typeLabel = String.valueOf(0);
            final String typeImage = String.valueOf(1);
            final String typeUser = String.valueOf(2);
            final String typeMeta = String.valueOf(4);
            final String typeLocation = String.valueOf(3);
            final String typeForward = String.valueOf(6);
            final String typeRedPacket = String.valueOf(18);
            final String typeLocationAlt = String.valueOf(23);
            final String typeCollection = String.valueOf(26);
            final String typeCard = String.valueOf(31);
            final String typeOther = String.valueOf(35);
            final String typeLink = String.valueOf(36);
            final String typeFile = String.valueOf(40);
            // The paging bound is inclusive here (idx <=) but strict in the other branch (idx <).
            final String intScrollIndex = String.valueOf(messageIdx);

            // LoginUtil.getUserId is called for each use, so all three must return the same user
            // during this call.
            sql_get_pageing_message = "select * from message "
                    + " where "
                    + " current_userid=" + LoginUtil.getUserId(context) + " and "
                    + " ("
                    + "( userid_send_id\t\t\t\t=" + LoginUtil.getUserId(context)//send_user_id
                    + " and "
                    + "userid_receive_id\t\t\t=" + targetId//receive_user_id
                    + " and "
                    + "message_sn\t\t\t\t=" + groupId
                    + " ) or ( "
                    + "userid_send_id\t\t\t\t=" + targetId//send_user_id
                    + " and "
                    + "userid_receive_id\t\t\t=" + LoginUtil.getUserId(context)//receive_user_id
                    + " )"
                    + ") "
                    + " and \t"
                    + "( "
                    + "message_session_uuid=" + groupId
                    + " or "
                    + "message_session_uuid=" + voiceGroupId
                    + " or "
                    + "message_session_uuid=" + pendingId
                    + " or "
                    + "message_session_uuid=" + voiceMessageId
                    + "\t\t"
                    + ")"
                    + " and "
                    + " ( "
                    + " message_type=" + typeLabel + ""
                    + " or "
                    + "message_type=" + typeImage + ""
                    + " or "
                    + "message_type=" + typeUser + ""
                    + " or "
                    + "message_type=" + typeMeta + ""
                    + " or "
                    + "message_type=" + typeLocation + ""
                    + " or "
                    + "message_type=" + typeForward + ""
                    + " or "
                    + "message_type=" + typeRedPacket + ""
                    + " or "
                    + "message_type=" + typeLocationAlt + ""
                    + " or "
                    + "message_type=" + typeCollection + ""
                    + " or "
                    + "message_type=" + typeCard + ""
                    + " or "
                    + "message_type=" + typeOther + ""
                    + " or "
                    + "message_type=" + typeLink + ""
                    + " or "
                    + "message_type=" + typeFile + ""
                    + ")"
                    + " and "
                    + "idx<=" + intScrollIndex
                    + " order by idx desc"
                    + ",id desc";
        } else if (Integer.valueOf(targetId) == 0 && Integer.valueOf(currentUserId) > 0) {
            // The value "1" is the session value of main messages, as completeMessage and
            // updateMessageSn also use it.
            final String notifyType = String.valueOf(1);
            final String intScrollIndex = String.valueOf(messageIdx);
            final String addressIds = currentUserId;

            sql_get_pageing_message = "select * from message where "
                    + "id in "
                    + "("
                    + "select min(id) from message "
                    + " where "
                    + " current_userid=" + LoginUtil.getUserId(context) + " and "
                    + " ( "
                    + "userid_receive_id\t\t\t=" + addressIds
                    + " ) and "
                    + " message_session_uuid=" + notifyType + ""
                    + " and "
                    + " is_overdue = 0"
                    + " and (is_send_ok = 1 or is_send_ok = 0 )"
                    + " and idx<" + intScrollIndex
                    + " group by "
                    + "\t\t\t"
                    + "message_sn "
                    + " order by "
                    + "\t\t\t"
                    + "idx desc"
                    + ",id desc"
                    + ") order by idx desc,id desc";
        }

        // Declared outside the try so that finally can close it whatever path the method takes.
        Cursor cursor = null;
        try {
            String sql_get_page_message = sql_get_pageing_message;

            // Without loadPending only the newest matching row is read. With it, the clause is
            // "limit 0*10,10"; SQLite evaluates 0*10 as an offset of 0, so the first ten rows are
            // read.
            if (!loadPending) {
                sql_get_page_message = sql_get_page_message + " limit 1";
            } else {
                sql_get_page_message = sql_get_page_message
                        + " limit "
                        + Integer.valueOf("0").toString()
                        + "*"
                        + String.valueOf(10)
                        + ","
                        + String.valueOf(10);
            }

            // The query runs with no bind arguments; every value is already inside the statement
            // text.
            SQLiteDatabase db = DbManager.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery(sql_get_page_message, null);
            // An empty result skips the loop, so messageIds stays empty and no read-flag update
            // runs.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // The ids are read with getInt and turned back into text, so they come out in
                    // integer form whatever text the column held.
                    SelectableMessage message = new SelectableMessage
                            (
                                    String.valueOf(cursor.getInt(cursor.getColumnIndex("userid_send_id")))
                                    , String.valueOf(cursor.getInt(cursor.getColumnIndex("userid_receive_id")))
                                    , cursor.getString(cursor.getColumnIndex("message"))
                                    , cursor.getString(cursor.getColumnIndex("message_session_uuid"))
                                    , Integer.valueOf(cursor.getInt(cursor.getColumnIndex("message_type")))
                                    , cursor.getString(cursor.getColumnIndex("message_sn"))
                            );
                    // is_send_ok greater than 0 sets the selected flag; buildInsertSql writes the
                    // flag back to the same column.
                    message.setSelected(cursor.getInt(cursor.getColumnIndex("is_send_ok")) > 0 ? true : false);//is_sended

                    // The stored content is passed through Html.fromHtml, so entities such as
                    // &amp; become characters and tags are dropped before the text is shown.
                    message.setMessage(android.text.Html.fromHtml(message.getMessage()).toString());//message

                    final int lastId = cursor.getInt(cursor.getColumnIndex("id"));
                    message.setMessageId(Integer.valueOf(lastId));//id
                    message.setFlag(cursor.getInt(cursor.getColumnIndex("idx")));

                    // Inserting at index 0 reverses the descending query order, so the list runs
                    // oldest to newest. Rows with idx 30, 29, 28 become 28, 29, 30.
                    messages.add(0, message);
                    // Kept only to build the read-flag update after the cursor is closed.
                    messageIds.add(String.valueOf(lastId));
                }
                while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        //	更新消息已读标志
        if (messageIds.size() > 0) {
            // ArrayList.toString gives "[5, 7]", and the bracket swap turns it into "(5, 7)" for
            // the IN clause. This runs outside the try, so a failure here reaches the caller.
            final String sql_update_unread_message = "update message set is_read=1 where id in "
                    + messageIds.toString()
                    .replaceAll("\\[", "(")
                    .replaceAll("\\]", ")");
            DbManager.execute(context, sql_update_unread_message);
        }

        return messages;
    }

    /**
     * Returns true only when a row with this id belongs to the logged-in user. The query returns
     * the id itself, so an id of 0 or below gives false even if such a row exists. Any query or
     * parse failure also gives false.
     */
    public static synchronized boolean hasMessage(final Context context, final int messageId) {
        String sql = "select id from message where id = " + String.valueOf(messageId) + " and current_userid=" + LoginUtil.getUserId(context);
        try {
            String strCount = DbManager.queryString(context, sql);
            if (!"".equals(strCount) && Integer.valueOf(strCount) > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads one row by id without filtering on current_userid and does not change is_read, unlike
     * the md5 lookups. null, "" and "0" return null with no query. rawQuery runs outside the try,
     * so a query failure reaches the caller.
     */
    public static synchronized SelectableMessage getMessageById(final Context context, final String messageId) {
        SelectableMessage message = null;
        if (messageId == null || messageId.equals("0") || "".equals(messageId)) {
            return message;
        }

        String sql_get_message = "select * from message where id=" + messageId;
        SQLiteDatabase db = DbManager.getInstance(context).getReadableDatabase();
        // An empty cursor leaves message null, which is the result for an unknown id.
        Cursor cursor = db.rawQuery(sql_get_message, null);
        try {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    message = new SelectableMessage
                            (
                                    String.valueOf(cursor.getInt(cursor.getColumnIndex("userid_send_id")))
                                    , String.valueOf(cursor.getInt(cursor.getColumnIndex("userid_receive_id")))
                                    , cursor.getString(cursor.getColumnIndex("message"))
                                    , cursor.getString(cursor.getColumnIndex("message_session_uuid"))
                                    , Integer.valueOf(cursor.getInt(cursor.getColumnIndex("message_type")))
                                    , cursor.getString(cursor.getColumnIndex("message_sn"))
                            );
                    // The id is set from the argument and not from the column, so messageId must
                    // be an integer string or Integer.valueOf throws inside the try and null is
                    // returned.
                    message.setMessageId(Integer.valueOf(messageId));//msg_id
                    message.setSelected(cursor.getInt(cursor.getColumnIndex("is_send_ok")) > 0 ? true : false);//is_sended
                    // The highlighted flag carries is_read, so callers can tell an unread row.
                    message.setHighlighted(cursor.getInt(cursor.getColumnIndex("is_read")) > 0 ? true : false);//is_read

                    message.setMessage(android.text.Html.fromHtml(message.getMessage()).toString());//message
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return message;
    }

    /**
     * Finds the first row whose message_md5 equals md5 and then marks it read. md5 is placed in
     * the statement without quotes, so it must be a number literal. The numeric sn values that
     * completeMessage copies into message_md5 fit this form.
     */
    public static synchronized SelectableMessage getMessageByMd5(final Context context, final String md5) {
        SelectableMessage message = null;
        if (md5 == null || md5.equals("0") || "".equals(md5)) {
            return message;
        }

        // No current_userid filter is applied, so a row stored for another user can be returned.
        String sql_get_message = "select * from message where message_md5=" + md5;
        SQLiteDatabase db = DbManager.getInstance(context).getReadableDatabase();
        Cursor cursor = db.rawQuery(sql_get_message, null);
        try {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    message = new SelectableMessage
                            (
                                    String.valueOf(cursor.getInt(cursor.getColumnIndex("userid_send_id")))
                                    , String.valueOf(cursor.getInt(cursor.getColumnIndex("userid_receive_id")))
                                    , cursor.getString(cursor.getColumnIndex("message"))
                                    , cursor.getString(cursor.getColumnIndex("message_session_uuid"))
                                    , Integer.valueOf(cursor.getInt(cursor.getColumnIndex("message_type")))
                                    , cursor.getString(cursor.getColumnIndex("message_sn"))
                            );
                    message.setMessageId(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("id"))));//msg_id
                    message.setSelected(cursor.getInt(cursor.getColumnIndex("is_send_ok")) > 0 ? true : false);//is_sended
                    message.setHighlighted(cursor.getInt(cursor.getColumnIndex("is_read")) > 0 ? true : false);//is_read

                    message.setMessage(android.text.Html.fromHtml(message.getMessage()).toString());//message
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // The read flag is written after the cursor is closed. The returned object still shows the
        // is_read value from before this update.
        if (message != null) {
            //reset is_read flag.
            final String sql_update_unread_message = "update message set is_read=1 where id=" + message.getMessageId();
            DbManager.execute(context, sql_update_unread_message);
        }

        return message;
    }

    /**
     * Same as getMessageByMd5 with an extra match on userid_receive_id. receiverId is also placed
     * without quotes, so it must be numeric. It also marks the found row read.
     */
    public static synchronized SelectableMessage getMessageByMd5AndReceiver(final Context context, final String receiverId, final String md5) {
        SelectableMessage message = null;
        if (md5 == null || md5.equals("0") || "".equals(md5)) {
            return message;
        }

        String sql_get_message = "select * from message where message_md5=" + md5 + " and userid_receive_id = " + receiverId;
        SQLiteDatabase db = DbManager.getInstance(context).getReadableDatabase();
        Cursor cursor = db.rawQuery(sql_get_message, null);
        try {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    message = new SelectableMessage
                            (
                                    String.valueOf(cursor.getInt(cursor.getColumnIndex("userid_send_id")))
                                    , String.valueOf(cursor.getInt(cursor.getColumnIndex("userid_receive_id")))
                                    , cursor.getString(cursor.getColumnIndex("message"))
                                    , cursor.getString(cursor.getColumnIndex("message_session_uuid"))
                                    , Integer.valueOf(cursor.getInt(cursor.getColumnIndex("message_type")))
                                    , cursor.getString(cursor.getColumnIndex("message_sn"))
                            );
                    message.setMessageId(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("id"))));//msg_id
                    message.setSelected(cursor.getInt(cursor.getColumnIndex("is_send_ok")) > 0 ? true : false);//is_sended
                    message.setHighlighted(cursor.getInt(cursor.getColumnIndex("is_read")) > 0 ? true : false);//is_read

                    message.setMessage(android.text.Html.fromHtml(message.getMessage()).toString());//message
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // As in getMessageByMd5, the object reflects the unread state it had before this update.
        if (message != null) {
            //reset is_read flag.
            final String sql_update_unread_message = "update message set is_read=1 where id=" + message.getMessageId();
            DbManager.execute(context, sql_update_unread_message);
        }

        return message;
    }

    /**
     * Sets one column of one row owned by the logged-in user. fieldName and fieldValue go into the
     * statement as given, so a text value must arrive already quoted, as updateMessageStatus and
     * updateTimeApartCount do.
     */
    public static synchronized void updateMessageField(final Context context, final String messageId, final String fieldName, final String fieldValue) {
        final String sql = "update message set " + fieldName + "=" + fieldValue + " where id =" + messageId + " and current_userid=" + LoginUtil.getUserId(context);
        DbManager.execute(context, sql);
    }

    /**
     * Renames the sn of the logged-in user's main-message rows (session value 1) from oldMsgSn to
     * newMsgSn. Nothing is written when newMsgSn is not numeric, and the caller gets no signal
     * either way.
     */
    public static synchronized void updateMessageSn(final Context context, final String oldMsgSn, final String newMsgSn) {
        try {
            if (DeviceUtils.isNumeric(newMsgSn)) {
                //in case newMsgSn not number, if occured may cause problem.
                final String sql = "update message set message_sn='" + newMsgSn
                        + "' where message_sn ='" + oldMsgSn
                        + "' and current_userid=" + LoginUtil.getUserId(context)
                        + " and message_session_uuid=" + String.valueOf(1);
                DbManager.execute(context, sql);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites a main message's stored JSON with new counters. isFromReplyed 1 flips hadGood, 0
     * flips hadBad, and any other value flips neither. Nothing happens when
     * ChatMessageStore.findMessage finds no message for the two sn values.
     */
    public static synchronized void updateMessageStatus(final Context context, final String snOld, final String snNew, final int commentCount, final int likeCount, final int shareCount, final int isFromReplyed) {
        SelectableMessage message = ChatMessageStore.findMessage(context, snOld, snNew);
        // Only the in-memory object gets the numeric old sn before it is parsed. The row's
        // message_sn column is not changed here.
        if (message != null && DeviceUtils.isNumeric(snOld)) {
            message.setMessageSn(snOld);
        }

        if (message != null) {
            // The stored text is parsed into a MessageBean so that the counters can be set on
            // fields rather than by editing JSON text.
            MessageBean msgExchangedValue = ChatMessageHelper.parseMessage(context, LoginUtil.getUserId(context), message);

            //update exchanged values
            msgExchangedValue.setGoodCount(commentCount);
            msgExchangedValue.setBadCount(likeCount);
            msgExchangedValue.setReplyCount(shareCount);

            if (isFromReplyed == 1) {
                msgExchangedValue.setHadGood(!msgExchangedValue.isHadGood());
            } else if (isFromReplyed == 0) {
                msgExchangedValue.setHadBad(!msgExchangedValue.isHadBad());
            }

            // The updated bean is serialized back to text that becomes the new content of the
            // message column.
            String newMsgContent = MessageBean.toEscapedJson(msgExchangedValue, false);

            // Wrapped in quotes because updateMessageField inserts the value into the statement as
            // given.
            final String sql = "'" + newMsgContent + "'";

            updateMessageField(context, message.getMessageId().toString(), "message", sql);
        }
    }

    /**
     * Sends a blocking GET with sn "-2" for the logged-in user and ignores the response. The class
     * lock is held while it waits, so every other synchronized method here waits too.
     */
    public static synchronized void syncMessages(final Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("v_user_id", LoginUtil.getUserId(context));
        params.put("v_message_sn", "-2");
        HttpUtils.get(DispatchUrls.buildQuery(DispatchUrls.command603.intValue(), params));
    }

    /**
     * Asks the server about one stored message and can delete the local row first. The sn is read
     * before the delete, because afterwards the row is gone and the query would return nothing. A
     * numeric sn is sent with type "0", anything else with type "1".
     */
    public static synchronized void requestMessageSn(final Context context, final int messageId, final Boolean purge, final UploadCallback callback) {
        final String replyUserId = LoginUtil.getUserId(context);
        final String messageSn = DbManager.queryString(context, "select message_sn from message where id=" + String.valueOf(messageId));
        final String snType = (DeviceUtils.isNumeric(messageSn) ? "0" : "1");

        if (purge) {
            deleteMessage(context, messageId);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("v_user_id", replyUserId);
        params.put("v_message_sn_type", snType);
        params.put("v_message_sn", messageSn);
        HttpUtils.getAsync(DispatchUrls.buildQuery(DispatchUrls.command603.intValue(), params), callback);
    }

    /**
     * Like requestMessageSn but for replies. It prefers the message_svr_sn found inside the stored
     * JSON body and otherwise falls back to the row's message_sn. Both values are read before the
     * optional delete removes the row.
     */
    public static synchronized void requestMessageDetail(final Context context, final int messageId, final Boolean purge, final UploadCallback callback) {
        final String messageMd5Sn = DbManager.queryString(context, "select message_sn from message where id=" + String.valueOf(messageId));


        final String replyUserId = LoginUtil.getUserId(context);


        final String body = DbManager.queryString(context, "select message from message where id=" + String.valueOf(messageId));

        String mainGroupSn = null;
        try {
            // A body that is not JSON or lacks the key leaves mainGroupSn null; the exception is
            // printed and the method goes on.
            JSONObject jsonResult = new JSONObject(body);
            mainGroupSn = jsonResult.getString("message_svr_sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (purge) {
            deleteMessage(context, messageId);
        }

        // A raw HashMap is used because the type parameter is an Integer here, where other
        // requests send strings.
        HashMap params = new HashMap();
        params.put("v_user_id", replyUserId);

        // A numeric sn from the body is sent with type 0; otherwise the row's message_sn is sent
        // with type 1.
        if (DeviceUtils.isNumeric(mainGroupSn)) {
            //存在群实际sn
            params.put("v_message_sn_type", 0);
            params.put("v_message_sn", mainGroupSn);
        } else {
            //不存在用uuid
            params.put("v_message_sn_type", 1);
            params.put("v_message_sn", messageMd5Sn);
        }

        HttpUtils.getAsync(DispatchUrls.buildQuery(DispatchUrls.commandReplyMessage.intValue(), params), callback);
    }

    /**
     * Deletes by id alone, with no current_userid filter.
     */
    public static synchronized void deleteMessage(final Context context, final int messageId) {
        DbManager.execute(context, "delete from message where id =" + String.valueOf(messageId));
    }

    /**
     * Removes the logged-in user's reply rows (session value -2) addressed to targetId, and only
     * those with is_send_ok 1. Rows that did not send stay so they can be retried.
     */
    public static synchronized void deleteMessagesFromUser(final Context context, final String targetId) {
        final String currentUserId = LoginUtil.getUserId(context);

        final String sql_delete_message = "delete from message"
                + " where "
                + "userid_receive_id =" + targetId
                + " and "
                + "message_session_uuid = -2 and is_send_ok = 1 and current_userid = " + currentUserId;
        DbManager.execute(context, sql_delete_message);
    }

    /**
     * SQLite accepts [message] as a quoted table name, the same table as elsewhere. When the query
     * returns an empty string, "0" is returned.
     */
    public static synchronized String getMessageMd5(final Context context, final String messageId) {
        String sql = "select message_md5 from [message] where id=" + messageId;
        String message_md5 = DbManager.queryString(context, sql);

        return (message_md5.isEmpty() ? "0" : message_md5);
    }

    /**
     * Chooses the target by the row's session value: 1 returns the row's message_sn, -2 returns
     * its userid_receive_id, and any other value or a missing row returns "0".
     */
    public static synchronized String getMessageTargetId(final Context context, final String messageId) {
        String targetId = "0";
        String sql = "";
        String isGroup = "select message_session_uuid from [message]"
                + " where "
                + "id=" + messageId;
        isGroup = DbManager.queryString(context, isGroup);
        if (isGroup.equals("1")) {
            sql = "select message_sn from [message]"
                    + " where "
                    + "id=" + messageId;
            targetId = DbManager.queryString(context, sql);
        } else if (isGroup.equals("-2")) {
            sql = "select userid_receive_id "
                    + "\t"
                    + "from [message]"
                    + " where "
                    + "id=" + messageId;
            targetId = DbManager.queryString(context, sql);
        }

        return targetId;
    }

    /**
     * Returns the receiver of the main message (session value 1) with this sn, or "0" when none
     * matches. groupSn is quoted, so it is compared as text.
     */
    public static synchronized String getGroupIdBySn(final Context context, final String groupSn) {
        String sql = "select userid_receive_id"
                + "/* group id */"
                + " from [message]"
                + " where "
                + "message_sn='" + groupSn + "' "
                + "and "
                + "message_session_uuid=" + String.valueOf(1);
        String groupId = DbManager.queryString(context, sql);

        return (groupId.isEmpty() ? "0" : groupId);
    }

    /**
     * Takes a reply row by id and reads its receiver (held in svrSn) and its sn. It then looks for
     * the main message whose message_sn equals the receiver value, then one whose sn equals the
     * reply's own sn, and returns that main row's receiver. It gives "0" when neither lookup
     * matches or the id is not a reply.
     */
    public static synchronized String getPeerIdByReply(final Context context, final String messageId) {
        String sql = "select userid_receive_id "
                + "\t"
                + "from [message]"
                + " where "
                + "id=" + messageId + " and message_session_uuid=" + String.valueOf(-2);

        String svrSn = DbManager.queryString(context, sql);

        sql = "select message_sn "
                + "\t\t"
                + "from [message]"
                + " where "
                + "id=" + messageId + " and message_session_uuid=" + String.valueOf(-2);
        String messageSn = DbManager.queryString(context, sql);

        sql = "select userid_receive_id "
                + "\t"
                + "from [message]"
                + " where "
                + "message_sn='" + svrSn + "' " + "and " + "message_session_uuid=" + String.valueOf(1);
        // The first lookup uses the reply's receiver value as the main message's sn.
        String peerId = DbManager.queryString(context, sql);

        // Falls back to the reply's own sn when the first lookup finds nothing.
        if (peerId.isEmpty()) {
            sql = "select userid_receive_id from [message]" + " where " + "message_sn='" + messageSn + "' " + "and " + "message_session_uuid=" + String.valueOf(1);
            peerId = DbManager.queryString(context, sql);
        }

        if (peerId.isEmpty()) {
            peerId = "0";
        }

        peerId.equals("0");

        return peerId;
    }


    /**
     * Fetches from the server only when no local row has this sn. The request is a blocking GET
     * made while the class lock is held. Each returned entry is decoded with MessageCodec.decode,
     * then URL-decoded, parsed, completed and marked sent before the whole list goes to
     * ChatMessageStore.saveMessages.
     */
    public static synchronized void fetchMissingMessages(final Context context, final String messageSn) {
        if (messageSn == null || messageSn.isEmpty()) {
            return;
        }

        String sql = "select id from [message]" + " where " + "message_sn='" + messageSn + "'";
        String mainMessageId = DbManager.queryString(context, sql);

        // A non-empty id means the message is already stored, so no request is made.
        if (mainMessageId.isEmpty()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("v_user_id", LoginUtil.getUserId(context));
            params.put("v_message_current_id", String.valueOf(messageSn));
            params.put("v_message_type", "0");
            params.put("v_get_full_msg_reply", "yes");

            String jsonResponse = HttpUtils.get(DispatchUrls.buildQuery(DispatchUrls.commandMessageList.intValue(), params));
            JSONObject jsonResult = JsonUtils.parse(jsonResponse);
            // An unparsable response ends the method with nothing stored.
            if (jsonResult == null) {
                return;
            }
            try {
                ArrayList messages = new ArrayList();

                // A JSONException anywhere in the loop skips saveMessages, so no entries are
                // stored, including the ones already parsed.
                JSONArray array_messages = jsonResult.getJSONArray("content");
                for (int i = 0; i < array_messages.length(); i++) {
                    String raw_message = MessageCodec.decode(array_messages.getJSONObject(i).getString("one_message"));

                    raw_message = DeviceUtils.safeUrlDecode(raw_message);

                    SelectableMessage parsedMessage = parseMessage(raw_message);

                    // Entries with the wrong field count are skipped; the rest get their derived
                    // fields from completeMessage.
                    parsedMessage = (parsedMessage == null ? null : completeMessage(parsedMessage));

                    if (parsedMessage != null) {
                        // Selected is the flag buildInsertSql writes to is_send_ok.
                        parsedMessage.setSelected(true);
                        messages.add(parsedMessage);
                    }
                }

                ChatMessageStore.saveMessages(context, messages);
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * 补全字段
     */
    public static synchronized SelectableMessage completeMessage(SelectableMessage m) {
        // Fills the derived fields from the session value. A main message (1) uses its own sn as
        // md5 and idx. A reply (-2) uses message_svr_sn from its JSON body. For sn "5001" the md5
        // is "5001" and the idx is 5001. A sn that is not an integer throws NumberFormatException,
        // which the JSONException catches do not stop. A null session value throws
        // NullPointerException. Other session values return the message unchanged.
        if (m.getSessionUuid().equals(String.valueOf(1))) {
            //这是主消息
            final String msgSn = m.getMessageSn();
            // Stored as message_md5 by buildInsertSql, which is the column the md5 lookups match
            // against.
            m.setExtraInfo(msgSn);
            m.setFlag(Integer.valueOf(msgSn).intValue());

            String messageJson = m.getMessage();
            JSONObject jsonResult = JsonUtils.parse(messageJson);
            if (jsonResult == null) {
                Log.d("message_set_message_md5_main_error", m.getMessageSn() + " =>" + m.getMessage());
            } else {
                try {
                    // The JSON fields are optional here: a missing key ends the block silently,
                    // leaving the fields already set.
                    m.setMessageIdxEx(Long.valueOf(jsonResult.getLong("message_idx")));

                    m.setMessageMd5Ex(m.getMessageSn());

                    // Main messages take their ex sn from "message_main_sn" in the body; replies
                    // take it from "message_reply_sn".
                    m.setMessageSnEx(jsonResult.getString("message_main_sn"));
                } catch (JSONException ignored) {
                }
            }
        } else if (m.getSessionUuid().equals(String.valueOf(-2))) {
            //这是回复
            //reset message md5 sn.
            JSONObject jsonResult = JsonUtils.parse(m.getMessage());
            if (jsonResult == null) {
                Log.d("message_set_message_md5_reply_error", "" + m.getReceiveUserId());
            } else {
                try {
                    // The reply's md5 and idx come from the server sn in the body, not from the
                    // reply's own message_sn, which goes to message_md5_ex.
                    final String replySn = jsonResult.getString("message_svr_sn");
                    m.setExtraInfo(replySn);
                    m.setFlag(Integer.valueOf(replySn).intValue());
                    m.setMessageIdxEx(Long.valueOf(jsonResult.getLong("message_idx")));

                    m.setMessageMd5Ex(m.getMessageSn());

                    m.setMessageSnEx(jsonResult.getString("message_reply_sn"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return m;
    }

    /**
     * Same two-step lookup as getPeerIdByReply, but it returns the sender of the matching main
     * message. It gives "" rather than "0" when nothing matches.
     */
    public static synchronized String getSenderId(final Context context, final String messageId) {
        String sql = "select userid_receive_id "
                + "\t"
                + "from [message]"
                + " where "
                + "id=" + messageId + " and message_session_uuid=" + String.valueOf(-2);

        String svrSn = DbManager.queryString(context, sql);

        sql = "select message_sn "
                + "from [message]"
                + " where "
                + "id=" + messageId + " and message_session_uuid=" + String.valueOf(-2);
        String messageSn = DbManager.queryString(context, sql);

        // The reply's receiver value is used as the main message's sn, as in getPeerIdByReply.
        sql = "select userid_send_id"
                + "\t"
                + "from [message]"
                + " where "
                + "message_sn='" + svrSn + "' " + "and " + "message_session_uuid=" + String.valueOf(1);
        String senderId = DbManager.queryString(context, sql);

        if (senderId.isEmpty()) {
            sql = "select userid_send_id"
                    + "\t"
                    + "from [message]"
                    + " where "
                    + "message_sn='" + messageSn + "' " + "and " + "message_session_uuid=" + String.valueOf(1);
            senderId = DbManager.queryString(context, sql);
        }

        return senderId;
    }

    /**
     * Gathers the distinct senders of every row addressed to the same receiver as the given row.
     * It then adds the sender of the row whose sn equals that receiver value, or whose sn equals
     * the given row's sn. Ids appear in order of first appearance, and the map only prevents
     * duplicates.
     */
    public static synchronized ArrayList getContactIds(final Context context, final String messageId) {
        String sql = "select userid_receive_id "
                + "\t"
                + "from [message] where id=" + messageId;
        String peerId = DbManager.queryString(context, sql);

        sql = "select message_sn from [message] where id=" + messageId;
        String messageSn = DbManager.queryString(context, sql);

        ArrayList contactIds = new ArrayList();
        HashMap<String, String> map = new HashMap<>();
        // No current_userid filter is applied, so rows stored for other users are included.
        sql = "select userid_send_id from [message] where userid_receive_id=" + peerId;
        SQLiteDatabase db = DbManager.getInstance(context).getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);

        try {
            // An empty cursor skips the loop; the sn lookup below still runs.
            if (cursor.moveToFirst()) {
                do {
                    String contactId = cursor.getString(cursor.getColumnIndex("userid_send_id"));
                    if (!map.containsKey(String.valueOf(contactId))) {
                        map.put(contactId, contactId);
                        contactIds.add(String.valueOf(contactId));
                    }
                }
                while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Unlike getSenderId, this lookup does not restrict the session value.
        sql = "select userid_send_id"
                + "\t"
                + "from [message] where message_sn='" + peerId + "'";
        String senderId = DbManager.queryString(context, sql);
        if (senderId.isEmpty()) {
            sql = "select userid_send_id"
                    + "\t"
                    + "from [message] where message_sn='" + messageSn + "'";
            senderId = DbManager.queryString(context, sql);
        }

        // An empty sender is never added, so the list can be empty when no row matches.
        if (!map.containsKey(String.valueOf(senderId))) {
            if (!senderId.isEmpty()) {
                map.put(senderId, senderId);
                contactIds.add(String.valueOf(senderId));
            }
        }

        return contactIds;
    }

    /**
     * 清除本地登录状态(与 c_app_exit 退出登录相同)
     */
    public static void clearLoginState(final Context context) {
        // Blanks the two stored preferences; other preferences are left as they are.
        PreferenceUtils.putString(context, "loging_success_flag", "");
        PreferenceUtils.putString(context, "password", "");
    }

    /**
     * 收到一条回复时主消息的回复数加一; 1005 推送随后给出准确数目
     */
    public static synchronized void updateTimeApartCount(final Context context, final String mainMessageSn) {
        // The same sn is passed as both lookup keys, so either kind of match in
        // ChatMessageStore.findMessage can find the main message.
        SelectableMessage message = ChatMessageStore.findMessage(context, mainMessageSn, mainMessageSn);
        if (message != null) {
            MessageBean bean = ChatMessageHelper.parseMessage(context, LoginUtil.getUserId(context), message);
            // Adds exactly one to the stored reply count; nothing else in the bean changes.
            bean.setReplyCount(bean.getReplyCount() + 1);
            updateMessageField(context, message.getMessageId().toString(), "message", "'" + MessageBean.toEscapedJson(bean, false) + "'");
        }
    }

    /**
     * Sets is_send_ok to 0, the value loaders read back as not selected. It matches by id alone.
     */
    public static synchronized void markSendFailed(final Context context, final long messageId) {
        String sql = "update message set is_send_ok=0 where id=" + String.valueOf(messageId);
        DbManager.execute(context, sql);
    }

    /**
     * Sets is_send_ok to 1 so the row counts as sent; deleteMessagesFromUser and
     * deleteMessagesByReceiver delete only rows in this state.
     */
    public static synchronized void markSendOk(final Context context, final long messageId) {
        String sql = "update message set is_send_ok=1 where id=" + String.valueOf(messageId);
        DbManager.execute(context, sql);
    }

    /**
     * Returns the largest idx of the logged-in user's rows addressed to targetId, or 0 when there
     * are none or the query fails.
     */
    public static synchronized int getMaxIdx(final Context context, final String targetId) {
        int idx = 0;
        try {
            String sql_get_max_idx = "select max(idx) from message"
                    + " where "
                    + "current_userid=" + LoginUtil.getUserId(context)
                    + " and "
                    + "userid_receive_id=" + targetId;

            String tmp = DbManager.queryString(context, sql_get_max_idx);
            // max over no rows is SQL NULL, which can arrive as null, as empty text or as the text
            // "null"; all three leave idx at 0.
            if (!(tmp == null || tmp.isEmpty() || tmp.equals("null"))) {
                idx = Integer.valueOf(tmp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return idx;
    }

    /**
     * Returns the sn of the group's main message (session value 1) with the smallest idx, or "0"
     * when there is none or the query fails.
     */
    public static synchronized String getFirstMessageSn(final Context context, final String groupId) {
        String messageSn = "0";
        try {
            final String sqlMessageSn = "select message_sn from message"
                    + " where "
                    + "current_userid=" + LoginUtil.getUserId(context)
                    + " and "
                    + "userid_receive_id=" + groupId
                    + "  and "
                    + "message_session_uuid=" + String.valueOf(1)
                    + " order by "
                    + "idx asc"
                    + " limit 1";

            messageSn = DbManager.queryString(context, sqlMessageSn);

            if (TextUtils.isEmpty(messageSn)) {
                messageSn = "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return messageSn;
    }

    /**
     * Loads the replies (session value -2) addressed to a main message sn and returns them as
     * MessageBean objects, not SelectableMessage. Only one row per message_md5 is kept, the one
     * with the highest id. A null or non-numeric sn gives an empty list without a query.
     */
    public static synchronized ArrayList loadReplies(final Context context, final String mainMessageSn, final boolean bring_to_top, final String targetId, final boolean is_read) {
        ArrayList messages = new ArrayList();

        if (mainMessageSn == null || !DeviceUtils.isNumeric(mainMessageSn)) {
            return messages;
        }

        String array_message_ids = "";
        Cursor cursor = null;
        try {
            final String sessionType = String.valueOf(-2);
            final String sqlMessageSn = "select * from message"
                    + " where "
                    + "id in"
                    + "("
                    + "select max(id) from message"
                    + " where "
                    + "current_userid=" + LoginUtil.getUserId(context)
                    + " and "
                    + " "
                    + "userid_receive_id= " + mainMessageSn
                    + " and "
                    + "message_session_uuid=" + sessionType
                    + " and "
                    + "(is_send_ok = 1 or is_send_ok = 0 )"
                    + " group by "
                    + "message_md5"
                    + "/* 二级回复去重 */"
                    + ")";

            String sql_load_reply = sqlMessageSn;
            // bring_to_top returns just the two replies with the highest md5; otherwise all
            // replies come in ascending md5, then id.
            if (bring_to_top) {
                sql_load_reply = sql_load_reply
                        + " order by "
                        + "message_md5 desc"
                        + " limit "
                        + 2;
            } else {
                sql_load_reply = sql_load_reply
                        + " order by "
                        + "message_md5 asc"
                        + " ,id asc";
            }

            SQLiteDatabase db = DbManager.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery(sql_load_reply, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        SelectableMessage message = new SelectableMessage
                                (
                                        String.valueOf(cursor.getInt(cursor.getColumnIndex("userid_send_id")))
                                        , String.valueOf(cursor.getInt(cursor.getColumnIndex("userid_receive_id")))
                                        , cursor.getString(cursor.getColumnIndex("message"))
                                        , cursor.getString(cursor.getColumnIndex("message_session_uuid"))
                                        , Integer.valueOf(cursor.getInt(cursor.getColumnIndex("message_type")))
                                        , cursor.getString(cursor.getColumnIndex("message_sn"))
                                );

                        message.setSelected(cursor.getInt(cursor.getColumnIndex("is_send_ok")) > 0 ? true : false);//is_sended
                        message.setMessageId(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("id"))));//msg id

                        message.setMessage(android.text.Html.fromHtml(message.getMessage()).toString());//content

                        // Each row becomes a MessageBean whose chat type is worked out against
                        // targetId.
                        MessageBean wrap = ChatMessageHelper.parseMessage(context, LoginUtil.getUserId(context), message);
                        wrap.setChatType(ChatMessageHelper.resolveChatTypeFor(context, wrap, targetId));
                        messages.add(wrap);

                        // Ids are gathered as "5,7," and the substring below drops the trailing
                        // comma to give "5,7".
                        array_message_ids += message.getMessageId().toString() + ",";
                    }
                    while (cursor.moveToNext());

                    // This update runs only inside the non-empty branch, so the id list always has
                    // at least one entry. It writes to message_notify using ids read from the
                    // message table.
                    if (is_read) {
                        //mark notify is-read flag of current topic message.
                        String sql_mark_notify_read_by_id = "update message_notify"
                                + " set "
                                + "is_read = 1"
                                + " "
                                + "where "
                                + "id in " + "(" + array_message_ids.substring(0, array_message_ids.lastIndexOf(",")) + ")";

                        DbManager.execute(context, sql_mark_notify_read_by_id);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return messages;
    }

    /**
     * Builds a short preview: the text of a 2001 message, "[ 图片 ]" when such a message has no text
     * but has local pictures, "[ 表情 ]" for 2002, and "" for anything else or any failure.
     */
    public static synchronized String getLastMessagePreview(final Context context, final String messageId) {
        String preview = "";
        SelectableMessage message = getMessageById(context, messageId);
        if (message != null) {
            try {
                if (message.getMessageType().intValue() == 1005) {
                    // A 1005 message is replaced by the message it refers to; if none is found,
                    // the empty preview is returned.
                    message = getReferencedMessage(context, message);
                } else if (message.getSessionUuid().equals(String.valueOf(-2))) {
                }

                if (message == null) {
                    return preview;
                }

                MessageBean wrap = ChatMessageHelper.parseMessage(context, LoginUtil.getUserId(context), message);

                if (wrap != null) {
                    if (wrap.getMessageType() == 2001) {
                        if (wrap.getText() != null && wrap.getText().length() > 0) {
                            preview = wrap.getText();
                        } else if (wrap.getLocalPictures() != null) {
                            preview = "[ 图片 ]";
                        }
                    } else if (wrap.getMessageType() == 2002) {
                        preview = "[ 表情 ]";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return preview;
    }

    /**
     * Only a 1005 message is followed. Its JSON, unwrapped from "content" when that key exists,
     * gives the message_sn and message_uuid used to find the target. Any failure or any other type
     * returns null.
     */
    public static synchronized SelectableMessage getReferencedMessage(final Context context, final SelectableMessage v_message) {
        SelectableMessage message = null;
        try {
            if (v_message.getMessageType().intValue() == 1005) {
                final String jsonContent = v_message.getMessage();
                JSONObject jsonResult = new JSONObject(jsonContent);

                if (jsonResult.has("content")) {
                    jsonResult = jsonResult.getJSONObject("content");
                }

                final String messageMd5Sn = jsonResult.getString("message_sn");
                final String messageMd5Reply = jsonResult.getString("message_uuid");

                message = ChatMessageStore.findMessage(context, messageMd5Sn, messageMd5Reply);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return message;
    }

    /**
     * Finds the newest 2001 or 2002 message addressed to currentUserId and returns its send time
     * formatted by ChatMessageHelper. It returns "" when there is no such message or reading it
     * fails.
     */
    public static synchronized String getLastMediaText(final Context context, final String currentUserId) {
        final String msgId = DbManager.queryString(
                context,
                "select max(id) from message where userid_receive_id="
                        + currentUserId
                        + " and ( message_type="
                        + String.valueOf(2001)
                        + " or message_type="
                        + String.valueOf(2002)
                        + ")"
        );

        // max(id) over no rows gives SQL NULL, which the null, empty and "null" checks all map to
        // no result.
        if (msgId != null && msgId.length() > 0 && !msgId.equals("null")) {
            try {
                SelectableMessage message = getMessageById(context, String.valueOf(Integer.valueOf(msgId).intValue()));

                String time = ChatMessageHelper.parseMessage(context, LoginUtil.getUserId(context), message).getSendTime();
                time = ChatMessageHelper.formatTimeString(time);

                return time;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * Returns the id of the first row with this md5 compared as quoted text, or "" for no match.
     * md5 must not be null, because isEmpty on null throws.
     */
    public static synchronized String getIdByMd5(final Context context, final String md5) {
        if (!md5.isEmpty()) {
            final String sqlMessageSn = "select id from [message]"
                    + " where "
                    + "message_md5='" + md5 + "'";

            String messageId = DbManager.queryString(context, sqlMessageSn);
            if (!messageId.isEmpty()) {
                return messageId;
            }
        }

        return "";
    }

    /**
     * Collects the id and sn of every row addressed to receiverId, then deletes two sets. The
     * first holds rows whose receiver equals one of the numeric sns, or whose sn equals one of the
     * other sns. The second holds the receiver's own rows. Only rows with is_send_ok 1 are
     * deleted. Nothing is caught, so a query failure reaches the caller.
     */
    public static synchronized void deleteMessagesByReceiver(final Context context, final String receiverId) {
        ArrayList<String> message_sn = new ArrayList<>();
        ArrayList<String> message_sn_notify = new ArrayList<>();
        ArrayList<String> message_id = new ArrayList<>();

        Cursor cursor = null;
        try {
            final String sqlMessageIds = "select id,message_sn from [message]"
                    + " where "
                    + "userid_receive_id=" + receiverId;

            SQLiteDatabase db = DbManager.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery(sqlMessageIds, null);
            if (cursor.moveToFirst()) {
                do {
                    String messageSn = cursor.getString(cursor.getColumnIndex("message_sn"));
                    // A numeric sn is matched against userid_receive_id below, because reply rows
                    // store a main message's sn as their receiver. Other sns are quoted for a text
                    // match on message_sn.
                    if (DeviceUtils.isNumeric(messageSn)) {
                        message_sn_notify.add(messageSn);
                    } else {
                        message_sn.add("'" + messageSn + "'");
                    }
                    message_id.add(cursor.getString(cursor.getColumnIndex("id")));
                }
                while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        StringBuilder sb_ids = new StringBuilder();
        sb_ids.append("(0,");
        for (String id : message_id) {
            sb_ids.append(id);
            sb_ids.append(",");
        }
        sb_ids.append("0)");

        StringBuilder sb_sn_notify = new StringBuilder();
        // The lists start and end with 0 so the IN clause is valid even when empty. Sns "5001" and
        // "ab-cd" give "(0,5001,0)" and "('0','ab-cd','0')".
        sb_sn_notify.append("(0,");
        for (String sn_notify : message_sn_notify) {
            sb_sn_notify.append(sn_notify);
            sb_sn_notify.append(",");
        }
        sb_sn_notify.append("0)");

        StringBuilder sb_sn = new StringBuilder();
        sb_sn.append("('0',");
        for (String sn : message_sn) {
            sb_sn.append(sn);
            sb_sn.append(",");
        }
        sb_sn.append("'0')");

        //删除非通知
        final String sql_delete_message = "delete from [message]"
                + " where "
                + "( "
                + "userid_receive_id in " + sb_sn_notify.toString()
                + " or "
                + "message_sn in " + sb_sn.toString()
                + " ) and is_send_ok = 1"//删除消息时，没发送成功的消息不能删除
                ;

        // Runs before the receiver's own rows are deleted, because the sn lists come from those
        // rows.
        DbManager.execute(context, sql_delete_message);

        final String sql_delete_message_notify = "delete from [message]"
                + " where "
                + "userid_receive_id=" + receiverId
                + " and is_send_ok = 1";

        DbManager.execute(context, sql_delete_message_notify);
    }

    /**
     * Returns true as soon as the preference holds the user id followed by "ok". Otherwise it
     * returns whether any stored row was sent by the user, without writing the preference. A query
     * failure gives false.
     */
    public static synchronized boolean hasSentMessages(final Context context) {
        final String currentUserId = LoginUtil.getUserId(context);
        final String feedSuc = PreferenceUtils.getString2(context, "user_frist_send_message_show");
        if (feedSuc.equals(currentUserId + "ok")) {
            return true;
        }
        final String sqlCount = "select * from message where userid_send_id=" + currentUserId;
        Cursor cursor = DbManager.getInstance(context).getReadableDatabase().rawQuery(sqlCount, null);
        try {
            if (cursor != null) {
                return cursor.getCount() > 0;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Rewrites main-message rows (session value 1) with sn oldSn. confirmed changes only the
     * content. Otherwise sn and md5 are set to the text of newMessageId and idx to the number.
     * newContent goes inside quotes as given, so its single quotes must already be doubled.
     * Failures are printed and ignored.
     */
    public static synchronized void updateMessageContent(final Context context, final String oldSn, final String newContent, final boolean confirmed, final int newMessageId) {
        try {
            String msg_sql = "";

            if (confirmed) {
                //update message content but keep message sn prevents change.
                msg_sql = "update message set message='" + newContent
                        + "' where message_sn ='" + oldSn
                        + "' and message_session_uuid=" + String.valueOf(1);
            } else {
                //also replace message sn, md5 and idx with the new id.
                msg_sql = "update message set "
                        + "message      = '" + newContent
                        + "',  message_sn     = '" + newMessageId
                        + "',  message_md5    = '" + newMessageId

                        + "',  idx            = " + newMessageId
                        + " where message_sn ='" + oldSn
                        + "' and message_session_uuid=" + String.valueOf(1);
            }
            DbManager.execute(context, msg_sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the logged-in user's sent, non-overdue replies (session value -2) addressed to
     * groupId, or returns 0 for a null id or a failed query. Unlike most methods here it is not
     * synchronized, so it does not wait for the class lock.
     */
    public static int countPendingReplies(final Context context, final String groupId) {
        if (groupId == null) {
            return 0;
        }
        final String sql_load_reply = "select * from message where current_userid=" + LoginUtil.getUserId(context) + " and " + "userid_receive_id='" + groupId + "'" + " and " + "is_send_ok = 1 and is_overdue = 0" + " and " + "message_session_uuid=" + String.valueOf(-2);
        int loadCount = 0;

        Cursor cursor = null;
        try {
            cursor = DbManager.getInstance(context).getReadableDatabase().rawQuery(sql_load_reply, null);
            if (cursor != null) {
                loadCount = cursor.getCount();
                return loadCount;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return loadCount;
    }
}
