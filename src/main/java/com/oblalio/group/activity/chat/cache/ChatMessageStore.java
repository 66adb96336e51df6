/*
 * Reads, batch-writes and deletes rows of the message table through DbManager's database.
 * findMessage fetches one row by either of two sns and rebuilds a SelectableMessage from its
 * columns. saveMessages removes already-sent copies and inserts a batch in one transaction under
 * the logged-in user id. deleteMessagesOf removes a receiver's rows together with rows whose
 * receiver is one of those rows' sns.
 */
package com.oblalio.group.activity.chat.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.Html;
import android.util.Log;

import com.oblalio.group.bean.SelectableMessage;
import com.oblalio.group.db.DbManager;
import com.oblalio.group.util.LoginUtil;

import java.util.List;

/**
 * 消息记录的查询、批量保存和删除
 */
public final class ChatMessageStore {

    /**
     * Matches either id against message_sn, limited to session uuid 1, and reads only the first
     * matching row; a null message_id or no match returns null.
     */
    public static SelectableMessage findMessage(final Context context, String message_id, String withID) {
        if (message_id == null) {
            return null;
        }
        String sql = "select * from message where ( message_sn=? or message_sn=?) and message_session_uuid=" + String.valueOf(1);
        Cursor cursor = DbManager.getInstance(context).getReadableDatabase().rawQuery(sql,
                new String[]{message_id, String.valueOf(withID)});
        SelectableMessage selectableMessage = null;
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                selectableMessage = new SelectableMessage(
                        String.valueOf(cursor.getInt(cursor.getColumnIndex("userid_send_id"))),
                        String.valueOf(cursor.getInt(cursor.getColumnIndex("userid_receive_id"))),
                        cursor.getString(cursor.getColumnIndex("message")),
                        cursor.getString(cursor.getColumnIndex("message_session_uuid")),
                        cursor.getInt(cursor.getColumnIndex("message_type")),
                        cursor.getString(cursor.getColumnIndex("message_sn"))
                );
                // is_send_ok is read back as the selected flag and is_read as highlighted,
                // matching how saveMessages writes is_send_ok from isSelected().
                selectableMessage.setMessageId(cursor.getInt(cursor.getColumnIndex("id")));
                selectableMessage.setSelected(cursor.getInt(cursor.getColumnIndex("is_send_ok")) > 0);
                selectableMessage.setHighlighted(cursor.getInt(cursor.getColumnIndex("is_read")) > 0);
                // The stored text is decoded from HTML entities here, so callers get plain JSON
                // text.
                String data = Html.fromHtml(selectableMessage.getMessage()).toString();
                selectableMessage.setMessage(data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return selectableMessage;
    }

    /**
     * Synchronized on the class, so two batches cannot interleave their delete and insert passes.
     * Expects a List of SelectableMessage. Any exception, including bindString given a null value,
     * rolls the whole batch back because setTransactionSuccessful is never reached.
     */
    public static synchronized void saveMessages(Context context, List messages) {
        SQLiteDatabase localSQLiteDatabase = null;
        SQLiteStatement statementUpdate = null;
        SQLiteStatement statement = null;
        if ((localSQLiteDatabase = DbManager.getInstance(context).getWritableDatabase()) == null)
        {
            return;
        }
        try {
            String sn = LoginUtil.getUserId(context);        //登陆戳，必须要存在， 合法的情况下
            // Without a logged-in user id (null, empty or "0") nothing is written. The return
            // comes before beginTransaction, so the finally block only closes the statements.
            if (sn == null || sn.isEmpty() || sn.equals("0")) {
                Log.e("message_save_message_to_db", "current_user_id is null");
                return;
            }
            String updateSql = "delete from message where message_session_uuid in(1,-2) and current_userid=?"
                    + " and is_send_ok = 1  and   message_md5=? ";
            String insertSql = "insert into message(current_userid\t\t\t"
                    + ",userid_send_id\t\t\t,userid_receive_id\t\t,message\t\t\t\t,message_session_uuid\t,message_type\t\t\t,message_sn\t\t\t\t,is_read\t\t\t\t,idx\t\t\t\t\t,message_md5\t\t\t,message_md5_ex\t\t\t,message_sn_ex\t\t\t,idx_ex\t\t\t \t\t,is_send_ok\t\t\t\t)"
                    + "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

            statementUpdate = localSQLiteDatabase.compileStatement(updateSql);
            statement = localSQLiteDatabase.compileStatement(insertSql);
            localSQLiteDatabase.beginTransaction();
            // All deletes run before any insert. If the passes were interleaved, a later item with
            // the same message_md5 as an earlier item would delete the row just inserted. Only
            // rows already marked sent (is_send_ok = 1) in sessions 1 and -2 are removed, so an
            // unsent copy stays alongside the new row.
            for (SelectableMessage item : (List<SelectableMessage>) messages) {
                statementUpdate.bindString(1, sn);
                statementUpdate.bindString(2, item.getExtraInfo());
                statementUpdate.executeInsert();
            }
            for (SelectableMessage item : (List<SelectableMessage>) messages) {
                statement.bindString(1, sn);
                statement.bindString(2, item.getSendUserId());
                statement.bindString(3, item.getReceiveUserId());
                statement.bindString(4, item.getMessage());
                statement.bindString(5, item.getSessionUuid());
                statement.bindString(6, String.valueOf(item.getMessageType()));
                statement.bindString(7, String.valueOf(item.getMessageSn()));
                statement.bindString(8, String.valueOf(0));
                statement.bindString(9, String.valueOf(item.getFlag()));
                //msg md5作为消息主键
                statement.bindString(10, item.getExtraInfo());
                statement.bindString(11, item.getMessageMd5Ex());
                statement.bindString(12, item.getMessageSnEx());
                statement.bindLong(13, item.getMessageIdxEx());
                // isSelected becomes is_send_ok, so a selected item can be replaced by a later
                // batch with the same key.
                statement.bindString(14, item.isSelected() ? "1" : "0");
                statement.executeInsert();
            }
            localSQLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction without setTransactionSuccessful discards every write made since
            // beginTransaction.
            if (localSQLiteDatabase != null && localSQLiteDatabase.inTransaction()) {
                localSQLiteDatabase.endTransaction();
            }

            if (statementUpdate != null) {
                statementUpdate.close();
            }
            if (statement != null) {
                statement.close();
            }
        }
    }

    // 删除该接收者下的消息, 以及接收者为这些消息sn的消息
    public static void deleteMessagesOf(Context context, String sn)
    {
        // The nested delete must run first because it reads the sns of this receiver's rows, which
        // the second statement removes. Each execSQL stands alone and errors are only printed, so
        // a failure between the two leaves the first delete in place.
        String sql = "delete from message where userid_receive_id in (select message_sn from message where userid_receive_id="
                + "?)";
        try {
            SQLiteDatabase db = DbManager.getInstance(context).getWritableDatabase();
            db.execSQL(sql, new Object[]{sn});
            sql = "delete from message where userid_receive_id=?";
            db.execSQL(sql, new Object[]{sn});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
