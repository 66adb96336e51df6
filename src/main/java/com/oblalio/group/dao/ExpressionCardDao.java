/*
 * Keeps each user's recently used expressions in expression_card, capped at 20 rows per user.
 * saveCard either refreshes the adate of a card already stored or, when the user has 20, deletes
 * the one with the oldest adate before inserting. getCards returns cards newest first, and every
 * query is scoped to the user id from LoginUtil.
 */
package com.oblalio.group.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.oblalio.group.bean.CodeLabel;
import com.oblalio.group.db.DbManager;
import com.oblalio.group.util.LoginUtil;

import java.util.ArrayList;

/**
 * 最近使用的表情Dao
 * 
 * 
 */
public final class ExpressionCardDao {

  public synchronized static void saveCard(Context context, String code, String label) {
    // A repeat use only refreshes the timestamp, so the count does not grow and nothing is
    // evicted.
    if (hasCard(context, code)) {
      touchCard(context, code);
    } else {

      // Example: with 20 cards stored, a new code evicts the oldest card and the insert brings the
      // total back to 20; each save removes at most one.
      if (countCards(context) >= 20) {
        CodeLabel latestCard = getLatestCard(context);
        if (latestCard != null) {
          // The int code becomes a string for deleteCard, which puts it into the SQL without
          // quotes.
          deleteCard(context, latestCard.getCode() + "");
        }
      }

      insertCard(context, code, label);
    }
  }

  private synchronized static void insertCard(Context context, String code, String label) {
    // Only id, name and user id are written; adate is not set by this statement.
    DbManager.execute(context, String.format("insert into expression_card(expression_id,expression_name,expression_user_id) values(%s,%s,%s)", quote(code), quote(label),
        quote(LoginUtil.getUserId(context))));
  }

  private synchronized static void touchCard(Context context, String code) {
    // Setting adate to local now puts this card first in getCards and last in the eviction order.
    DbManager.execute(context, "update expression_card set adate=datetime('now','localtime') where  expression_id=" + quote(code) + " and expression_user_id="
        + quote(LoginUtil.getUserId(context)));
  }

  private synchronized static void deleteCard(Context context, String code) {
    // code must be a numeric literal, since it is not quoted; saveCard passes the evicted card's
    // int code.
    DbManager.execute(context, "delete from expression_card where expression_id=" + code + " and  expression_user_id=" + quote(LoginUtil.getUserId(context)));

  }

  private synchronized static boolean hasCard(Context context, String code) {
    String sql = "select expression_name from  expression_card where expression_id=" + quote(code) + " and  expression_user_id=" + quote(LoginUtil.getUserId(context));
    String name = DbManager.queryString(context, sql);
    // Presence is judged by a non-empty expression_name, so a row whose name is empty reads as
    // absent.
    return null != name && 0 < name.length();
  }

  private synchronized static int countCards(Context context) {
    int count = 0;

    String sql = "select count(*) from  expression_card where expression_user_id=" + quote(LoginUtil.getUserId(context));
    String strCount = DbManager.queryString(context, sql);

    if (null != strCount && 0 < strCount.length()) {
      count = Integer.parseInt(strCount);
    }

    return count;
  }


  private synchronized static CodeLabel getLatestCard(Context context) {
    CodeLabel card = null;
    // Oldest first by adate, so the card evicted is the least recently used one.
    String sql = "select  * from expression_card  where expression_user_id=" + quote(LoginUtil.getUserId(context)) + " order by adate asc";

    SQLiteDatabase db = DbManager.getInstance(context).getReadableDatabase();

    Cursor cursor = db.rawQuery(sql, null);

    try {
      // Only the first row of the ordered result is read.
      if (cursor.getCount() > 0) {
        cursor.moveToFirst();
        card = new CodeLabel();
        // A non-numeric expression_id throws, is printed, and the card created above is still
        // returned with no label set.
        card.setCode(Integer.parseInt(cursor.getString(cursor.getColumnIndex("expression_id"))));
        card.setLabel(cursor.getString(cursor.getColumnIndex("expression_name")));
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    return card;
  }


  public synchronized static ArrayList getCards(Context context) {
    ArrayList cards = new ArrayList();
    // adate desc lists the most recently inserted or touched card first.
    String sql = "select * from expression_card where  expression_user_id=" + quote(LoginUtil.getUserId(context)) + " order by adate desc";
    SQLiteDatabase db = DbManager.getInstance(context).getReadableDatabase();
    Cursor cursor = db.rawQuery(sql, null);

    if (null != cursor) {
      try {
        if (0 < cursor.getCount()) {
          cursor.moveToFirst();

          do {
            CodeLabel card = new CodeLabel();
            // A non-numeric expression_id ends the loop, and the cards read before it are
            // returned.
            card.setCode(Integer.parseInt(cursor.getString(cursor.getColumnIndex("expression_id"))));
            card.setLabel(cursor.getString(cursor.getColumnIndex("expression_name")));
            cards.add(card);
          } while (cursor.moveToNext());
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (null != cursor) {
          cursor.close();
        }
      }
    }

    return cards;
  }

  private static String quote(Object value) {
    return DatabaseUtils.sqlEscapeString(String.valueOf(value));
  }

}
