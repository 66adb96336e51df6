/*
 * Declares local storage for groups, members, blacklists, cached replies and notifications, and
 * GroupDaoHolder supplies a GroupStore as the package's instance. The abstract methods carry
 * generic names. The default methods are the names callers use, and each forwards to one abstract
 * method, often with several names sharing the same target. Argument order follows each default,
 * which is not always the order other callers of the same abstract method use. Besides plain
 * forwarding, updateGroupInfo fixes a null, addBlacklistMember builds a one-entry list, and
 * queryGroupsByType parses a cached reply through the shared GroupQuery.
 */
package com.oblalio.group.group;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.oblalio.group.group.model.BlacklistInfo;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.group.model.GroupProfile;
import com.oblalio.group.group.model.PostDetail;

import java.util.List;

/**
 * Methods with an SQLiteDatabase parameter receive an open database from the caller; the rest take
 * only a Context.
 */
public interface GroupDao {
  /**
   * Reached by addToCount, which forwards its count string and delta unchanged.
   */
  String formatKey(String paramString1, long paramLong);

  /**
   * Reached by both saveDetail and updatePostStatus with one PostDetail.
   */
  void saveSummary(Context paramContext, SQLiteDatabase paramSQLiteDatabase, PostDetail paramGroupSummary);

  /**
   * Reached by saveGroup and saveGroupDetail with a userId, and by updateGroupInfo with null in
   * its place.
   */
  void saveCategory(Context paramContext, SQLiteDatabase paramSQLiteDatabase, String paramString1, GroupDetail paramCategoryInfo);

  void saveGroupInfo(Context paramContext, GroupProfile paramGroupInfo);

  /**
   * Reached by saveGroups with the userId and list.
   */
  void replaceGroupList(Context paramContext, String paramString, List paramList);

  /**
   * Reached by saveMembers.
   */
  void saveGroupList(Context paramContext, List paramList);

  boolean hasGroup(Context paramContext, SQLiteDatabase paramSQLiteDatabase, String paramString1, String paramString2);

  PostDetail getGroupSummary(Context paramContext, String paramString1, String paramString2);

  /**
   * Reached by isMember, with groupId before userId.
   */
  boolean isGroupSaved(Context paramContext, SQLiteDatabase paramSQLiteDatabase, String paramString1, String paramString2);

  /**
   * Reached by deleteMember, with groupId before userId.
   */
  void clearGroup(Context paramContext, String paramString1, String paramString2);

  /**
   * Reached by deleteNotify and clearNotifies with userId, notifySn and status.
   */
  void clearGroupMember(Context paramContext, String paramString1, String paramString2, String paramString3);

  /**
   * Reached by saveBlacklist with the caller's list, and by addBlacklistMember with a one-entry
   * list.
   */
  void clearGroupList(Context paramContext, List paramList);

  /**
   * Reached by saveBlockerlist.
   */
  void removeGroupList(Context paramContext, List paramList);

  /**
   * Reached by getGroup, queryGroup, findGroup, getGroupDetail and queryGroupDetail. It is also
   * called directly by GroupServices.fetchGroup and GroupService.findGroup.
   */
  GroupDetail getCategory(Context paramContext, String paramString1, String paramString2, String paramString3);

  GroupProfile getGroupInfo(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6);

  /**
   * Reached by the six-argument queryGroups and by queryMembers, with groupId, userId, page and
   * size.
   */
  List queryGroupsPage(Context paramContext, SQLiteDatabase paramSQLiteDatabase, String paramString1, String paramString2, int paramInt1, int paramInt2);

  /**
   * Reached by the seven-argument queryGroups. The two queryGroups overloads differ in arity,
   * seven versus six arguments, and reach different queries.
   */
  List queryGroupsByFilter(Context paramContext, SQLiteDatabase paramSQLiteDatabase, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5);

  /**
   * Reached by getBlacklist with a groupId.
   */
  List queryGroupList(Context paramContext, String paramString);

  /**
   * Reached by getCategoryCache and queryGroupsByType with a userId and a cache id.
   */
  String getGroupField(Context paramContext, String paramString1, String paramString2);

  /**
   * Reached by queryNotifies, queryNotifications and GroupService.queryUnread, all with the same
   * argument order.
   */
  List queryGroupsByFields(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7);

  /**
   * Reached by markRead and updateReadFlag; their notify ids arrive as the varargs array.
   */
  void updateGroupMembers(Context paramContext, String paramString1, String paramString2, String... paramVarArgs);

  /**
   * Reached by deleteBlacklistMember.
   */
  void updateGroupState(Context paramContext, String paramString1, String paramString2);

  /**
   * Reached by the three-argument deleteGroup(c, groupId, userId) and by deleteGroupLocal(c,
   * userId, groupId); both hand userId over first.
   */
  void updateGroupField(Context paramContext, String paramString1, String paramString2);

  /**
   * Reached by removeBlocker.
   */
  void removeGroupByKey(Context paramContext, String paramString1, String paramString2);

  /**
   * Reached by refreshMembers.
   */
  void deleteGroupList(Context paramContext, List paramList);

  /**
   * Reached by saveCategories, saveCache and CategorySaveTask, each passing a raw reply as the
   * third argument. It is a different method from the three-argument deleteGroup default.
   */
  void deleteGroup(Context paramContext, String paramString1, String paramString2, String paramString3);

  /**
   * Reached by getBlockerlist with a groupId.
   */
  List getGroupIdsByType(Context paramContext, String paramString);

  // The names the callers use.
  /** The stored group of the user (agreeStatus may be null), or null. */
  default GroupDetail getGroup(Context c, String userId, String groupId, String agreeStatus) { return getCategory(c, userId, groupId, agreeStatus); }

  default GroupDetail queryGroup(Context c, String userId, String groupId, String agreeStatus) { return getCategory(c, userId, groupId, agreeStatus); }

  default GroupDetail findGroup(Context c, String userId, String groupId, String agreeStatus) { return getCategory(c, userId, groupId, agreeStatus); }

  default GroupDetail getGroupDetail(Context c, String userId, String groupId, String agreeStatus) { return getCategory(c, userId, groupId, agreeStatus); }

  default GroupDetail queryGroupDetail(Context c, String userId, String groupId, String agreeStatus) { return getCategory(c, userId, groupId, agreeStatus); }

  default void saveGroup(Context c, SQLiteDatabase db, String userId, GroupDetail group) { saveCategory(c, db, userId, group); }

  default void saveGroupDetail(Context c, SQLiteDatabase db, String userId, GroupDetail group) { saveCategory(c, db, userId, group); }

  /** Saves the group under the signed-in user; the row is matched by the group's own id. */
  default void updateGroupInfo(Context c, SQLiteDatabase db, String groupId, GroupDetail group) { saveCategory(c, db, null, group); }

  default void saveGroups(Context c, String userId, List groups) { replaceGroupList(c, userId, groups); }

  /** 7 arguments: groups of the user, see queryGroupsByFilter. */
  default List queryGroups(Context c, SQLiteDatabase db, String userId, String groupFlag, String groupId, String agreeStatus, String orderBy) { return queryGroupsByFilter(c, db, userId, groupFlag, groupId, agreeStatus, orderBy); }

  /** 6 arguments: members of a group, see queryGroupsPage. */
  default List queryGroups(Context c, SQLiteDatabase db, String groupId, String userId, int page, int size) { return queryGroupsPage(c, db, groupId, userId, page, size); }

  default List queryMembers(Context c, SQLiteDatabase db, String groupId, String userId, int page, int size) { return queryGroupsPage(c, db, groupId, userId, page, size); }

  /** Deletes the user's local copy of the group. */
  default void deleteGroup(Context c, String groupId, String userId) { updateGroupField(c, userId, groupId); }

  /**
   * Takes userId first, unlike deleteGroup, yet both end in the same updateGroupField call.
   */
  default void deleteGroupLocal(Context c, String userId, String groupId) { updateGroupField(c, userId, groupId); }

  default boolean isMember(Context c, SQLiteDatabase db, String groupId, String userId) { return isGroupSaved(c, db, groupId, userId); }

  default void saveMembers(Context c, List members) { saveGroupList(c, members); }

  /** Stores the members' user records (user_info). */
  default void refreshMembers(Context c, List members) { deleteGroupList(c, members); }

  default void saveDetail(Context c, SQLiteDatabase db, PostDetail member) { saveSummary(c, db, member); }

  default void updatePostStatus(Context c, SQLiteDatabase db, PostDetail member) { saveSummary(c, db, member); }

  default void deleteMember(Context c, String groupId, String userId) { clearGroup(c, groupId, userId); }

  default String addToCount(String count, long delta) { return formatKey(count, delta); }

  default List getBlacklist(Context c, String groupId) { return queryGroupList(c, groupId); }

  default void saveBlacklist(Context c, List list) { clearGroupList(c, list); }

  /**
   * Builds one BlacklistInfo and stores it through the same call saveBlacklist uses.
   * Collections.singletonList gives an immutable one-entry list.
   */
  default void addBlacklistMember(Context c, String groupId, String userId) {
    BlacklistInfo info = new BlacklistInfo();
    info.groupId = groupId;
    info.userId = userId;
    clearGroupList(c, java.util.Collections.singletonList(info));
  }

  default void deleteBlacklistMember(Context c, String groupId, String userId) { updateGroupState(c, groupId, userId); }

  default List getBlockerlist(Context c, String groupId) { return getGroupIdsByType(c, groupId); }

  default void saveBlockerlist(Context c, List list) { removeGroupList(c, list); }

  default void removeBlocker(Context c, String groupId, String userId) { removeGroupByKey(c, groupId, userId); }

  /** Raw category reply cached under an id ("1" categories, "3" recommended groups). */
  default void saveCategories(Context c, String userId, String json, String id) { deleteGroup(c, userId, json, id); }

  default void saveCache(Context c, String userId, String json, String id) { deleteGroup(c, userId, json, id); }

  /**
   * Reads with the same userId and id pair that saveCategories and saveCache write with, for
   * example id "1" for categories.
   */
  default String getCategoryCache(Context c, String userId, String id) { return getGroupField(c, userId, id); }

  /** The cached recommended groups (557 reply) under that id. */
  default List queryGroupsByType(Context c, String userId, String id) { return GroupQueryHolder.query.parseRecommendGroups(getGroupField(c, userId, id)); }

  /** Notifications, filtered as queryGroupsByFields. */
  default List queryNotifies(Context c, String userId, String sn, String type, String status, String displayFlag, String postSn, String groupId) { return queryGroupsByFields(c, userId, sn, type, status, displayFlag, postSn, groupId); }

  default List queryNotifications(Context c, String userId, String sn, String type, String status, String displayFlag, String postSn, String groupId) { return queryGroupsByFields(c, userId, sn, type, status, displayFlag, postSn, groupId); }

  default void deleteNotify(Context c, String userId, String notifySn, String status) { clearGroupMember(c, userId, notifySn, status); }

  default void clearNotifies(Context c, String userId, String notifySn, String status) { clearGroupMember(c, userId, notifySn, status); }

  /**
   * A call with no notify ids forwards an empty array, not null.
   */
  default void markRead(Context c, String userId, String status, String... notifySns) { updateGroupMembers(c, userId, status, notifySns); }

  default void updateReadFlag(Context c, String userId, String status, String... notifySns) { updateGroupMembers(c, userId, status, notifySns); }
}
