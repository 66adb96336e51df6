/*
 * Stores and reads notification rows in the message_notify table, and every query is limited to
 * the user id that LoginUtil.getUserId returns. insertNotify looks up the stored message by local
 * id through MessageStore to fill message_sn and message_sn_reply. The list readers group rows on
 * message_sn_reply, so each reply key appears once, newest adate first. Every row read from
 * message_notify is mapped by notifyFromCursor. getMessageById reads the separate message table
 * instead. All public methods are static synchronized on this class, so calls into it from
 * different threads run one at a time.
 */
package com.oblalio.group.dao;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;

import com.oblalio.group.bean.NotifyBaseBean;
import com.oblalio.group.bean.SelectableMessage;
import com.oblalio.group.db.DbManager;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.MessageStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库相关
 *
 */
public final class NotifyMessageDao
{
    /**
     * 保存消息
     */
    public synchronized static void insertNotify(Context context, String mLocalId, String messageType, String isRead, NotifyBaseBean bean)
    {
        String currentUserId = LoginUtil.getUserId(context);

        SelectableMessage localMessage = MessageStore.getMessageById(context, mLocalId);
        // When MessageStore has no message for this local id, the sequence number falls back to
        // "0" rather than null.
        String messageSn = localMessage == null ? "0" : localMessage.getMessageSn();
        // This value is the grouping key used by listNotifiesPage and listAllNotifies and the
        // match key used by updateNotifyLocalId.
        String messageReplySn = MessageStore.getMessageMd5(context, mLocalId);
        String imgUrl = bean.getImgUrl();
        String sendUserName = bean.getSendUserName();
        String groupName = bean.getGroupName();
        String info = bean.getData();
        StringBuilder builder = new StringBuilder();
        builder.append("insert into message_notify");
        builder.append(" (");
        builder.append("current_userid,");
        builder.append("message_local_id,");
        builder.append("message_type,");
        builder.append("message_sn,");
        builder.append("message_sn_reply,");
        builder.append("is_read,");
        builder.append("img_url,");
        builder.append("send_user_name,");
        builder.append("group_name,");
        builder.append("info");
        builder.append(") values");
        // The user id, local id, message type and read flag are spliced in as bare literals, so
        // they must be numeric text to form valid SQL; the other six columns go through ?
        // placeholders.
        builder.append("(").append(currentUserId);
        builder.append(",").append(mLocalId);
        builder.append(",").append(messageType);
        builder.append(",?");
        builder.append(",?");
        builder.append(",").append(isRead);
        builder.append(",?");
        builder.append(",?");
        builder.append(",?");
        builder.append(",?");
        builder.append(")");
        // The bind values follow the placeholder order: message_sn, message_sn_reply, img_url,
        // send_user_name, group_name, info. String.valueOf turns a null field into the text "null"
        // rather than SQL NULL.
        DbManager.getInstance(context).getWritableDatabase().execSQL(builder.toString(), new Object[] { messageSn, messageReplySn, String.valueOf(imgUrl), String.valueOf(sendUserName), String.valueOf(groupName), String.valueOf(info) });
    }

    /**
     * 将通知标记为已读
     */
    public synchronized static void markNotifyRead(Context context, String messageLocalId)
    {
        // Only the row with this local id for the current user is changed; if no row matches,
        // nothing happens.
        String sql = "update message_notify set is_read = 1 where message_local_id = " + messageLocalId + " and current_userid = " + LoginUtil.getUserId(context);
        DbManager.execute(context, sql);
    }

    /**
     * 将所有未读通知标记为已读
     */
    public synchronized static void markAllNotifiesRead(Context context)
    {
        // The is_read = 0 filter limits the write to rows that are still unread.
        String sql = "update message_notify set is_read = 1 where current_userid = " + LoginUtil.getUserId(context) + " and is_read = 0";
        DbManager.execute(context, sql);
    }

    /**
     * Columns are looked up by name, so this expects a row from select * on message_notify and
     * does not depend on column order.
     */
    private static NotifyBaseBean notifyFromCursor(Cursor cur)
    {
        NotifyBaseBean bean = new NotifyBaseBean();
        bean.setDate(cur.getString(cur.getColumnIndex("adate")));
        bean.setDbId(cur.getString(cur.getColumnIndex("message_local_id")));
        bean.setType(cur.getString(cur.getColumnIndex("message_type")));
        String content = cur.getString(cur.getColumnIndex("info"));
        // Html.fromHtml strips markup and decodes entities, so stored "<b>Hi</b> &amp; bye"
        // becomes "Hi & bye" in the bean.
        content = Html.fromHtml(content).toString();
        bean.setData(content);
        bean.setIsRead(cur.getString(cur.getColumnIndex("is_read")));
        bean.setImgUrl(cur.getString(cur.getColumnIndex("img_url")));
        bean.setSendUserName(cur.getString(cur.getColumnIndex("send_user_name")));
        bean.setGroupName(cur.getString(cur.getColumnIndex("group_name")));
        bean.setMessageSn(cur.getString(cur.getColumnIndex("message_sn")));
        bean.setMessageReplySn(cur.getString(cur.getColumnIndex("message_sn_reply")));
        return bean;
    }

    /**
     * Paging applies to grouped rows: with limit 20 and offset 40, the result is the third block
     * of 20 reply groups. For each group, SQLite takes the other columns from one row of that
     * group.
     */
    public synchronized static List listNotifiesPage(Context context, int limit, int offset)
    {
        List list = new ArrayList();
        String currentUserId = LoginUtil.getUserId(context);
        StringBuilder builder = new StringBuilder();
        builder.append("select * ");
        builder.append("from ");
        builder.append("message_notify ");
        builder.append("where ");
        builder.append("current_userid = ").append(currentUserId);
        // The sort runs after grouping, so it orders the groups by the adate value each one
        // carries.
        builder.append(" group by message_sn_reply order by adate desc");
        builder.append(" limit ").append(limit).append(" offset ").append(offset);
        Cursor cur = DbManager.getInstance(context).getReadableDatabase().rawQuery(builder.toString(), null);
        try
        {
            if (cur != null)
            {
                if (cur.getCount() > 0)
                {
                    // A new cursor sits before the first row, so the first moveToNext lands on row
                    // one.
                    while (cur.moveToNext())
                    {
                        NotifyBaseBean bean = notifyFromCursor(cur);
                        list.add(bean);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // 出错时返回已读取的部分
        }
        finally
        {
            // The cursor is closed on every path, including after an exception has been swallowed.
            if (cur != null)
                cur.close();
        }
        return list;
    }

    /**
     * This runs the same grouped query as listNotifiesPage but returns every group for the user in
     * one list.
     */
    public synchronized static List listAllNotifies(Context context)
    {
        List list = new ArrayList();
        String currentUserId = LoginUtil.getUserId(context);
        StringBuilder builder = new StringBuilder();
        builder.append("select * ");
        builder.append("from ");
        builder.append("message_notify ");
        builder.append("where ");
        builder.append("current_userid = ").append(currentUserId);
        builder.append(" group by message_sn_reply order by adate desc");
        Cursor cur = DbManager.getInstance(context).getReadableDatabase().rawQuery(builder.toString(), null);
        try
        {
            if (cur != null)
            {
                if (cur.getCount() > 0)
                {
                    while (cur.moveToNext())
                    {
                        NotifyBaseBean bean = notifyFromCursor(cur);
                        list.add(bean);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // 出错时返回已读取的部分
        }
        finally
        {
            if (cur != null)
                cur.close();
        }
        return list;
    }

    /**
     * If several rows share the local id, the loop overwrites bean each time, so the last row read
     * is returned; the result is null when no row matches.
     */
    public synchronized static NotifyBaseBean getNotifyByLocalId(Context context, String messageLocalId)
    {
        NotifyBaseBean bean = null;
        String currentUserId = LoginUtil.getUserId(context);
        StringBuilder builder = new StringBuilder();
        builder.append("select * ");
        builder.append("from ");
        builder.append("message_notify ");
        builder.append("where ");
        builder.append("current_userid = ").append(currentUserId);
        builder.append(" and message_local_id = ").append(messageLocalId);
        Cursor cur = DbManager.getInstance(context).getReadableDatabase().rawQuery(builder.toString(), null);
        try
        {
            if (cur.getCount() > 0)
            {
                while (cur.moveToNext())
                {
                    bean = notifyFromCursor(cur);
                }
            }
        }
        catch (Exception e)
        {
            // Any exception returns whatever has been mapped so far, which is null if it occurred
            // before the first row was mapped.
            return bean;
        }
        finally
        {
            if (cur != null)
                cur.close();
        }
        return bean;
    }

    /**
     * 根据消息ID获取消息详细内容
     */
    public synchronized static NotifyBaseBean getMessageById(Context context, String messageId)
    {
        // Reads the message table rather than message_notify and returns null when no row with
        // this id exists for the user.
        NotifyBaseBean bean = null;
        String currentUserId = LoginUtil.getUserId(context);
        StringBuilder builder = new StringBuilder();
        // The getString indices below depend on this select list order (0 id through 7
        // message_session_uuid), so any change here must change them too.
        builder.append("select id, adate,message_type, message ,userid_send_id,userid_receive_id,is_read,message_session_uuid from message ");
        builder.append(" where  current_userid = ").append(currentUserId);
        builder.append(" and id = ").append(messageId);
        // With limit 0,1 the loop runs at most once.
        builder.append("  limit 0,1");
        Cursor cur = DbManager.getInstance(context).getReadableDatabase().rawQuery(builder.toString(), null);
        try
        {
            if (cur != null)
            {
                if (cur.getCount() > 0)
                {
                    while (cur.moveToNext())
                    {
                        NotifyBaseBean message = new NotifyBaseBean();
                        message.setDbId(cur.getString(0));
                        message.setDate(cur.getString(1));
                        message.setType(cur.getString(2));
                        message.setData(cur.getString(3));
                        message.setSendId(cur.getString(4));
                        message.setReceiveId(cur.getString(5));
                        message.setIsRead(cur.getString(6));
                        // message_session_uuid is stored in the bean's replyMark.
                        message.setReplyMark(cur.getString(7));
                        bean = message;
                    }
                }
            }
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (cur != null)
                cur.close();
        }
        return bean;
    }

    /**
     * 更新指定消息的图片信息
     */
    public synchronized static void updateNotifyImgUrl(Context context, String messageId, String path)
    {
        String sql = "update message_notify set img_url = ? where message_local_id = " + messageId + " and current_userid = " + LoginUtil.getUserId(context);
        // A null path is stored as the text "null".
        DbManager.getInstance(context).getWritableDatabase().execSQL(sql, new Object[] { String.valueOf(path) });
    }

    /**
     * 按回复序号更新消息的本地id
     */
    public synchronized static void updateNotifyLocalId(Context context, String replySn, String newMessageLocalId)
    {
        // Every row for this user that shares the reply key gets the new local id, so all rows
        // grouped under that key move together.
        String sql = "update message_notify set message_local_id = ? where message_sn_reply = ? and current_userid = " + LoginUtil.getUserId(context);
        DbManager.getInstance(context).getWritableDatabase().execSQL(sql, new Object[] { String.valueOf(newMessageLocalId), replySn });
    }

    /**
     * 清除指定消息
     */
    public synchronized static void deleteNotify(Context context, String messageLocalId)
    {
        String currentUserId = LoginUtil.getUserId(context);
        StringBuilder builder = new StringBuilder();
        builder.append("delete from message_notify ");
        builder.append(" where  current_userid = ").append(currentUserId);
        builder.append(" and message_local_id = ").append(messageLocalId);

        // Deletes every row with this local id for the current user, including duplicates.
        DbManager.getInstance(context).getWritableDatabase().execSQL(builder.toString());
    }
}
