/*
 * Keeps the app's local SQLite copy of groups, group members, user profiles, per-group category
 * text, group blacklists and blocker lists, and notifications, behind the GroupDao interface.
 * Methods that touch the database open it through DbManager when none is passed, and most replace
 * an empty user id with LoginUtil's current user id, so group and notification rows are scoped per
 * signed-in account. Writes are upserts: an existence check runs a select on the same connection,
 * then an update or an insert follows. Batch methods open one writable database and hand it to the
 * per-item save. Most methods are synchronized on the store instance, so a check and the write
 * that follows it are not interleaved with other calls on that instance. Failures are mostly
 * caught, printed and logged, so callers get false, null, an empty list or no effect instead of an
 * exception.
 */
package com.oblalio.group.group;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.text.TextUtils;

import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.dao.UserInfoDao;
import com.oblalio.group.db.DbManager;
import com.oblalio.group.group.model.BlacklistInfo;
import com.oblalio.group.group.model.BlockerInfo;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.group.model.GroupProfile;
import com.oblalio.group.group.model.PostDetail;
import com.oblalio.group.util.LogUtil;
import com.oblalio.group.util.LoginUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Package-private and final, with no fields: all state lives in the database, and the synchronized
 * methods lock on the store instance itself.
 */
final class GroupStore implements GroupDao {

    /**
     * Parses str as a decimal long and adds number, returning the sum as a string; for example
     * "41" with 1 gives "42". An empty or null str, or one Long.valueOf rejects such as "4a",
     * leaves result at 0, so the answer is "0" whatever number is. The sum uses long arithmetic,
     * so it wraps past Long.MAX_VALUE instead of failing.
     */
    @Override
    public final String formatKey(String str, long number) {
        String s = "";
        long result = 0;
        try {
            if (!TextUtils.isEmpty(str)) {
                result = Long.valueOf(str) + number;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        s += result;
        return s;
    }

    /**
     * Reports whether weme_group_list holds a row for this user and group id. A null context or
     * empty id gives false before any query; an empty userId is replaced by the logged-in user's
     * id, and a null db by a readable one. A query that throws is logged and also gives false, so
     * false alone does not prove the row is absent.
     */
    @Override
    public final synchronized boolean hasGroup(Context context,
            SQLiteDatabase db, String userId, String id) {
        if (context == null || TextUtils.isEmpty(id)) {
            LogUtil.logPrintln("Check group exist error",
                    "Method paramaters error");
            return false;
        }
        Cursor cursor = null;
        if (db == null) {
            db = DbManager.getInstance(context).getReadableDatabase();
        }
        boolean result = false;
        if (TextUtils.isEmpty(userId)) {
            userId = LoginUtil.getUserId(context);
        }
        try {
            String adminPermission = "";
            if(!TextUtils.isEmpty(null)){
                adminPermission = " and group_agree_status = "+null;
            }
            // Only the row count matters, so the query selects just the id column; both values are
            // bound as arguments rather than pasted into the SQL text.
            cursor = db
                    .rawQuery(
                            String.format(
                                    "select weme_group_list_id from weme_group_list where current_userid = ? and weme_group_list_id = ?%s;",
                                    adminPermission), new String[] { userId,
                                    id });
            result = (cursor.getCount() == 0) ? false : true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logPrintln("Check group exist error", "Fail to check group exist: id="
                    + id);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Upserts one GroupDetail into weme_group_list keyed by the user id and the group's id. The
     * columns written first are put even when their getters return null, so an update can blank
     * them; the optional text columns further down are put only when non-empty, so an update
     * leaves the stored value in place and an insert leaves them unset. The same db is passed to
     * hasGroup so the check and the write use one connection.
     */
    @Override
    public final synchronized void saveCategory(Context context,
            SQLiteDatabase db, String userId, GroupDetail group) {
        if (context == null || group == null) {
            LogUtil.logPrintln("Save group error", "Method paramaters error");
            return;
        }

        if (db == null) {
            db = DbManager.getInstance(context).getWritableDatabase();
        }
        if (TextUtils.isEmpty(userId)) {
            userId = LoginUtil.getUserId(context);
        }
        try {
            ContentValues values = new ContentValues();
            values.put("current_userid", userId);
            values.put("weme_group_list_id", group.getId());
            values.put("group_name", group.getGroupName());
            // Dates are stored as the text from getTimeText(false) and getCreateTimeText(false)
            // and read back into setAdate and setAdateCreate by queryGroupsByFilter, whose default
            // ordering sorts on group_adate.
            values.put("group_adate", group.getTimeText(false));
            values.put("group_adate_create", group.getCreateTimeText(false));
            values.put("group_sn", group.getSn());
            values.put("group_bulletin_info", group.getBulletinInfo());
            values.put("group_description", group.getDescription());
            values.put("group_url_for_zbar", group.getUrlForZbar());
            values.put("group_url_for_cover", group.getUrlForCover());
            values.put("group_permission", group.getPermission());
            values.put("group_current_total_number", group.getTotalNumber());
            values.put("group_url_for_icon", group.getUrlForIcon());
            values.put("group_flag", group.getFlag());
            values.put("group_category_id", group.getCategoryId());
            values.put("group_url", group.getUrl());
            // Level goes to group_status and role to group_vote_cur_score; queryGroupsByFilter
            // reads both back with getInt into setLevel and setRole, so the two sides must keep
            // this pairing.
            values.put("group_status", group.getLevel());
            values.put("group_vote_cur_score", group.getRole());
            // From here each column is written only for a non-empty value. Example: a refresh
            // whose GroupDetail has an empty getMsgBlock keeps whatever group_msg_block the row
            // already had.
            if (!TextUtils.isEmpty(group.getMsgBlock())) {
                values.put("group_msg_block", group.getMsgBlock());
            }
            if (!TextUtils.isEmpty(group.getMsgNew())) {
                values.put("group_msg_new", group.getMsgNew());
            }

            if (!TextUtils.isEmpty(group.getAgreeStatus())) {
                values.put("group_agree_status", group.getAgreeStatus());
            }

            if (!TextUtils.isEmpty(group.getPro())) {
                values.put("group_pro", group.getPro());
            }
            if (!TextUtils.isEmpty(group.getInvitor())) {
                values.put("group_invitor", group.getInvitor());
            }
            if (!TextUtils.isEmpty(group.getBlacklist())) {
                values.put("group_blacklist", group.getBlacklist());
            }
            if (!TextUtils.isEmpty(group.getBlocker())) {
                values.put("group_blocker", group.getBlocker());
            }

            if (!TextUtils.isEmpty(group.getSpecialFlag())) {
                values.put("group_special_flag", group.getSpecialFlag());
            }

            if (!TextUtils.isEmpty(group.getAdminJson())) {
                values.put("group_super_ids", group.getAdminJson());
            }
            if (!TextUtils.isEmpty(group.getNotifySwitch())) {
                values.put("group_notify_switch", group.getNotifySwitch());
            }
            if (!TextUtils.isEmpty(group.getNotifyPostSwitch())) {
                values.put("group_notify_post_switch", group.getNotifyPostSwitch());
            }
            // Existence decides the statement: an update with the same key pair in its where
            // clause, or an insert of a new row. Running the check inside this synchronized method
            // keeps another call on this instance from inserting the same pair between the check
            // and the write.
            if (hasGroup(context, db, userId, group.getId())) {
                db.update("weme_group_list", values,
                        "current_userid = ? and weme_group_list_id = ?",
                        new String[] { userId, group.getId() });
            } else {
                db.insert("weme_group_list", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logPrintln("Save group error",
                    "Fail to save group: " + group.getGroupName());
        }
    }

    /**
     * Upserts every element of list through saveCategory, reusing one writable database and one
     * resolved user id for the whole batch. Rows already stored for this user but absent from list
     * are kept. Each element is cast to GroupDetail with no catch here, so a wrong-typed element
     * stops the loop with a ClassCastException; a null element is logged and skipped by
     * saveCategory, and a failing save inside it is logged while the loop goes on.
     */
    @Override
    public final synchronized void replaceGroupList(Context context,
            String userId, List list) {
        if (context == null || list == null) {
            LogUtil.logPrintln("Save groups error", "Method paramaters error");
            return;
        }

        SQLiteDatabase db = DbManager.getInstance(context).getWritableDatabase();
        if (TextUtils.isEmpty(userId)) {
            userId = LoginUtil.getUserId(context);
        }
        for (Object obj : list) {
            saveCategory(context, db, userId, (GroupDetail) obj);
        }

    }

    /**
     * Reads this user's rows from weme_group_list into GroupDetail objects, adding one optional
     * equality filter per non-empty argument. The parameters map to columns by position, not by
     * name: agree filters group_flag, group_flag filters weme_group_list_id and group_id filters
     * group_agree_status. visit_permission is pasted in as the tail of the statement. A null
     * context gives an empty list; a query that fails part way returns whatever rows were read
     * before the failure.
     */
    @Override
    public final synchronized List queryGroupsByFilter(Context context,
            SQLiteDatabase db, String userId, String agree, String group_flag,
            String group_id, String visit_permission) {
        if (context == null) {
            LogUtil.logPrintln("Get groups error", "Method paramaters error");
            return new ArrayList();
        }

        if (db == null) {
            db = DbManager.getInstance(context).getReadableDatabase();
        }
        if (TextUtils.isEmpty(userId)) {
            userId = LoginUtil.getUserId(context);
        }
        // args must grow in the same order as the fragments passed to String.format below (user,
        // then the group_flag value, then the id, then the agree status), because SQLite binds the
        // ? placeholders strictly left to right.
        List<String> args = new ArrayList<String>();
        args.add(userId);
        String permission = TextUtils.isEmpty(agree) ? "" : " and group_flag = ?";
        if (!TextUtils.isEmpty(agree)) {
            args.add(agree);
        }

        String flag = TextUtils.isEmpty(group_flag) ? ""
                : " and weme_group_list_id = ?";
        if (!TextUtils.isEmpty(group_flag)) {
            args.add(group_flag);
        }
        Cursor cursor = null;

        List list = new ArrayList();
        // the last argument is a raw clause appended to the query, ordering by date when none is given
        if (TextUtils.isEmpty(visit_permission)) {
            visit_permission = " order by group_adate desc";
        }
        try {
            String vote_permission = TextUtils.isEmpty(null) ? ""
                    : " and group_permission = " + null;
            String status = TextUtils.isEmpty(group_id) ? ""
                    : " and group_agree_status = ?";
            if (!TextUtils.isEmpty(group_id)) {
                args.add(group_id);
            }
             // Example: agree "1", group_flag empty, group_id "2" and no ordering give select *
             // from weme_group_list where current_userid = ? and group_flag = ? and
             // group_agree_status = ? order by group_adate desc; bound with the user id, "1" and
             // "2".
             cursor = db
                    .rawQuery(
                            String.format(
                                    "select * from weme_group_list where current_userid = ?%s%s%s%s%s;",
                                    permission, flag, vote_permission,
                                    status, visit_permission),
                            args.toArray(new String[args.size()]));

            // Each row has its own try, so a row whose column read fails is logged with its id, if
            // that was already set, and left out, while later rows are still read.
            while (cursor.moveToNext()) {
                GroupDetail group = new GroupDetail();
                try {
                    // getColumnIndex returns -1 for a column the table lacks, and reading that
                    // index throws, which lands in the per-row catch below.
                    group.setId(cursor.getString(cursor
                            .getColumnIndex("weme_group_list_id")));
                    group.setGroupName(cursor
                            .getString(cursor.getColumnIndex("group_name")));
                    group.setAdate(cursor
                            .getString(cursor.getColumnIndex("group_adate")));
                    group.setAdateCreate(cursor
                            .getString(cursor
                                    .getColumnIndex("group_adate_create")));
                    group.setSn(cursor.getString(cursor.getColumnIndex("group_sn")));
                    group.setBulletinInfo(cursor.getString(cursor
                            .getColumnIndex("group_bulletin_info")));
                    group.setDescription(cursor.getString(cursor
                            .getColumnIndex("group_description")));
                    group.setUrlForZbar(cursor.getString(cursor
                            .getColumnIndex("group_url_for_zbar")));
                    group.setUrlForCover(cursor.getString(cursor
                            .getColumnIndex("group_url_for_cover")));
                    group.setPermission(cursor.getString(cursor
                            .getColumnIndex("group_permission")));
                    group.setTotalNumber(cursor.getString(cursor
                            .getColumnIndex("group_current_total_number")));
                    group.setUrlForIcon(cursor.getString(cursor
                            .getColumnIndex("group_url_for_icon")));
                    group.setFlag(cursor
                            .getString(cursor.getColumnIndex("group_flag")));
                    group.setCategoryId(cursor.getString(cursor
                            .getColumnIndex("group_category_id")));
                    group.setUrl(cursor.getString(cursor
                            .getColumnIndex("group_url")));
                    group.setMsgBlock(cursor.getString(cursor
                            .getColumnIndex("group_msg_block")));
                    group.setMsgNew(cursor
                            .getString(cursor.getColumnIndex("group_msg_new")));
                    group.setAgreeStatus(cursor.getString(cursor
                            .getColumnIndex("group_agree_status")));
                    group.setPro(cursor
                            .getString(cursor.getColumnIndex("group_pro")));
                    group.setInvitor(cursor.getString(cursor
                            .getColumnIndex("group_invitor")));
                    group.setBlacklist(cursor.getString(cursor
                            .getColumnIndex("group_blacklist")));
                    group.setBlocker(cursor.getString(cursor
                            .getColumnIndex("group_blocker")));
                    group.setSpecialFlag(cursor.getString(cursor
                            .getColumnIndex("group_special_flag")));
                    group.setAdminJson(cursor.getString(cursor
                            .getColumnIndex("group_super_ids")));
                    // Level and role are read with getInt and handed to setLevel and setRole, the
                    // pair saveCategory wrote from getLevel and getRole.
                    group.setLevel(cursor.getInt(cursor
                            .getColumnIndex("group_status")));
                    group.setRole(cursor.getInt(cursor
                            .getColumnIndex("group_vote_cur_score")));
                    group.setNotifySwitch(cursor.getString(cursor.getColumnIndex("group_notify_switch")));
                    group.setNotifyPostSwitch(cursor.getString(cursor.getColumnIndex("group_notify_post_switch")));

                    list.add(group);

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logPrintln("Get groups error",
                            "Get field from cursor error, group id = "
                                    + (group.getId() == null ? "null" : group
                                            .getId()));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logPrintln("Get groups error",
                    "Excute SQLite3 statement error");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Looks up one group for the user: flag is required and is passed in the group_flag slot of
     * queryGroupsByFilter, which filters weme_group_list_id, while id, if given, filters
     * group_agree_status. The single match is returned; zero rows, or more than one, give null.
     * Example: flag "12" with id empty returns the current user's row whose id is 12, or null if
     * no such row exists.
     */
    @Override
    public final synchronized GroupDetail getCategory(Context context,
            String userId, String flag, String id) {
        if (context == null || TextUtils.isEmpty(flag)) {
            LogUtil.logPrintln("Get group error", "Paramaters error");
            return null;
        }

        SQLiteDatabase db = DbManager.getInstance(context).getReadableDatabase();
        if (TextUtils.isEmpty(userId)) {
            userId = LoginUtil.getUserId(context);
        }
        List list = queryGroupsByFilter(context, db, userId, null, flag, id,
                null);
        return (GroupDetail) (list.size() == 1 ? list.get(0) : null);
    }

    /**
     * Deletes this user's rows from weme_group_list. A non-empty position limits the delete to
     * that group id; an empty one removes every group row of the user. Example: position "5" runs
     * delete from weme_group_list where current_userid = ? and weme_group_list_id = ?; with the
     * user id and "5". Only a null context is rejected, and statement errors are logged, not
     * thrown.
     */
    @Override
    public final synchronized void updateGroupField(Context context,
            String userId, String position) {
        if (context == null) {
            LogUtil.logPrintln("Delete groups error", "context is null");
            return;
        }

        SQLiteDatabase db = DbManager.getInstance(context).getWritableDatabase();
        if (TextUtils.isEmpty(userId)) {
            userId = LoginUtil.getUserId(context);
        }
        try {
            String cur_user_id = "";
            if(!TextUtils.isEmpty(null)){
                cur_user_id = " and group_flag = '"+null+"'";
            }
            List<String> bindArgs = new ArrayList<String>();
            bindArgs.add(userId);
            String group_id = TextUtils.isEmpty(position) ? "" : " and weme_group_list_id = ?";
            if (!TextUtils.isEmpty(position)) {
                bindArgs.add(position);
            }
            // execSQL takes its arguments as an Object array, so the untyped toArray is enough;
            // the order, user first, matches the placeholders.
            db.execSQL(
                    String.format("delete from weme_group_list where current_userid = ?%s%s;", cur_user_id,group_id),
                    bindArgs.toArray());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logPrintln("Delete groups error",
                    "Excute SQLite3 statement error");
        }
    }

    /**
     * Checks weme_group_user for a membership row with this group and user. Unlike the group
     * methods, an empty userId is not replaced by the login user: it, an empty groupId or a null
     * context gives false. A query error also gives false, which saveSummary then treats as absent
     * and answers with an insert.
     */
    @Override
    public final synchronized boolean isGroupSaved(Context context,
            SQLiteDatabase db, String groupId, String userId) {
        if (context == null || TextUtils.isEmpty(groupId)
                || TextUtils.isEmpty(userId)) {
            LogUtil.logPrintln("Check member exist error",
                    "Method parameters error");
            return false;
        }
        if (db == null) {
            db = DbManager.getInstance(context).getReadableDatabase();
        }
        Cursor cursor = null;
        try {
            cursor = db
                    .rawQuery(
                            "select user_id from weme_group_user where group_id = ? and user_id = ?;",
                            new String[] { groupId, userId });
            // Returning from inside the try still runs the finally block, so the cursor is closed
            // before the answer reaches the caller.
            return cursor.getCount() == 0 ? false : true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logPrintln("Check member exist error",
                    "Excute SQLite3 statement error");
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Upserts one member row in weme_group_user keyed by group id and user id. All six columns are
     * put even when null, so an update overwrites every stored field with the given object's
     * values. Avatar and name are not stored here; queryGroupsPage fills them from UserInfoDao
     * when reading.
     */
    @Override
    public final synchronized void saveSummary(Context context,
            SQLiteDatabase db, PostDetail member) {
        if (context == null || member == null) {
            LogUtil.logPrintln("Save member error",
                    "Method paramaters error");
            return;
        }

        if (db == null) {
            db = DbManager.getInstance(context).getWritableDatabase();
        }

        try {
            ContentValues values = new ContentValues();
            values.put("group_id", member.getGroupId());
            values.put("user_id", member.getUserId());
            values.put("group_name_card", member.getGroupNameCard());
            values.put("user_sign", member.getUserSign());
            values.put("user_permission",
                    member.getUserPermission());
            values.put("group_join_status",
                    member.getGroupJoinStatus());
            // The check reuses db so it reads through the same connection the write will use; when
            // either id is empty the check gives false and the method goes on to insert.
            if (isGroupSaved(context, db, member.getGroupId(),
                    member.getUserId())) {
                db.update("weme_group_user", values,
                        "group_id = ? and user_id = ?", new String[] {
                                member.getGroupId(), member.getUserId() });
            } else {
                db.insert("weme_group_user", null, values);
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logPrintln("Save member error", "Fail to save member: "
                    + member.getUserId());
        }
    }

    /**
     * Upserts every element of list as a member through saveSummary on one shared writable
     * database. Elements are cast to PostDetail with no catch here, so a wrong-typed element ends
     * the loop with a ClassCastException; a null element is logged and skipped by saveSummary.
     */
    @Override
    public final synchronized void saveGroupList(Context context, List list) {
        if (context == null || list == null) {
            LogUtil.logPrintln("Save members error", "Method paramaters error");
            return;
        }

        SQLiteDatabase db = DbManager.getInstance(context).getWritableDatabase();
        for (Object obj : list) {
            saveSummary(context, db, (PostDetail) obj);
        }

    }

    /**
     * Lists members of groupId from weme_group_user ordered by user_permission, optionally
     * narrowed to one user and to one page. Paging is one-based: offset = (pageNum - 1) * size.
     * Example: pageNum 3 and size 20 give limit 40,20, rows 41 to 60 of the ordered result. Each
     * row is enriched with the avatar URL and nickname from UserInfoDao, one extra lookup per
     * member. A null context or empty groupId gives an empty list.
     */
    @Override
    public final synchronized List queryGroupsPage(Context context,
            SQLiteDatabase db, String groupId, String userId,
            int pageNum, int size) {
        List list = new ArrayList();
        if (context == null || TextUtils.isEmpty(groupId)) {
            LogUtil.logPrintln("Get members error", "Method paramaters error");
            return list;
        }

        if (db == null) {
            db = DbManager.getInstance(context).getReadableDatabase();
        }
        Cursor cursor = null;
        try {
            String user_id = TextUtils.isEmpty(userId) ? ""
                    : " and user_id = ?";
            // The argument array is chosen with the same test as the user_id fragment, so the
            // number of ? placeholders and of values always agree.
            String[] queryArgs = TextUtils.isEmpty(userId) ? new String[] { groupId }
                    : new String[] { groupId, userId };
            String user_page = "";
            // Paging applies only when both values are non-zero; getGroupSummary passes 0 and 0 to
            // search every row of the group.
            if (pageNum != 0 && size != 0) {
                // The offset is computed in int arithmetic and turned into text; pageNum 1 gives
                // offset 0, so the first page starts at the first row.
                user_page = (pageNum - 1) * size + "";
                user_page = " limit " + user_page + "," + size;
            }
            cursor = db
                    .rawQuery(
                            String.format(
                                    "select * from weme_group_user where group_id = ?%s order by user_permission%s;",
                                    user_id, user_page),
                            queryArgs);

            while (cursor.moveToNext()) {
                PostDetail member = new PostDetail();
                try {
                    member.setGroupId(cursor.getString(cursor
                            .getColumnIndex("group_id")));
                    member.setUserId(cursor.getString(cursor
                            .getColumnIndex("user_id")));
                    member.setGroupNameCard(cursor.getString(cursor
                            .getColumnIndex("group_name_card")));
                    member.setUserSign(cursor.getString(cursor
                            .getColumnIndex("user_sign")));
                    member.setUserPermission(cursor.getString(cursor
                            .getColumnIndex("user_permission")));
                    member.setGroupJoinStatus(cursor.getString(cursor
                            .getColumnIndex("group_join_status")));
                    // A member missing from user_info keeps an unset avatar and name but is still
                    // added to the list.
                    UserInfo userInfo = UserInfoDao.queryUser(context,
                            member.getUserId());
                    if (userInfo != null) {
                        member.setAvatarUrl(userInfo
                                .getAvatarUrl());
                        member.setUserName(userInfo.getNickname());
                    }
                    list.add(member);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logPrintln("Get members error",
                            "Get field from cursor error, member id = "
                                    + (member.getUserId() == null ? "null"
                                            : member.getUserId()));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logPrintln("Get members error",
                    "Excute SQLite3 statement error");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Fetches one member by group and user through queryGroupsPage with paging off. Both ids are
     * required; a null context or either id empty gives null. The member is returned only when
     * exactly one row matches, so no match or duplicate rows give null.
     */
    @Override
    public final synchronized PostDetail getGroupSummary(Context context,
            String groupId, String userId) {
        if (context == null || TextUtils.isEmpty(groupId)
                || TextUtils.isEmpty(userId)) {
            LogUtil.logPrintln("Get member error", "Paramaters error");
            return null;
        }
        SQLiteDatabase db = DbManager.getInstance(context).getReadableDatabase();
        List list = queryGroupsPage(context, db, groupId, userId, 0, 0);
        PostDetail member = null;
        if (list.size() == 1) {
            member = (PostDetail) list.get(0);
        }
        return member;
    }

    /**
     * Deletes membership rows of groupId from weme_group_user: with userId set only that member's
     * row goes, with userId empty every member of the group is removed. An empty groupId returns
     * early, so this method never runs a delete without a group filter.
     */
    @Override
    public final synchronized void clearGroup(Context context,
            String groupId, String userId) {
        if (context == null || TextUtils.isEmpty(groupId)) {
            LogUtil.logPrintln("Delete members error",
                    "Method parameters erroe");
            return;
        }
        SQLiteDatabase db = DbManager.getInstance(context).getWritableDatabase();
        try {
            String user_id = TextUtils.isEmpty(userId) ? ""
                    : " and user_id = ?";
            db.execSQL(
                    String.format(
                            "delete from weme_group_user where group_id = ?%s;",
                            user_id), TextUtils.isEmpty(userId) ? new String[] { groupId }
                            : new String[] { groupId, userId });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logPrintln("Delete members error",
                    "Excute SQLite3 statement error");
        }
    }

    /**
     * Tells whether user_info has a row for userId, which saveUser uses to pick update or insert.
     * A null context, empty id or query failure gives false.
     */
    private synchronized boolean isUserExist(Context context,
            SQLiteDatabase db, String userId) {
        if (context == null || TextUtils.isEmpty(userId)) {
            LogUtil.logPrintln("Check user exist error",
                    "Method parameters error");
            return false;
        }
        if (db == null) {
            db = DbManager.getInstance(context).getReadableDatabase();
        }
        Cursor cursor = null;
        boolean result = false;
        try {
            cursor = db.query("user_info", new String[] { "user_id" },
                    "user_id = ?", new String[] { userId }, null, null, null);
            result = (cursor.getCount() != 0);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logPrintln("Check user exist error",
                    "Excute SQLite3 statement error");
            result = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Upserts a member's profile into user_info keyed by user id: name, sign, sex, both avatar
     * URLs and the two weme fields, each put even when null, so an update replaces all of them. A
     * null db is replaced by a writable one, and the same db is reused by the existence check.
     */
    private synchronized void saveUser(Context context, SQLiteDatabase db,
            PostDetail user) {
        if (context == null || user == null) {
            LogUtil.logPrintln("Save user to database error",
                    "Method parameters error");
            return;
        }
        if (db == null) {
            db = DbManager.getInstance(context).getWritableDatabase();
        }
        try {
            ContentValues values = new ContentValues();
            values.put("user_id", user.getUserId());
            values.put("user_name", user.getUserName());
            values.put("user_sign", user.getUserSign());
            values.put("user_sex", user.getUserSex());
            values.put("pic_for_user_avatar", user.getAvatarUrl());
            values.put("pic_for_user_avatar_big", user.getAvatarBigUrl());

            values.put("weme_no", user.getWemeNo());
            values.put("weme_id", user.getWemeId());

            if (isUserExist(context, db, user.getUserId())) {
                db.update("user_info", values, "user_id = ?",
                        new String[] { user.getUserId() });
            } else {
                db.insert("user_info", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logPrintln("Save user to database error",
                    "Excute SQLite3 statement error");
        }
    }

    /**
     * Writes every element of userList into user_info through saveUser on one writable database;
     * no rows are deleted. Elements are read by index and cast to PostDetail without a guard, so
     * the list must hold only PostDetail objects or nulls, which saveUser logs and skips.
     */
    @Override
    public final synchronized void deleteGroupList(Context context,
            List userList) {
        if (context == null || userList == null) {
            LogUtil.logPrintln("Save users to database error",
                    "Method parameters error");
            return;
        }
        SQLiteDatabase db = DbManager.getInstance(context).getWritableDatabase();
        for (int i = 0; i < userList.size(); i++) {
            saveUser(context, db, ((PostDetail) userList.get(i)));
        }

    }

    /**
     * Upserts the category text for (groupId, userId) in weme_group_category, with an empty userId
     * replaced by the login user. The stored text is type after Html.fromHtml(...).toString()
     * turns markup into plain text; for example "a &amp; b" becomes "a & b" and tags such as <b>
     * are dropped. Empty type or groupId is rejected. Errors here are only printed, not passed to
     * LogUtil.
     */
    @Override
    public final synchronized void deleteGroup(Context context, String userId, String type, String groupId) {
        if(context == null || TextUtils.isEmpty(type) || TextUtils.isEmpty(groupId)){
            LogUtil.logPrintln("Save categories json to database error",
                            "Parameter error");
            return ;
        }
        if(TextUtils.isEmpty(userId)){
            userId = LoginUtil.getUserId(context);
        }
        SQLiteDatabase db = DbManager.getInstance(context).getWritableDatabase();
        Cursor cs = null;
        try{
            // The cursor serves only for its row count, which picks update or insert; the finally
            // block closes it whichever path the write takes.
            cs = db.query("weme_group_category", new String[] {"category"}, "id=? and user_id=?",
                    new String[] {groupId, userId}, null, null, null);
            ContentValues cv = new ContentValues();
            cv.put("id", groupId);
            cv.put("user_id", userId);
            cv.put("category", Html.fromHtml(type).toString());
            if(cs.getCount() != 0){
                db.update("weme_group_category", cv, "id=? and user_id=?", new String[] {groupId, userId});
            }else{
                db.insert("weme_group_category", null, cv);
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(cs != null){
                cs.close();
            }
        }
    }

    /**
     * Reads the category text that deleteGroup stored for (a_id, userId). If several rows match,
     * the loop keeps the last one read; no match or any failure gives an empty string, never null.
     * userId is used as given, with no login-user fallback, so callers must pass the same id that
     * deleteGroup stored.
     */
    @Override
    public final synchronized String getGroupField(Context context, String userId, String a_id) {
        Cursor cs = null;
        String result = null;
        try{
            SQLiteDatabase db = DbManager.getInstance(context).getReadableDatabase();
            cs = db.query("weme_group_category", new String[] {"category"}, "id=? and user_id=?",
                    new String[] {a_id, userId}, null, null, null);
            while(cs.moveToNext()){
                result = cs.getString(cs.getColumnIndex("category"));
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(cs != null){
                cs.close();
            }
        }
        return result == null ? "" : result;

    }

    /**
     * True only when a row with both ids exists in the given table (the blacklist or the blocker
     * list); bad input or a query error gives false.
     */
    private synchronized boolean isListEntryExist(Context context,
        SQLiteDatabase db, String table, String groupId, String userId) {
    if (context == null || TextUtils.isEmpty(groupId)
            || TextUtils.isEmpty(userId)) {
        LogUtil.logPrintln("Check list entry exist error",
                "Method paramaters error");
        return false;
    }
    if (db == null) {
        db = DbManager.getInstance(context).getReadableDatabase();
    }
    Cursor cursor = null;

    try {
        // The table name is joined into the SQL text because identifiers cannot be bound as ?
        // arguments; the callers in this class pass only weme_group_blacklist or
        // weme_group_blockerlist.
        cursor = db
                .rawQuery(
                        "select user_id from " + table + " where group_id = ? and user_id = ?;",
                        new String[] { groupId, userId });
        if (cursor.getCount() == 0) {
            return false;
        }
    } catch (Exception e) {
        e.printStackTrace();
        LogUtil.logPrintln("Check list entry exist error",
                "Fail to check " + table + " entry: id=" + userId);
        return false;
    } finally {
        if (cursor != null) {
            cursor.close();
        }
    }
    // Reached only when the query ran and returned at least one row; every other case has returned
    // false above.
    return true;
}

/**
 * Upserts one BlacklistInfo into weme_group_blacklist keyed by group id and user id, reading its
 * public fields directly. All seven columns are put even when null. With either id empty the
 * existence check gives false and a new row is inserted.
 */
private synchronized void saveBlacklistEntry(Context context,
        SQLiteDatabase db, BlacklistInfo blacklist) {
    if (context == null || blacklist == null) {
        LogUtil.logPrintln("Save blacklist error",
                "Method paramaters error");
        return;
    }

    if (db == null) {
        db = DbManager.getInstance(context).getWritableDatabase();
    }
    try {
        ContentValues values = new ContentValues();
        values.put("group_id", blacklist.groupId);
        values.put("user_id", blacklist.userId);
        values.put("gender", blacklist.gender);
        values.put("nickname", blacklist.nickname);
        values.put("signature", blacklist.signature);
        values.put("avatar", blacklist.avatar);
        values.put("big_avatar", blacklist.bigAvatar);
        if (isListEntryExist(context, db, "weme_group_blacklist", blacklist.groupId,
                blacklist.userId)) {
            db.update(
                    "weme_group_blacklist",
                    values,
                    "group_id = ? and user_id = ?",
                    new String[] { blacklist.groupId,
                            blacklist.userId });
        } else {
            db.insert("weme_group_blacklist", null, values);
        }
    } catch (Exception e) {
        e.printStackTrace();
        LogUtil.logPrintln("Save group error", "Fail to save blacklist: "
                + blacklist.nickname);
    }
}

/**
 * Upserts each element of list as a blacklist entry through saveBlacklistEntry on one writable
 * database; entries already stored but absent from list stay. The cast is not guarded, so elements
 * must be BlacklistInfo objects or nulls, which the save logs and skips.
 */
@Override
public final synchronized void clearGroupList(Context context,
        List list) {
    if (context == null || list == null) {
        LogUtil.logPrintln("Save blacklist error", "Method paramaters error");
        return;
    }

    SQLiteDatabase db = DbManager.getInstance(context).getWritableDatabase();
    for (Object obj : list) {
        saveBlacklistEntry(context, db, (BlacklistInfo) obj);
    }

}
/**
 * Deletes blacklist rows, narrowing by whichever of groupId and userId are non-empty. The user
 * clause starts with where or with and, depending on whether the group clause exists, so the SQL
 * stays valid in all four cases. Example: groupId empty and userId "7" give delete from
 * weme_group_blacklist where user_id = ?; with "7"; both empty give a delete with no filter that
 * empties the table.
 */
@Override
public final synchronized void updateGroupState(Context context,
        String groupId, String userId) {
    if (context == null) {
        LogUtil.logPrintln(
                "Delete blacklists error",
                "context is null");
        return;
    }

    SQLiteDatabase db = DbManager
            .getInstance(context).getWritableDatabase();
    try {
        List<String> bindArgs = new ArrayList<String>();
        String group_id = TextUtils.isEmpty(groupId) ? ""
                : " where group_id = ?";
        if (!TextUtils.isEmpty(groupId)) {
            bindArgs.add(groupId);
        }
        String user_name = TextUtils.isEmpty(userId) ? ""
                : (TextUtils.isEmpty(groupId) ? " where" : " and")
                        + " user_id = ?";
        if (!TextUtils.isEmpty(userId)) {
            bindArgs.add(userId);
        }
        // bindArgs is filled in the same order as the two fragments appear, group first, so each
        // placeholder receives its own value.
        db.execSQL(String.format("delete from weme_group_blacklist%s%s;",
                group_id, user_name), bindArgs.toArray());
    } catch (Exception e) {
        e.printStackTrace();
        LogUtil.logPrintln("Delete blacklists error",
                "Excute SQLite3 statement error");
    }
}
/**
 * Returns the blacklist entries of groupId as BlacklistInfo objects, in the order SQLite yields
 * them, since no order by is given. A null context or empty groupId gives an empty list, and a row
 * whose read fails is logged and left out.
 */
@Override
public final synchronized List queryGroupList(Context context,
        String groupId) {
    Cursor cursor = null;
    List list = new ArrayList();
    if (context == null || TextUtils.isEmpty(groupId)) {
        LogUtil.logPrintln("Get blacklists error", "Method paramaters error");
        return list;
    }

    SQLiteDatabase db = DbManager
            .getInstance(context).getReadableDatabase();
    try {

        String position = TextUtils.isEmpty(groupId) ? ""
                : " where group_id = ?";
        String user_id = TextUtils.isEmpty(null) ? ""
                : (TextUtils.isEmpty(groupId) ? " where" : " and")
                        + " user_id = " + null;

        cursor = db
                .rawQuery(
                        String.format(
                                "select * from weme_group_blacklist%s%s;",
                                position, user_id),
                        TextUtils.isEmpty(groupId) ? new String[] {}
                                : new String[] { groupId });

        while (cursor.moveToNext()) {
            BlacklistInfo blackInfo = new BlacklistInfo();
            try {
                blackInfo.groupId = cursor.getString(cursor
                        .getColumnIndex("group_id"));
                blackInfo.userId = cursor.getString(cursor
                        .getColumnIndex("user_id"));
                blackInfo.gender = cursor.getString(cursor
                        .getColumnIndex("gender"));
                blackInfo.nickname = cursor.getString(cursor
                        .getColumnIndex("nickname"));
                blackInfo.signature = cursor.getString(cursor
                        .getColumnIndex("signature"));
                blackInfo.avatar = cursor.getString(cursor
                        .getColumnIndex("avatar"));
                blackInfo.bigAvatar = cursor.getString(cursor
                        .getColumnIndex("big_avatar"));
                list.add(blackInfo);

            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.logPrintln("Get blacklist error",
                        "Get field from cursor error, group id = "
                                + (blackInfo.userId == null ? "null"
                                        : blackInfo.userId));
            }
        }

    } catch (Exception e) {
        e.printStackTrace();
        LogUtil.logPrintln("Get blacklist error",
                "Excute SQLite3 statement error");
    } finally {
        if (cursor != null) {
            cursor.close();
        }
    }
    return list;
}

/**
 * Saves or updates a blocker entry.
 */
private synchronized void saveBlockerEntry(Context context,
        SQLiteDatabase db, BlockerInfo blocker) {
    if (context == null || blocker == null) {
        LogUtil.logPrintln("Save blocker error", "Method paramaters error");
        return;
    }

    if (db == null) {
        db = DbManager.getInstance(context).getWritableDatabase();
    }

    try {
        ContentValues values = new ContentValues();
        values.put("group_id", blocker.groupId);
        values.put("user_id", blocker.userId);
        values.put("gender", blocker.gender);
        values.put("nickname", blocker.nickname);
        values.put("signature", blocker.signature);
        values.put("avatar", blocker.avatar);
        values.put("big_avatar", blocker.bigAvatar);
        // Shares isListEntryExist with the blacklist code; the table argument alone picks which
        // list is checked, so it must name the same table the update and insert below write.
        if (isListEntryExist(context, db, "weme_group_blockerlist", blocker.groupId,
                blocker.userId)) {
            db.update(
                    "weme_group_blockerlist",
                    values,
                    "group_id = ? and user_id = ?",
                    new String[] { blocker.groupId,
                            blocker.userId });
        } else {
            db.insert("weme_group_blockerlist", null, values);
        }

    } catch (Exception e) {
        e.printStackTrace();
        LogUtil.logPrintln("Save group error", "Fail to save blocker: "
                + blocker.nickname);
    }
}

/**
 * Upserts each element of list as a blocker through saveBlockerEntry on one writable database;
 * nothing is removed. The cast is not guarded, so elements must be BlockerInfo objects or nulls,
 * which the save logs and skips.
 */
@Override
public final synchronized void removeGroupList(Context context,
        List list) {
    if (context == null || list == null) {
        LogUtil.logPrintln("Save blockers error", "Method paramaters error");
        return;
    }

    SQLiteDatabase db = DbManager.getInstance(context).getWritableDatabase();
    for (Object obj : list) {
        saveBlockerEntry(context, db, (BlockerInfo) obj);
    }

}

/**
 * Deletes from weme_group_blockerlist with the same clause building as the blacklist delete: group
 * and user filters are each optional, joined by where or and, and with both empty every blocker
 * row is removed. Example: groupId "3" and userId "7" give delete from weme_group_blockerlist
 * where group_id = ? and user_id = ?; with "3" and "7".
 */
@Override
public final synchronized void removeGroupByKey(Context context,
        String groupId, String userId) {
    if (context == null) {
        LogUtil.logPrintln("Delete blockers error",
                "context is null");
        return;
    }

    SQLiteDatabase db = DbManager
            .getInstance(context).getWritableDatabase();
    try {
        List<String> bindArgs = new ArrayList<String>();
        String group_id = TextUtils.isEmpty(groupId) ? ""
                : " where group_id = ?";
        if (!TextUtils.isEmpty(groupId)) {
            bindArgs.add(groupId);
        }
        String user_name = TextUtils.isEmpty(userId) ? ""
                : (TextUtils.isEmpty(groupId) ? " where" : " and")
                        + " user_id = ?";
        if (!TextUtils.isEmpty(userId)) {
            bindArgs.add(userId);
        }
        db.execSQL(String.format("delete from weme_group_blockerlist%s%s;",
                group_id, user_name), bindArgs.toArray());
    } catch (Exception e) {
        e.printStackTrace();
        LogUtil.logPrintln("Delete blockers error",
                "Excute SQLite3 statement error");
    }
}

/**
 * Returns the blocker entries of groupId as BlockerInfo objects, read with the same column layout
 * saveBlockerEntry writes. A null context or empty groupId gives an empty list; rows whose read
 * fails are logged and left out.
 */
@Override
public final synchronized List getGroupIdsByType(Context context,
        String groupId) {
    Cursor cursor = null;
    List list = new ArrayList();
    if (context == null || TextUtils.isEmpty(groupId)) {
        LogUtil.logPrintln("Get blockers error", "Method paramaters error");
        return list;
    }

    SQLiteDatabase db = DbManager
            .getInstance(context).getReadableDatabase();
    try {

        String position = TextUtils.isEmpty(groupId) ? ""
                : " where group_id = ?";
        String user_id = TextUtils.isEmpty(null) ? ""
                : (TextUtils.isEmpty(groupId) ? " where" : " and")
                        + " user_id = " + null;

        cursor = db
                .rawQuery(
                        String.format(
                                "select * from weme_group_blockerlist%s%s;",
                                position, user_id),
                        TextUtils.isEmpty(groupId) ? new String[] {}
                                : new String[] { groupId });

        while (cursor.moveToNext()) {
            BlockerInfo blackInfo = new BlockerInfo();
            try {
                blackInfo.groupId = cursor.getString(cursor
                        .getColumnIndex("group_id"));
                blackInfo.userId = cursor.getString(cursor
                        .getColumnIndex("user_id"));
                blackInfo.gender = cursor.getString(cursor
                        .getColumnIndex("gender"));
                blackInfo.nickname = cursor.getString(cursor
                        .getColumnIndex("nickname"));
                blackInfo.signature = cursor.getString(cursor
                        .getColumnIndex("signature"));
                blackInfo.avatar = cursor.getString(cursor
                        .getColumnIndex("avatar"));
                blackInfo.bigAvatar = cursor.getString(cursor
                        .getColumnIndex("big_avatar"));
                list.add(blackInfo);

            } catch (Exception e) {
                e.printStackTrace();

                LogUtil.logPrintln("Get blockers error",
                        "Get field from cursor error, group id = "
                                + (blackInfo.userId == null ? "null"
                                        : blackInfo.userId));
            }
        }

    } catch (Exception e) {
        e.printStackTrace();
        LogUtil.logPrintln("Get blockers error",
                "Excute SQLite3 statement error");
    } finally {
        if (cursor != null) {
            cursor.close();
        }
    }
    return list;
}

  /**
   * Static and not synchronized; it only reads. Tells whether message_notify_center has a row for
   * this user and notifySn, taking an empty phone as the login user's id. moveToNext returns true
   * exactly when the cursor has a first row, so it serves as the existence test. An empty
   * notifySn, a null context or a query error gives false.
   */
  private static boolean isNotifyExist(Context cxt, SQLiteDatabase db,
        String phone, String notifySn) {
    if (cxt == null || TextUtils.isEmpty(notifySn)) {
        LogUtil.logPrintln("Check notify exist error",
                "Method parameters error");
        return false;
    }
    boolean result = false;
    if (db == null) {
        db = DbManager.getInstance(cxt).getReadableDatabase();
    }

    if (TextUtils.isEmpty(phone)) {
        phone = LoginUtil.getUserId(cxt);
    }
    Cursor cursor = null;
    try {
        cursor = db.rawQuery("select notify_sn from message_notify_center where "
                + "current_userid = ? and notify_sn = ?;",
                new String[] { phone, notifySn });
        result = cursor.moveToNext();
    } catch (Exception e) {
        e.printStackTrace();
        LogUtil.logPrintln("Check notify exist error",
                "Fail to check notify exist");
    } finally {
        if (cursor != null) {
            cursor.close();
        }
    }
    return result;
}

/**
 * Reads one user's notifications from message_notify_center into GroupProfile objects, newest
 * first by adate. Each non-empty argument adds one equality filter, mapped by position: sn to
 * notify_sn, type to notify_type, position to notify_status, groupId to display_flag, postId to
 * post_sn and group_id to group_id. An empty phone means the login user. This method is not
 * synchronized, while its caller getGroupInfo is.
 */
@Override
public final List queryGroupsByFields(Context cxt, String phone,
        String sn, String type, String position, String groupId,
        String postId, String group_id) {
    Cursor cursor = null;

    List list = new ArrayList();
    if (cxt == null) {
        LogUtil.logPrintln("Get notifies error", "Method paramaters error");
        return list;
    }

    SQLiteDatabase db = DbManager.getInstance(cxt).getReadableDatabase();
    if (TextUtils.isEmpty(phone)) {
        phone = LoginUtil.getUserId(cxt);
    }
    // args is appended in the same order as the fragments passed to String.format below, so each ?
    // gets its value; a new filter must be added at the same position in both places.
    List<String> args = new ArrayList<String>();
    args.add(phone);

    String notify_sn = TextUtils.isEmpty(sn) ? ""
            : " and notify_sn = ?";
    if (!TextUtils.isEmpty(sn)) {
        args.add(sn);
    }

    String notify_type = TextUtils.isEmpty(type) ? ""
            : " and notify_type = ?";
    if (!TextUtils.isEmpty(type)) {
        args.add(type);
    }

    String notify_status = TextUtils.isEmpty(position) ? ""
            : " and notify_status = ?";
    if (!TextUtils.isEmpty(position)) {
        args.add(position);
    }

    String display_flag = TextUtils.isEmpty(groupId) ? ""
            : " and display_flag = ?";
    if (!TextUtils.isEmpty(groupId)) {
        args.add(groupId);
    }

    String post_sn = TextUtils.isEmpty(postId) ? ""
            : " and post_sn = ?";
    if (!TextUtils.isEmpty(postId)) {
        args.add(postId);
    }

    String post_id = TextUtils.isEmpty(null) ? ""
            : " and post_id = '" + null + "'";

    String group_id1 = TextUtils.isEmpty(group_id) ? ""
            : " and group_id = ?";
    if (!TextUtils.isEmpty(group_id)) {
        args.add(group_id);
    }

    String group_name = "";
    try {
        // Example: type "2" and position "0" with the other filters empty give select * from
        // message_notify_center where current_userid = ? and notify_type = ? and notify_status = ?
        // order by adate desc; bound with the user id, "2" and "0".
        cursor = db.rawQuery(
                String
                        .format("select * from message_notify_center where current_userid = ?%s%s%s%s%s%s%s order by adate desc%s;",
                                notify_sn, notify_type, notify_status,
                                display_flag, post_sn, post_id, group_id1,
                                group_name), args.toArray(new String[args.size()]));

        while (cursor.moveToNext()) {
            GroupProfile notify = new GroupProfile();
            try {
                notify.setCurrentUserId(cursor.getString(cursor
                        .getColumnIndex("current_userid")));
                notify.setNotifySn(cursor.getString(cursor
                        .getColumnIndex("notify_sn")));
                // The date is read from notify_adate, the column saveGroupInfo fills from
                // getAdate(false).
                notify.setAdate(cursor.getString(cursor
                        .getColumnIndex("notify_adate")));
                notify.setType(cursor.getString(cursor
                        .getColumnIndex("notify_type")));
                notify.setContent(cursor.getString(cursor
                        .getColumnIndex("notify_content")));
                notify.setStatus(cursor.getString(cursor
                        .getColumnIndex("notify_status")));
                notify.setSenderId(cursor.getString(cursor
                        .getColumnIndex("sender_id")));
                notify.setSenderAvatar(cursor.getString(cursor
                        .getColumnIndex("sender_avatar")));
                notify.setSenderName(cursor.getString(cursor
                        .getColumnIndex("sender_name")));
                notify.setGroupId(cursor.getString(cursor
                        .getColumnIndex("group_id")));
                notify.setGroupName(cursor.getString(cursor
                        .getColumnIndex("group_name")));
                notify.setGroupAvatar(cursor.getString(cursor
                        .getColumnIndex("group_avatar")));

                notify.setPostSn(cursor.getString(cursor
                        .getColumnIndex("post_sn")));
                notify.setReplySn(cursor.getString(cursor
                        .getColumnIndex("reply_sn")));
                notify.setPostId(cursor.getString(cursor
                        .getColumnIndex("post_id")));
                notify.setReplyId(cursor.getString(cursor
                        .getColumnIndex("reply_id")));
                notify.setNotifyExtra(cursor.getString(cursor
                        .getColumnIndex("notify_extra")));
                notify.setDisplayFlag(cursor.getString(cursor
                        .getColumnIndex("display_flag")));
                notify.setGroupFlag(cursor.getString(cursor
                        .getColumnIndex("group_flag")));
                notify.setDetailsText(cursor.getString(cursor
                        .getColumnIndex("details_text")));
                notify.setDetailsUrl(cursor.getString(cursor
                        .getColumnIndex("details_url")));

                list.add(notify);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.logPrintln("Get notifies error",
                        "Get field from cursor error");
            }
        }

    } catch (Exception e) {
        e.printStackTrace();
        LogUtil.logPrintln("Get notifies error",
                "Excute SQLite3 statement error");
    } finally {
        if (cursor != null) {
            cursor.close();
        }
    }
    return list;
}

/**
 * Finds one notification of the login user, since phone is passed as null, using the positional
 * filters of queryGroupsByFields. It is returned only when exactly one row matches; filters that
 * several notifications share, such as a type alone, give null, as does no match.
 */
@Override
public final synchronized GroupProfile getGroupInfo(Context cxt,
        String sn, String type, String position, String groupId,
        String postId, String group_id) {
    if (cxt == null) {
        LogUtil.logPrintln("Get notify error", "Context is null");
        return null;
    }
    List list = queryGroupsByFields(cxt, null, sn, type, position, groupId,
            postId, group_id);

    return (GroupProfile) (list.size() == 1 ? list.get(0) : null);
}

/**
 * Upserts one GroupProfile into message_notify_center. The first fields and display_flag are put
 * every time, even when null; the rest only when non-empty, so an update keeps earlier sender,
 * group, post and detail values when the new notification lacks them. Existence is checked for the
 * notification's current user and sn, with an empty current user read as the login user; the
 * update then selects rows by notify_sn alone.
 */
@Override
public final synchronized void saveGroupInfo(Context cxt,
        GroupProfile notify) {
    if (cxt == null || notify == null) {
        LogUtil.logPrintln("Save notify error", "Method paramaters error");
        return;
    }

    SQLiteDatabase db = DbManager.getInstance(cxt).getWritableDatabase();
    try {
        ContentValues values = new ContentValues();
        values.put("current_userid", notify.getCurrentUserId());
        values.put("notify_sn", notify.getNotifySn());
        values.put("notify_adate", notify.getAdate(false));
        values.put("notify_type", notify.getType());
        values.put("notify_content", notify.getContent());
        values.put("notify_status", notify.getStatus());
        values.put("sender_id", notify.getSenderId());
        if (!TextUtils.isEmpty(notify.getSenderAvatar())) {
            values.put("sender_avatar", notify.getSenderAvatar());
        }
        if (!TextUtils.isEmpty(notify.getSenderName())) {
            values.put("sender_name", notify.getSenderName());
        }
        if (!TextUtils.isEmpty(notify.getGroupId())) {
            values.put("group_id", notify.getGroupId());
        }
        if (!TextUtils.isEmpty(notify.getGroupName())) {
            values.put("group_name", notify.getGroupName());
        }
        if (!TextUtils.isEmpty(notify.getGroupAvatar())) {
            values.put("group_avatar", notify.getGroupAvatar());
        }
        if (!TextUtils.isEmpty(notify.getPostSn())) {
            values.put("post_sn", notify.getPostSn());
        }
        if (!TextUtils.isEmpty(notify.getReplySn())) {
            values.put("reply_sn", notify.getReplySn());
        }
        if (!TextUtils.isEmpty(notify.getPostId())) {
            values.put("post_id", notify.getPostId());
        }
        if (!TextUtils.isEmpty(notify.getReplyId())) {
            values.put("reply_id", notify.getReplyId());
        }
        if (!TextUtils.isEmpty(notify.getNotifyExtra())) {
            values.put("notify_extra", notify.getNotifyExtra());
        }
        // display_flag is put unconditionally, unlike the optional fields around it, so an update
        // always replaces it, with null when the getter returns null.
        values.put("display_flag", notify.getDisplayFlag());
        if (!TextUtils.isEmpty(notify.getGroupFlag())) {
            values.put("group_flag", notify.getGroupFlag());
        }

        if (!TextUtils.isEmpty(notify.getDetailsText())) {
            values.put("details_text", notify.getDetailsText());
        }
        if (!TextUtils.isEmpty(notify.getDetailsUrl())) {
            values.put("details_url", notify.getDetailsUrl());
        }

        if (isNotifyExist(cxt, db, notify.getCurrentUserId(),
                notify.getNotifySn())) {
            db.update("message_notify_center", values,
                    "notify_sn = ?",
                    new String[] { notify.getNotifySn() });
        } else {
            db.insert("message_notify_center", null, values);
        }

    } catch (Exception e) {
        e.printStackTrace();
        LogUtil.logPrintln("Save notify error", "Fail to save notify");
    }
}

/**
 * Deletes this user's notifications, optionally only the one with notifySn and only those whose
 * notify_status equals type. Only a null phone is swapped for the login user; an empty string is
 * bound as it is. With both filters empty every notification of the user goes. Example: notifySn
 * empty and type "1" run delete from message_notify_center where current_userid = ? and
 * notify_status = ?; with the user id and "1".
 */
@Override
public final synchronized void clearGroupMember(Context cxt,
        String phone, String notifySn, String type) {
    if (cxt == null) {
        LogUtil.logPrintln("Delete notifies error", "Method parameters erroe");
        return;
    }
    if (phone == null) {
        phone = LoginUtil.getUserId(cxt);
    }
    try {
        String notify_sn = TextUtils.isEmpty(notifySn) ? ""
                : " and notify_sn = ?";
        String notify_type = TextUtils.isEmpty(type) ? ""
                : " and notify_status = ?";
        List<String> bindArgs = new ArrayList<String>();
        bindArgs.add(phone);
        if (!TextUtils.isEmpty(notifySn)) {
            bindArgs.add(notifySn);
        }
        if (!TextUtils.isEmpty(type)) {
            bindArgs.add(type);
        }

        SQLiteDatabase db = DbManager.getInstance(cxt).getWritableDatabase();
        db.execSQL(
                String.format("delete from message_notify_center where current_userid = ?%s%s;",
                        notify_sn, notify_type),
                bindArgs.toArray());
    } catch (Exception e) {
        e.printStackTrace();
        LogUtil.logPrintln("Delete notifies error",
                "Excute SQLite3 statement error");
    }
}

/**
 * Sets notify_status to oldStatus on the user's notifications, all of them or only those whose
 * notify_sn is in args. bindArgs holds the status, then the user, then each sn, matching the set
 * placeholder that comes before the where clause. Example: args "a" and "b" build and notify_sn in
 * (?, ?). The method is neither synchronized nor wrapped in a try, so a database error from
 * execSQL reaches the caller.
 */
@Override
public final void updateGroupMembers(Context cxt, String phone,
        String oldStatus, String... args) {
    if (cxt == null || TextUtils.isEmpty(oldStatus)) {
        LogUtil.logPrintln("Update notifies status error",
                "Method parameters error");
        return;
    }
    if (phone == null) {
        phone = LoginUtil.getUserId(cxt);
    }
    List<Object> bindArgs = new ArrayList<Object>();
    bindArgs.add(oldStatus);
    bindArgs.add(phone);
    StringBuilder sb = new StringBuilder();
    if (args != null && args.length != 0) {
        sb.append(" and notify_sn in (");
        for (int i = 0; i < args.length; i++) {
            // The separator is skipped after the last element, so the list closes as (?, ?) with
            // no trailing comma.
            sb.append("?").append(
                    i == args.length - 1 ? "" : ", ");
            bindArgs.add(args[i]);
        }
        sb.append(")");
    }
    SQLiteDatabase db = DbManager.getInstance(cxt).getWritableDatabase();
    String s = String
            .format("update message_notify_center set notify_status = ? where current_userid = ?%s;",
                    sb.toString());
    db.execSQL(s, bindArgs.toArray());
}
}
