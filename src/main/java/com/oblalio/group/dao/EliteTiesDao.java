/*
 * Keeps the elite_ties_status table in step with whether a post, keyed by its message_sn, is
 * marked elite in a group. saveTies is the entry point: type 1 goes through recordTies, which
 * checks hasTies and then inserts or updates, any other type deletes the row, and both branches
 * then broadcast. countTies and getTiesList read back only rows whose ties_type is 1, and the
 * synchronized static methods run one at a time.
 */
package com.oblalio.group.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.oblalio.group.bean.MemberInfo;
import com.oblalio.group.db.DbManager;
import com.oblalio.group.util.BroadcastSender;

import java.util.ArrayList;
import java.util.List;

/**
 * 精帖表工具类
 * 
 * 操作本地数据库的类
 * 
 **/
public final class EliteTiesDao {

  /** 设置精帖 */
  public synchronized static void saveTies(Context context, String groupId, String tiesSn, int tiesType) {

    // 加入到精帖，则加入到精帖状态表
    if (1 == tiesType) {
      // recordTies returns without writing when groupId or tiesSn is empty, yet both broadcasts
      // are still sent.
      recordTies(context, groupId, tiesSn, tiesType);
      BroadcastSender.sendTiesTypeUpdate(context, tiesSn, "1", "0");
    } else {
      // Any type other than 1 deletes the row rather than storing that type, so through this
      // method only ties_type 1 is ever written.
      removeTies(context, tiesSn);
      BroadcastSender.sendTiesTypeUpdate(context, tiesSn, "0", "0");
    }
    BroadcastSender.sendEliteTiesNew(context, groupId);
  }

  /** 加入精帖 */
  public synchronized static void recordTies(Context context, String groupId, String tiesSn, int tiesType) {
    // Any exception, such as the NumberFormatException insertTies throws for a groupId like "12a",
    // is caught here and dropped without a log.
    try {
      if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(tiesSn)) {
        return;
      }

      // Checking before inserting, under the class lock, keeps one row per message_sn for inserts
      // made through this class.
      if (!hasTies(context, tiesSn)) {
        insertTies(context, groupId, tiesSn, tiesType);
      } else {
        updateTies(context, tiesSn, tiesType);
      }

    } catch (Exception exception) {}
  }

  /** 存在精帖 */
  private synchronized static boolean hasTies(Context context, String tiesSn) {
    boolean isfriend = false;

    if (!TextUtils.isEmpty(tiesSn)) {
      // quote wraps the value in single quotes and doubles inner ones, e.g. ab'c becomes 'ab''c',
      // so the serial is compared as text.
      String sql = "select id from elite_ties_status where message_sn=" + quote(tiesSn);
      String count = DbManager.queryString(context, sql);

      if (null != count && 0 < count.length()) {
        isfriend = true;
      }
    }

    return isfriend;
  }

  /** 插入精帖 */
  private synchronized static void insertTies(Context context, String groupId, String tiesSn, int tiesType) {
    // groupId is written as a bare parsed int while the serial is quoted text.
    DbManager.execute(context, "insert into elite_ties_status(group_id,message_sn,ties_type)values(" + Integer.parseInt(groupId) + "," + quote(tiesSn) + "," + tiesType
        + ")");// 加入精帖
  }

  /** 更新精帖 */
  private synchronized static void updateTies(Context context, String tiesSn, int tiesType) {
    try {
      DbManager.execute(context, "update elite_ties_status set ties_type=" + tiesType + " where message_sn=" + quote(tiesSn));
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /** 计算某个版块的精贴的数量 */
  public synchronized static int countTies(Context context, String groupId) {
    int count = 0;

    try {
      // Rows with any other stored type are not counted; a non-numeric groupId falls into the
      // catch and 0 is returned.
      String sql = "select count(*) from  elite_ties_status where group_id=" + Integer.parseInt(groupId) + " and ties_type=1";
      String strCount = DbManager.queryString(context, sql);

      if (null != strCount && 0 < strCount.length()) {
        count = Integer.parseInt(strCount);
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }

    return count;
  }

  /** 移除精帖 */
  public synchronized static void removeTies(Context context, String tiesSn) {
    try {
      // Matches on message_sn alone, so the row goes whatever its group_id, and errors are
      // swallowed.
      DbManager.execute(context, "delete from elite_ties_status where message_sn=" + quote(tiesSn));
    } catch (Exception exception) {}
  }

  /** 删除多条精帖 */
  public synchronized static void removeTiesList(Context context, List tiesList) {
    // No try here, so a failure on one element stops the loop and the later deletes do not run.
    if (null != tiesList && 0 < tiesList.size()) {
      for (int i = 0; i < tiesList.size(); i++) {
        // Each list element must be an MemberInfo whose summary holds the message_sn, as
        // getTiesList fills it; any other type throws ClassCastException.
        DbManager.execute(context, "delete from elite_ties_status where message_sn=" + quote(((MemberInfo) tiesList.get(i)).getSummary()));
      }
    }
  }

  /** 获取精帖列表 */
  public synchronized static ArrayList getTiesList(Context context, String groupId) {
    ArrayList tiesList = new ArrayList();

    // 版块ID&&精帖标识
    String sql = "select * from elite_ties_status where  group_id=?  and  ties_type=1";
    SQLiteDatabase db = DbManager.getInstance(context).getReadableDatabase();
    Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(groupId)});

    if (null != cursor) {
      try {
        if (0 < cursor.getCount()) {
          cursor.moveToFirst();

          do {
            MemberInfo tiesDto = new MemberInfo();
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String g_id = cursor.getString(cursor.getColumnIndex("group_id"));
            String t_sn = cursor.getString(cursor.getColumnIndex("message_sn"));
            int types = cursor.getInt(cursor.getColumnIndex("ties_type"));
            // Generic fields carry the row: name holds id, avatar group_id, summary message_sn and
            // count ties_type.
            tiesDto.setName(id);
            tiesDto.setAvatar(g_id);
            tiesDto.setSummary(t_sn);
            tiesDto.setCount(types);
            tiesList.add(tiesDto);
          } while (cursor.moveToNext());
        }
      } catch (Exception e) {
        // A failure partway returns the rows read so far, and finally still closes the cursor.
        e.printStackTrace();
      } finally {
        if (null != cursor) {
          cursor.close();
        }
      }
    }

    return tiesList;
  }

  private static String quote(Object value) {
    return DatabaseUtils.sqlEscapeString(String.valueOf(value));
  }

}
