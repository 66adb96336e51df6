/*
 * Reads and writes user_friend rows, each linking an owner id (userid_for_myself) to another user
 * id with status, relation_flag and new_friend columns. The writers addFriend, setRelation and
 * setFriendRelation first call existsFriend, which finds any row for the pair whatever its flags,
 * then insert or update, so they never add a second row for a pair they find. Readers filter
 * differently: getFriend, getFriends and isFriend see relation_flag 2 or 3, getNewFriends sees 1
 * or 3 with new_friend 1, and getRelationFlag reads the flag unfiltered. Most methods use the
 * logged-in id from LoginUtil as owner; getFriends and getNewFriends take it as an argument.
 */
package com.oblalio.group.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.oblalio.group.db.DbManager;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.library.util.StringUtil;

import java.util.ArrayList;

/**
 * 好友关系DAO
 * 
 * 
 */
public final class FriendDao {

	public synchronized static void deleteFriend(Context context, String userID) {
		if (!TextUtils.isEmpty(userID)) {
			// The owner id passes through StringUtil.formatId here, while the other methods use
			// LoginUtil.getUserId as it is; an empty userID deletes nothing.
			DbManager
					.execute(context, "delete from user_friend where userid_for_myself=" + StringUtil.formatId(LoginUtil.getUserId(context))
							+ " and userid_for_friend=" + quote(userID));
		}
	}

	/** 添加好友 */
	public synchronized static void addFriend(Context context, String userID) {
		// An existing row is left unchanged whatever its relation_flag; a new row gets status 0,
		// and this insert sets no relation_flag or new_friend.
		if (!TextUtils.isEmpty(userID) && !existsFriend(context, userID)) {
			DbManager.execute(context, "insert into user_friend(userid_for_myself,userid_for_friend,status)values("
					+ LoginUtil.getUserId(context) + "," + quote(userID) + ",0)");
		}
	}

	/** 获取好友关系记录 */
	public synchronized static CachedRecord getFriend(Context context, String userID) {
		// Never returns null: an empty userID, or no row with relation_flag 2 or 3, yields a
		// record with nothing set.
		CachedRecord dto = new CachedRecord();

		if (!TextUtils.isEmpty(userID)) {
			String sql = "select * from user_friend where userid_for_myself=" + LoginUtil.getUserId(context)
					+ " and userid_for_friend=" + quote(userID) + " and (relation_flag in (2,3))";
			SQLiteDatabase db = DbManager.getInstance(context).getReadableDatabase();
			Cursor cursor = db.rawQuery(sql, null);

			try {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					// Columns map onto generic fields: key is status, content the friend id, value
					// friend_remark_name, type same_game_number, label stem_from_type, url
					// parameter_a, title third_nickname, summary third_idx.
					dto.setKey(cursor.getString(cursor.getColumnIndex("status")));
					dto.setContent(cursor.getString(cursor.getColumnIndex("userid_for_friend")));
					dto.setValue(cursor.getString(cursor.getColumnIndex("friend_remark_name")));
					dto.setType(cursor.getString(cursor.getColumnIndex("same_game_number")));
					dto.setLabel(cursor.getString(cursor.getColumnIndex("stem_from_type")));
					dto.setUrl(cursor.getString(cursor.getColumnIndex("parameter_a")));
					dto.setTitle(cursor.getString(cursor.getColumnIndex("third_nickname")));
					dto.setSummary(cursor.getString(cursor.getColumnIndex("third_idx")));
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return dto;
	}

	/** 好友列表 */
	public synchronized static ArrayList getFriends(Context context, String userID) {
		ArrayList list = new ArrayList();

		// Also rejects the text "null", which quote would otherwise match as a literal owner id.
		if (!TextUtils.isEmpty(userID) && userID != null && !userID.isEmpty() && !userID.equals("null")) {
			// The owner comes from the argument, so a list can be read for an id other than the
			// logged-in one; id desc puts the latest inserted rows first.
			String sql = "select userid_for_friend,relation_flag from user_friend where userid_for_myself=" + quote(userID)
					+ " and (relation_flag in (2,3)) order by id desc";
			SQLiteDatabase db = DbManager.getInstance(context).getReadableDatabase();
			Cursor cursor = db.rawQuery(sql, null);

			try {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();

					do {
						CachedRecord dto = new CachedRecord();
						dto.setContent(cursor.getString(cursor.getColumnIndex("userid_for_friend")));
						// count carries the relation_flag, which the filter limits to 2 or 3.
						dto.setCount(cursor.getInt(cursor.getColumnIndex("relation_flag")));
						list.add(dto);
					} while (cursor.moveToNext());
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return list;
	}

	public synchronized static boolean isFriend(Context context, String userid) {
		int userId = 0;
		if (TextUtils.isEmpty(userid)) {
			return false;
		}
		String sql = String.format(
				"select id from  user_friend where userid_for_myself = %s and userid_for_friend=%s and (relation_flag in (2,3))",
				LoginUtil.getUserId(context), quote(userid));
		SQLiteDatabase db = DbManager.getInstance(context).getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		try {
			if (null != cursor) {
				cursor.moveToFirst();
				// moveToFirst runs before the count check; on an empty cursor it just returns
				// false and the read is skipped.
				if (cursor.getCount() > 0) {
					userId = cursor.getInt(0);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// Depends on the row id being positive: with no row the value stays 0 and the result is
		// false.
		return userId > 0;
	}
	
	/**
	 * 获取与该用户的关系标识，无记录时返回-1，userid为空时返回0
	 */
	public synchronized static int getRelationFlag(Context context, String userid) {
		// Starts at -1 so a missing row returns -1; a stored flag of 0 returns the same value as
		// an empty userid.
		int userId = -1;
		if (TextUtils.isEmpty(userid)) {
			return 0;
		}
		// Unlike isFriend there is no relation_flag filter, so any stored flag, including 1, is
		// returned.
		String sql = String.format(
				"select relation_flag from  user_friend where userid_for_myself = %s and userid_for_friend=%s ",
				LoginUtil.getUserId(context), quote(userid));
		SQLiteDatabase db = DbManager.getInstance(context).getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		try {
			if (null != cursor) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					userId = cursor.getInt(0);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return userId;
	}

	/** 存在好友 */
	private synchronized static boolean existsFriend(Context context, String userID) {
		// Matches any row for the pair, whatever its relation_flag or new_friend.
		boolean isfriend = false;

		if (!TextUtils.isEmpty(userID)) {
			String sql = "select id from user_friend where userid_for_myself=" + LoginUtil.getUserId(context)
					+ " and userid_for_friend=" + quote(userID);
			String count = DbManager.queryString(context, sql);

			if (null != count && 0 < count.length()) {
				isfriend = true;
			}
		}

		return isfriend;
	}

	/**
	 * 设置关系标识，无记录时插入
	 */
	public synchronized static void setRelation(Context context, String userID, int flag) {
		if (!TextUtils.isEmpty(userID)) {
			if (!existsFriend(context, userID)) {
				// A new row gets status 0 and the given flag; new_friend is not set by this
				// insert.
				DbManager.execute(context, "insert into user_friend(userid_for_myself,userid_for_friend,status,relation_flag)values(" + LoginUtil.getUserId(context)
								+ "," + quote(userID) + ",0," + flag
								+ ")");

			} else {
				// Only relation_flag changes; status and new_friend keep their stored values.
				DbManager.execute(context, "update user_friend set relation_flag=" + flag + " where userid_for_myself=" + LoginUtil.getUserId(context)
								+ " and userid_for_friend=" + quote(userID));
			}
		}
	}

	/**
	 * 返回新好友的userid和关系标识，aidout不为空时只查该用户
	 */
	public static void updateRelationFlag(Context context, String userID, int flag) {
		// Not synchronized itself; the class lock is taken inside setRelation.
		setRelation(context, userID, flag);
	}

	public synchronized static ArrayList getNewFriends(Context context, String userId, String aidout) {
		ArrayList list = new ArrayList();

		if (!TextUtils.isEmpty(userId) && userId != null && !userId.isEmpty() && !userId.equals("null")) {
			// Example: userId 7 and aidout 9 give userid_for_myself='7' and userid_for_friend='9'
			// plus the relation_flag in(1,3) and new_friend=1 filters; an empty aidout returns all
			// matching rows for 7.
			String conditoneStr = "userid_for_myself=" + quote(userId);
			if (aidout != null && !TextUtils.isEmpty(aidout)) {
				conditoneStr += "  and userid_for_friend=" + quote(aidout);
			}
			String sql = "select userid_for_friend,relation_flag from user_friend where " + conditoneStr
					+ " and relation_flag in(1,3) and  new_friend=1 order by id desc";
			// Logs the full SQL, user ids included, at error level on every call.
			Log.e("sql", sql);
			SQLiteDatabase db = DbManager.getInstance(context).getReadableDatabase();
			Cursor cursor = db.rawQuery(sql, null);

			try {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();

					do {
						CachedRecord dto = new CachedRecord();
						dto.setContent(cursor.getString(cursor.getColumnIndex("userid_for_friend")));
						dto.setCount(cursor.getInt(cursor.getColumnIndex("relation_flag")));
						list.add(dto);
					} while (cursor.moveToNext());
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return list;
	}

	/**
	 * 设置关注用户的关系，无记录时插入
	 * @param isNew 新好友标识（new_friend）
	 * @param isBlackList 关系标识（relation_flag）
	 */
	public synchronized static void setFriendRelation(Context context, String userId, String isNew, String isBlackList) {
		if (!TextUtils.isEmpty(userId)) {
			if (!existsFriend(context, userId)) {
				// isNew and isBlackList are written as quoted text, so "1" goes in as '1' and a
				// null becomes 'null'.
				DbManager.execute(context, "insert into user_friend(userid_for_myself,userid_for_friend,status,relation_flag,new_friend)values(" + LoginUtil.getUserId(context)
								+ "," + quote(userId) + ",0," + quote(isBlackList) + ","
								+ quote(isNew) + ")"); // 数据库的插入语句

			} else {
				// The update replaces both relation_flag and new_friend, whereas setRelation
				// leaves new_friend as it was.
				DbManager.execute(context, "update user_friend set relation_flag=" + quote(isBlackList) + ",new_friend=" + quote(isNew) + " where userid_for_myself=" + LoginUtil.getUserId(context)
								+ " and userid_for_friend=" + quote(userId));
			}
		}
	}

	/**
	 * 将所有好友的新好友标识清零
	 */
	public synchronized static void clearNewFriendFlags(Context context) {
		try {
			// Resets every row of the logged-in user, so getNewFriends finds nothing until
			// new_friend is set to 1 again, for example through setFriendRelation.
			DbManager.execute(context, "update user_friend set  new_friend=0 where userid_for_myself=" + LoginUtil.getUserId(context));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private static String quote(Object value) {
		// String.valueOf makes a null value the quoted text 'null'.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
