/*
 * Lists the group operations the app sends to the server, plus a few local lookups. GroupApi
 * implements the abstract methods and is reached through GroupServiceHolder. The default methods
 * are the names screens call, and each forwards its arguments, sometimes reordered or with a fixed
 * value, to one abstract method whose generic name says little about the command. Several defaults
 * share a name and differ only in arity, so adding or dropping one String argument selects another
 * command. findGroup reads the shared GroupDao first, and queryUnread reads only the shared
 * GroupDao.
 */
package com.oblalio.group.group;

import android.content.Context;

import java.util.List;

import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.group.model.PostDetail;

/**
 * The command numbers in the default comments tie each screen-facing name to the abstract method
 * it reaches. The abstract parameter names are generic, so read the default to learn what each
 * argument means.
 */
public interface GroupService {
  /**
   * Reached by fetchRecommendGroups (557). The five-argument fetchGroupInfo default is a different
   * overload and goes to quitGroup.
   */
  void fetchGroupInfo(Context paramContext, String paramString, ResultCallback paramResultCallback);

  /**
   * Reached by setAdmin (503) with userId, groupId and an int that the default names loading.
   */
  void setGroupLevel(Context paramContext, String paramString1, String paramString2, int paramInt);

  /**
   * Reached by loadMemberList (501); the int is the page and the boolean the loading flag.
   */
  void setGroupLevelAll(Context paramContext, String paramString1, String paramString2, int paramInt, boolean paramBoolean, ResultCallback paramResultCallback);

  /**
   * Reached by dismissGroup (513), with groupId before userId.
   */
  void fetchGroupMembers(Context paramContext, String paramString1, String paramString2, ResultCallback paramResultCallback);

  /**
   * Reached by loadTopicPeople (579) with userId, groupId, messageId, page and loading. The
   * eight-argument createGroup default (521) is a different overload and goes to
   * modifyGroupDetails.
   */
  void createGroup(Context paramContext, String paramString1, String paramString2, String paramString3, int paramInt, boolean paramBoolean, ResultCallback paramResultCallback);

  void modifyGroupName(Context paramContext, String paramString1, String paramString2, String paramString3, ResultCallback paramResultCallback);

  /**
   * Reached by report (552) with groupId, messageId, reasonId and reportedUserId, in that order.
   */
  public void modifyGroupField(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4, ResultCallback paramResultCallback);

  /**
   * Reached by the eight-argument createGroup (521) with userId, name, description, groupFlag,
   * categoryId and friendIds.
   */
  void modifyGroupDetails(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, ResultCallback paramResultCallback);

  /**
   * Reached by loadServerGroups (500).
   */
  void setGroupFlag(Context paramContext, String paramString1, String paramString2, boolean paramBoolean, ResultCallback paramResultCallback);

  void submitGroupForm(Context paramContext, String paramString1, boolean paramBoolean, String paramString2, String paramString3, ResultCallback paramResultCallback);

  /**
   * Reached by requestCategories (530) with userId, loading, isOfficial, categoryId, then the
   * flag.
   */
  void submitGroupFormAll(Context paramContext, String paramString1, boolean paramBoolean1, String paramString2, String paramString3, boolean paramBoolean2, ResultCallback paramResultCallback);

  void inviteToGroup(Context paramContext, String paramString1, String paramString2, ResultCallback paramResultCallback);

  /**
   * Reached by postWemeTime (800) with trackId, eventName and eventValue, and no callback.
   */
  void deleteGroup(Context paramContext, String paramString1, String paramString2, String paramString3);

  void deleteGroupAsync(Context paramContext, String paramString1, String paramString2, String paramString3, ResultCallback paramResultCallback);

  /**
   * Reached by updateNotifySettings (577) with groupId, userId, then the group and post notify
   * values.
   */
  void deleteGroupWithReason(Context context, String paramString1, String paramString2, String paramString3, String paramString4, ResultCallback paramResultCallback);

  /**
   * Reached by both the five-argument fetchGroupInfo and loadGroup (531).
   */
  void quitGroup(Context paramContext, String paramString1, String paramString2, boolean paramBoolean, ResultCallback paramResultCallback);

  /**
   * Reached by loadRecentPeople (578).
   */
  void reportGroup(Context paramContext, String paramString1, String paramString2, ResultCallback paramResultCallback);

  /**
   * Reached by updateReceiveFlag (523), and by the four-argument joinGroup, which fixes the flag
   * to "0".
   */
  void reportGroupDetail(Context paramContext, String paramString1, String paramString2, String paramString3, ResultCallback paramResultCallback);

  /**
   * Reached by requestGroupInfo (535).
   */
  void banGroupMember(Context paramContext, String paramString1, String paramString2, boolean paramBoolean, ResultCallback paramResultCallback);

  /**
   * Reached by updateGroupSetting (539), whose last String is the inviter id.
   */
  void unbanGroupMember(Context paramContext, String paramString1, String paramString2, String paramString3, ResultCallback paramResultCallback);

  /**
   * Reached by requestBlacklist (545).
   */
  void transferGroupOwner(Context paramContext, String paramString1, String paramString2, boolean paramBoolean, ResultCallback paramResultCallback);

  /**
   * Reached by the five-argument joinGroup (541), which takes groupId before userId. The
   * four-argument joinGroup goes to 523 instead.
   */
  void inviteGroupMember(Context paramContext, String paramString1, String paramString2, String paramString3, ResultCallback paramResultCallback);

  /**
   * Reached by requestBlockerlist (548).
   */
  void setGroupAdmin(Context paramContext, String paramString1, String paramString2, boolean paramBoolean, ResultCallback paramResultCallback);

  /**
   * Reached by addToBlacklist (546) with groupId, ownerId and userId.
   */
  void approveGroupJoin(Context paramContext, String paramString1, String paramString2, String paramString3, ResultCallback paramResultCallback);

  /**
   * Reached by removeFromBlacklist (547), with the same argument order as addToBlacklist.
   */
  void rejectGroupJoin(Context paramContext, String paramString1, String paramString2, String paramString3, ResultCallback paramResultCallback);

  /**
   * Reached by muteMember (549).
   */
  void muteGroupMember(Context paramContext, String paramString1, String paramString2, String paramString3, ResultCallback paramResultCallback);

  /**
   * Reached by cancelBlock (550).
   */
  void unmuteGroupMember(Context paramContext, String paramString1, String paramString2, String paramString3, ResultCallback paramResultCallback);

  /**
   * Reached by pullNotifyList (1000), which returns this String result unchanged.
   */
  String getGroupUrl(Context paramContext, String paramString);

  /**
   * Reached by reportClientInfo (551) with only the loading flag and the callback.
   */
  void fetchGroupsByFlag(Context paramContext, boolean paramBoolean, ResultCallback paramResultCallback);

  PostDetail getGroupSummary(Context paramContext, String paramString1, String paramString2, String paramString3);

  /**
   * Reached by cancelAdmin (504), which passes its int as the last argument.
   */
  void removeGroupMember(Context paramContext, String paramString1, String paramString2, int paramInt);

  void removeGroupMemberAll(Context paramContext, String paramString1, String paramString2, int paramInt, boolean paramBoolean, ResultCallback paramResultCallback);

  /**
   * Reached by publishMessage (563) with groupId, the users to @, flag, messageSn and content.
   */
  void uploadGroupFiles(Context paramContext, String paramString1, String[] paramArrayOfString, int paramInt, String paramString2, String paramString3);

  /**
   * Used by findGroup only when no local copy exists; it takes no agreeStatus.
   */
  GroupDetail getCategory(Context paramContext, String paramString1, String paramString2);

  // The names the screens call; each reaches the command in its comment.
  /** 500 */
  default void loadServerGroups(Context c, String userId, String groupFlag, boolean loading, ResultCallback cb) { setGroupFlag(c, userId, groupFlag, loading, cb); }
  /** 501 */
  default void loadMemberList(Context c, String userId, String groupId, int page, boolean loading, ResultCallback cb) { setGroupLevelAll(c, userId, groupId, page, loading, cb); }
  /** 503 */
  default void setAdmin(Context c, String userId, String groupId, int loading) { setGroupLevel(c, userId, groupId, loading); }
  /** 504 */
  default void cancelAdmin(Context c, String userId, String groupId, int loading) { removeGroupMember(c, userId, groupId, loading); }
  /** 513 */
  default void dismissGroup(Context c, String groupId, String userId, ResultCallback cb) { fetchGroupMembers(c, groupId, userId, cb); }
  /** 521 */
  default void createGroup(Context c, String userId, String name, String description, String groupFlag, String categoryId, String friendIds, ResultCallback cb) { modifyGroupDetails(c, userId, name, description, groupFlag, categoryId, friendIds, cb); }
  /** 523: join a public group, flag "1" shares it */
  default void updateReceiveFlag(Context c, String userId, String groupId, String flag, ResultCallback cb) { reportGroupDetail(c, userId, groupId, flag, cb); }
  /** 523 without sharing */
  default void joinGroup(Context c, String userId, String groupId, ResultCallback cb) { reportGroupDetail(c, userId, groupId, "0", cb); }
  /** 530 */
  default void requestCategories(Context c, String userId, boolean loading, String isOfficial, String categoryId, boolean flag, ResultCallback cb) { submitGroupFormAll(c, userId, loading, isOfficial, categoryId, flag, cb); }
  /** 531 */
  default void fetchGroupInfo(Context c, String userId, String groupId, boolean loading, ResultCallback cb) { quitGroup(c, userId, groupId, loading, cb); }
  /** 531 */
  default void loadGroup(Context c, String userId, String groupId, boolean loading, ResultCallback cb) { quitGroup(c, userId, groupId, loading, cb); }
  /** 535 */
  default void requestGroupInfo(Context c, String userId, String groupId, boolean loading, ResultCallback cb) { banGroupMember(c, userId, groupId, loading, cb); }
  /** The local copy of the group, else the server's (535, waits for the reply). */
  default GroupDetail findGroup(Context c, String userId, String groupId, String agreeStatus) {
    // agreeStatus goes only to this local lookup through the shared GroupDao.
    GroupDetail group = GroupDaoHolder.dao.getCategory(c, userId, groupId, agreeStatus);
    // For example, a stored row is returned without a request; with no row, the server call runs
    // with userId and groupId alone.
    return group != null ? group : getCategory(c, userId, groupId);
  }
  /** 539: join a private group */
  default void updateGroupSetting(Context c, String userId, String groupId, String inviterId, ResultCallback cb) { unbanGroupMember(c, userId, groupId, inviterId, cb); }
  /** 541: one member */
  default void joinGroup(Context c, String groupId, String userId, String myselfId, ResultCallback cb) { inviteGroupMember(c, groupId, userId, myselfId, cb); }
  /** 545 */
  default void requestBlacklist(Context c, String userId, String groupId, boolean loading, ResultCallback cb) { transferGroupOwner(c, userId, groupId, loading, cb); }
  /** 546 */
  default void addToBlacklist(Context c, String groupId, String ownerId, String userId, ResultCallback cb) { approveGroupJoin(c, groupId, ownerId, userId, cb); }
  /** 547 */
  default void removeFromBlacklist(Context c, String groupId, String ownerId, String userId, ResultCallback cb) { rejectGroupJoin(c, groupId, ownerId, userId, cb); }
  /** 548 */
  default void requestBlockerlist(Context c, String userId, String groupId, boolean loading, ResultCallback cb) { setGroupAdmin(c, userId, groupId, loading, cb); }
  /** 549 */
  default void muteMember(Context c, String groupId, String ownerId, String userId, ResultCallback cb) { muteGroupMember(c, groupId, ownerId, userId, cb); }
  /** 550 */
  default void cancelBlock(Context c, String groupId, String ownerId, String userId, ResultCallback cb) { unmuteGroupMember(c, groupId, ownerId, userId, cb); }
  /** 551: the report reasons */
  default void reportClientInfo(Context c, boolean loading, ResultCallback cb) { fetchGroupsByFlag(c, loading, cb); }
  /** 552 */
  default void report(Context c, String groupId, String messageId, String reasonId, String reportedUserId, ResultCallback cb) { modifyGroupField(c, groupId, messageId, reasonId, reportedUserId, cb); }
  /** 557 */
  default void fetchRecommendGroups(Context c, String userId, ResultCallback cb) { fetchGroupInfo(c, userId, cb); }
  /** 563 */
  default void publishMessage(Context c, String groupId, String[] atUserIds, int flag, String messageSn, String content) { uploadGroupFiles(c, groupId, atUserIds, flag, messageSn, content); }
  /** 577 */
  default void updateNotifySettings(Context c, String groupId, String userId, String groupNotify, String postNotify, ResultCallback cb) { deleteGroupWithReason(c, groupId, userId, groupNotify, postNotify, cb); }
  /** 578 */
  default void loadRecentPeople(Context c, String userId, String groupId, ResultCallback cb) { reportGroup(c, userId, groupId, cb); }
  /** 579 */
  default void loadTopicPeople(Context c, String userId, String groupId, String messageId, int page, boolean loading, ResultCallback cb) { createGroup(c, userId, groupId, messageId, page, loading, cb); }
  /** 800 */
  default void postWemeTime(Context c, String trackId, String eventName, String eventValue) { deleteGroup(c, trackId, eventName, eventValue); }
  /** 1000 */
  default String pullNotifyList(Context c, String userId) { return getGroupUrl(c, userId); }
  /** Local notifications of the user, filtered as GroupDao.queryGroupsByFields. */
  default List queryUnread(Context c, String userId, String sn, String type, String status, String displayFlag, String postSn, String groupId) {
    // Reads local storage only, with the same argument order as GroupDao.queryNotifies.
    return GroupDaoHolder.dao.queryGroupsByFields(c, userId, sn, type, status, displayFlag, postSn, groupId);
  }
}
