/*
 * Caches user profiles in the user_info table, keyed by user_id. saveUser is the write entry
 * point: userExists decides between a full insert and a partial update. queryUser maps a row back
 * into a UserInfo; queryUserWithCounts does the same and also fills the follower counts and
 * binding flags, which queryUser leaves unset. Text values pass through
 * DeviceUtils.escapeSingleQuote and are wrapped in single quotes, while user_id and the integer
 * columns are written bare. Note, tag and region are stored in the recent_play_game_name, _time
 * and _id columns, and alias and ownerGameCount in the owner_game columns.
 */
package com.oblalio.group.dao;

import android.content.Context;
import android.database.Cursor;

import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.db.DbManager;
import com.oblalio.library.util.DeviceUtils;

public final class UserInfoDao
{
    /**
     * A null user or context returns without writing. Because this method holds the class lock
     * through both the existence check and the write, two saveUser calls cannot both insert the
     * same id. The first save of an id inserts; later saves update.
     */
    public synchronized static void saveUser(Context context, UserInfo userInfo)
    {
        if ((userInfo == null) || (context == null))
        {
            return;
        }
        if (!userExists(context, userInfo.getUserId()))
        {
            insertUser(context, userInfo);
        }
        else
        {
            updateUser(context, userInfo);
        }
    }

    /**
     * Writes all 22 columns in one statement; String.valueOf stores a null text field as the
     * literal text "null".
     */
    private static synchronized void insertUser(Context context, UserInfo userInfo)
    {
        StringBuilder builder = new StringBuilder();
        builder.append("insert into user_info (user_id,user_name,user_head_local_path,user_sign,user_sex,pic_for_user_avatar,pic_for_user_avatar_big,weme_no,weme_id,address_province,address_city,");

        // recent play game info
        builder.append("recent_play_game_name,recent_play_game_time,recent_play_game_id,");

        // owner game list info
        builder.append("owner_game_list_info,owner_game_counts,fans_number,friend_number,follow_number,bind_mobile_type,bind_sina_type,bind_qq_type)");

        builder.append(" VALUES ");

        builder.append("(");
        // The user id is escaped but not quoted, so it only forms valid SQL as numeric text.
        builder.append(DeviceUtils.escapeSingleQuote(String.valueOf(userInfo.getUserId()))).append(",");
        builder.append("'").append(DeviceUtils.escapeSingleQuote(String.valueOf(userInfo.getNickname()))).append("',");
        builder.append("'").append(DeviceUtils.escapeSingleQuote(String.valueOf(userInfo.getAvatarThumb()))).append("',");
        builder.append("'").append(DeviceUtils.escapeSingleQuote(String.valueOf(userInfo.getSignature()))).append("',");
        builder.append("'").append(DeviceUtils.escapeSingleQuote(String.valueOf(userInfo.getGender()))).append("',");
        builder.append("'").append(DeviceUtils.escapeSingleQuote(String.valueOf(userInfo.getAvatarUrl()))).append("',");
        builder.append("'").append(DeviceUtils.escapeSingleQuote(String.valueOf(userInfo.getAvatarBigUrl()))).append("',");
        builder.append("'").append(DeviceUtils.escapeSingleQuote(String.valueOf(userInfo.getWemeNo()))).append("',");
        builder.append("'").append(DeviceUtils.escapeSingleQuote(String.valueOf(userInfo.getWemeId()))).append("',");
        builder.append("'").append(DeviceUtils.escapeSingleQuote(String.valueOf(userInfo.getAddressProvince()))).append("',");
        builder.append("'").append(DeviceUtils.escapeSingleQuote(String.valueOf(userInfo.getAddressCity()))).append("',");

        // recent play game info
        builder.append("'").append(DeviceUtils.escapeSingleQuote(String.valueOf(userInfo.getNote()))).append("',");
        // Together with the note value above, tag and region fill recent_play_game_name,
        // recent_play_game_time and recent_play_game_id, in the order of the column list.
        builder.append("'").append(DeviceUtils.escapeSingleQuote(String.valueOf(userInfo.getTag()))).append("',");
        builder.append("'").append(DeviceUtils.escapeSingleQuote(String.valueOf(userInfo.getRegion()))).append("',");

        // owner game list info
        builder.append("'").append(DeviceUtils.escapeSingleQuote(String.valueOf(userInfo.getAlias()))).append("',");
        // Follows the alias value for owner_game_list_info; the game count is stored as quoted
        // text.
        builder.append("'").append(DeviceUtils.escapeSingleQuote(String.valueOf(userInfo.getOwnerGameCount()))).append("',");
        // The int counters and binding flags are appended unquoted, and the last value has no
        // trailing comma, so the 22 values line up with the 22 columns.
        builder.append("").append(userInfo.getFansCount()).append(",");
        builder.append("").append(userInfo.getFriendCount()).append(",");
        builder.append("").append(userInfo.getAttentionCount()).append(",");

        builder.append("").append(userInfo.getBindMobileType()).append(",");
        builder.append("").append(userInfo.getBindSinaType()).append(",");
        builder.append("").append(userInfo.getBindQqType());

        builder.append(")");

        DbManager.getInstance(context).getWritableDatabase().execSQL(builder.toString());
    }

    /**
     * A null text field means keep the stored value, so only non-null fields reach the SET list.
     */
    private static synchronized void updateUser(Context context, UserInfo userInfo)
    {
        if (userInfo != null)
        {
            String replaceCon = "";
            if (userInfo.getNickname() != null)
                replaceCon += " user_name='" + DeviceUtils.escapeSingleQuote(userInfo.getNickname()) + "',";
            if (userInfo.getAvatarThumb() != null)
                replaceCon += " user_head_local_path='" + DeviceUtils.escapeSingleQuote(userInfo.getAvatarThumb()) + "',";
            if (userInfo.getSignature() != null)
                replaceCon += " user_sign='" + DeviceUtils.escapeSingleQuote(userInfo.getSignature()) + "',";
            if (userInfo.getGender() != null)
                replaceCon += " user_sex='" + DeviceUtils.escapeSingleQuote(userInfo.getGender()) + "',";
            if (userInfo.getAvatarUrl() != null)
                replaceCon += " pic_for_user_avatar='" + DeviceUtils.escapeSingleQuote(userInfo.getAvatarUrl()) + "',";
            if (userInfo.getAvatarBigUrl() != null)
                replaceCon += " pic_for_user_avatar_big='" + DeviceUtils.escapeSingleQuote(userInfo.getAvatarBigUrl()) + "',";

            if (userInfo.getWemeNo() != null)
                replaceCon += " weme_no='" + DeviceUtils.escapeSingleQuote(userInfo.getWemeNo()) + "',";
            if (userInfo.getWemeId() != null)
                replaceCon += " weme_id='" + DeviceUtils.escapeSingleQuote(userInfo.getWemeId()) + "',";
            if (userInfo.getAddressProvince() != null)
                replaceCon += " address_province='" + DeviceUtils.escapeSingleQuote(userInfo.getAddressProvince()) + "',";
            if (userInfo.getAddressCity() != null)
                replaceCon += " address_city='" + DeviceUtils.escapeSingleQuote(userInfo.getAddressCity()) + "',";

            // recent play game info
            if (userInfo.getNote() != null && !userInfo.getNote().isEmpty() && userInfo.getTag() != null && !userInfo.getTag().isEmpty() && userInfo.getRegion() != null && !userInfo.getRegion().isEmpty() && !userInfo.getRegion().equals("0"))
            {
                // Reached only when note, tag and region are all non-empty and region is not "0",
                // so the three recent_play_game columns change together or not at all; for
                // example, region "0" leaves all three as stored.
                replaceCon += " recent_play_game_name='" + DeviceUtils.escapeSingleQuote(userInfo.getNote()) + "',";
                replaceCon += " recent_play_game_time='" + DeviceUtils.escapeSingleQuote(userInfo.getTag()) + "',";
                replaceCon += " recent_play_game_id='" + DeviceUtils.escapeSingleQuote(userInfo.getRegion()) + "',";
            }

            // owner game list info
            if (userInfo.getAlias() != null)
                replaceCon += " owner_game_list_info='" + DeviceUtils.escapeSingleQuote(userInfo.getAlias()) + "',";
            if (userInfo.getOwnerGameCount() != null)
                replaceCon += " owner_game_counts='" + DeviceUtils.escapeSingleQuote(userInfo.getOwnerGameCount()) + "',";

            // A counter of 0 is skipped, so this path never writes 0 over a stored count;
            // updateFollowNumber writes follow_number directly.
            if (userInfo.getFansCount() != 0)
                replaceCon += "fans_number=" + userInfo.getFansCount() + ",";
            if (userInfo.getFriendCount() != 0)
                replaceCon += "friend_number=" + userInfo.getFriendCount() + ",";
            if (userInfo.getAttentionCount() != 0)
                replaceCon += "follow_number=" + userInfo.getAttentionCount() + ",";

            // The binding flags are always written, so the SET list is never empty and always ends
            // with a comma to trim.
            replaceCon += "bind_mobile_type=" + userInfo.getBindMobileType() + ",";
            replaceCon += "bind_sina_type=" + userInfo.getBindSinaType() + ",";
            replaceCon += "bind_qq_type=" + userInfo.getBindQqType() + ",";

            // Drops the trailing comma, so "user_name='a',bind_qq_type=0," becomes
            // "user_name='a',bind_qq_type=0".
            if (replaceCon != null && replaceCon.length() > 0)
                replaceCon = replaceCon.substring(0, replaceCon.lastIndexOf(","));
            // Like the insert, the update matches user_id unquoted.
            String condition = " where user_id=" + DeviceUtils.escapeSingleQuote(userInfo.getUserId());
            String sql = "UPDATE user_info set " + replaceCon + condition;
            DbManager.getInstance(context).getWritableDatabase().execSQL(sql);
        }
    }

    public synchronized static void deleteUser(Context context, String strId)
    {
        StringBuilder sb = new StringBuilder();
        // strId is spliced in unquoted, so it must be numeric text; every row with that user_id is
        // removed.
        sb.append("delete from user_info where user_id=").append(strId);

        DbManager.getInstance(context).getWritableDatabase().execSQL(sb.toString());
    }

    /**
     * This method is not synchronized on its own; saveUser calls it while holding the class lock.
     */
    public static boolean userExists(Context context, String user_id)
    {
        String sql = "select id from user_info where user_id=" + user_id;
        String count = DbManager.queryString(context, sql);
        boolean result = false;
        // The returned text is treated as the row id: null, empty or non-numeric text, or a value
        // of 0 or less, gives false.
        if (count != null && count.length() > 0)
        {
            try
            {
                result = Integer.valueOf(count) > 0;
            }
            catch (Exception e)
            {
            }
        }
        return result;
    }

    /**
     * 根据user_id查询用户信息
     */
    public synchronized static UserInfo queryUser(Context context, String user_id)
    {
        // Returns null without querying for a null context or an empty id.
        if (context == null || user_id == null || user_id.equals("") || user_id.length() <= 0)
            return null;

        Cursor cursor = null;
        UserInfo user = null;

        try
        {
            String sql = String.format("select * from user_info where user_id=%s", DeviceUtils.escapeSingleQuote(user_id));
            cursor = DbManager.getInstance(context).getReadableDatabase().rawQuery(sql, null);
            if (cursor != null)
            {
                // Only the first matching row is mapped; with no row, the method returns null.
                if (cursor.moveToFirst())
                {
                    user = new UserInfo();
                    // user_id is read as an int, so a stored "007" comes back as "7".
                    user.setUserId(String.valueOf(cursor.getInt(cursor.getColumnIndex("user_id"))));
                    user.setNickname(cursor.getString(cursor.getColumnIndex("user_name")));
                    user.setAvatarThumb(cursor.getString(cursor.getColumnIndex("user_head_local_path")));
                    user.setSignature(cursor.getString(cursor.getColumnIndex("user_sign")));
                    user.setGender(cursor.getString(cursor.getColumnIndex("user_sex")));
                    user.setAvatarUrl(cursor.getString(cursor.getColumnIndex("pic_for_user_avatar")));
                    user.setAvatarBigUrl(cursor.getString(cursor.getColumnIndex("pic_for_user_avatar_big")));
                    // followed is true when is_had_udapte_info_from_svr is 0 or less.
                    user.setFollowed(cursor.getInt(cursor.getColumnIndex("is_had_udapte_info_from_svr")) <= 0);
                    user.setWemeNo(cursor.getString(cursor.getColumnIndex("weme_no")));
                    user.setWemeId(cursor.getString(cursor.getColumnIndex("weme_id")));

                    user.setAddressProvince(cursor.getString(cursor.getColumnIndex("address_province")));
                    user.setAddressCity(cursor.getString(cursor.getColumnIndex("address_city")));

                    // recent play game info
                    user.setNote(cursor.getString(cursor.getColumnIndex("recent_play_game_name")));
                    user.setTag(cursor.getString(cursor.getColumnIndex("recent_play_game_time")));
                    user.setRegion(cursor.getString(cursor.getColumnIndex("recent_play_game_id")));

                    // owner game list info
                    user.setAlias(cursor.getString(cursor.getColumnIndex("owner_game_list_info")));
                    user.setOwnerGameCount(cursor.getString(cursor.getColumnIndex("owner_game_counts")));
                }
            }
        }
        finally
        {
            // There is no catch, so query errors reach the caller, but the cursor is still closed.
            if (cursor != null)
                cursor.close();
        }

        return user;
    }

    /**
     * 根据user_id查询相关信息，包括粉丝、好友、关注数及绑定状态
     */
    public synchronized static UserInfo queryUserWithCounts(Context context, String user_id)
    {
        // Same guard and query as queryUser; this method does not set wemeNo.
        if (context == null || user_id == null || user_id.equals("") || user_id.length() <= 0)
            return null;

        Cursor cursor = null;
        UserInfo user = null;

        try
        {
            String sql = String.format("select * from user_info where user_id=%s", DeviceUtils.escapeSingleQuote(user_id));
            cursor = DbManager.getInstance(context).getReadableDatabase().rawQuery(sql, null);
            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    user = new UserInfo();
                    user.setUserId(String.valueOf(cursor.getInt(cursor.getColumnIndex("user_id"))));
                    user.setNickname(cursor.getString(cursor.getColumnIndex("user_name")));
                    user.setAvatarThumb(cursor.getString(cursor.getColumnIndex("user_head_local_path")));
                    user.setSignature(cursor.getString(cursor.getColumnIndex("user_sign")));
                    user.setGender(cursor.getString(cursor.getColumnIndex("user_sex")));
                    user.setAvatarUrl(cursor.getString(cursor.getColumnIndex("pic_for_user_avatar")));
                    user.setAvatarBigUrl(cursor.getString(cursor.getColumnIndex("pic_for_user_avatar_big")));
                    user.setFollowed(cursor.getInt(cursor.getColumnIndex("is_had_udapte_info_from_svr")) <= 0);
                    user.setWemeId(cursor.getString(cursor.getColumnIndex("weme_id")));

                    user.setAddressProvince(cursor.getString(cursor.getColumnIndex("address_province")));
                    user.setAddressCity(cursor.getString(cursor.getColumnIndex("address_city")));

                    // recent play game info
                    user.setNote(cursor.getString(cursor.getColumnIndex("recent_play_game_name")));
                    user.setTag(cursor.getString(cursor.getColumnIndex("recent_play_game_time")));
                    user.setRegion(cursor.getString(cursor.getColumnIndex("recent_play_game_id")));

                    // owner game list info
                    user.setAlias(cursor.getString(cursor.getColumnIndex("owner_game_list_info")));
                    user.setOwnerGameCount(cursor.getString(cursor.getColumnIndex("owner_game_counts")));

                    // These counts and flags are the fields queryUser leaves at their defaults.
                    user.setFansCount(cursor.getInt(cursor.getColumnIndex("fans_number")));
                    user.setFriendCount(cursor.getInt(cursor.getColumnIndex("friend_number")));
                    user.setAttentionCount(cursor.getInt(cursor.getColumnIndex("follow_number")));

                    user.setBindMobileType(cursor.getInt(cursor.getColumnIndex("bind_mobile_type")));
                    user.setBindSinaType(cursor.getInt(cursor.getColumnIndex("bind_sina_type")));
                    user.setBindQqType(cursor.getInt(cursor.getColumnIndex("bind_qq_type")));
                }
            }
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }

        return user;
    }

    /**
     * 更新指定user的指定字段
     */
    public synchronized static void updateUserField(Context context, String userId, String field, String value)
    {
        try
        {
            // field is spliced in as a column name while value is bound; a null value is stored as
            // the text "null".
            String sql = "update user_info set " + field + "=? where user_id=" + userId;
            DbManager.getInstance(context).getWritableDatabase().execSQL(sql, new Object[] { String.valueOf(value) });
        }
        catch (Exception e)
        {
            // Errors are printed and swallowed, so the caller cannot tell whether the write
            // happened.
            e.printStackTrace();
        }
    }

    /**
     * 按增量更新指定user的关注数
     *
     * @param number 关注数增量
     */
    public synchronized static void updateFollowNumber(Context context, String userId, int number)
    {
        try
        {
            // Re-entering the class lock through queryUserWithCounts is allowed because Java
            // monitors are reentrant. Worked cases: stored 5 with number -2 gives 3; stored 0 with
            // number -1 gives 0; stored 0 with number +1 gives 1; no stored user gives 0.
            UserInfo user = queryUserWithCounts(context, String.valueOf(userId));
            if (user != null && (user.getAttentionCount() != 0 || number >= 0))
                number = user.getAttentionCount() + number;
            else
                number = 0;
            // The statement runs even when no row exists; the update then matches nothing.
            String sql = "update user_info set follow_number=" + number + " where user_id=" + userId;
            DbManager.execute(context, sql);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
