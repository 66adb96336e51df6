package com.oblalio.group.group;

import android.content.Context;

import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.group.model.PostDetail;

/**
 * Network operations on groups. Results are reported through ResultCallback, not returned.
 * GroupApi is the single implementation, reached through GroupServiceHolder.
 */
public interface GroupService {
  void fetchGroupInfo(Context paramContext, String paramString, ResultCallback paramResultCallback);

  void setGroupLevel(Context paramContext, String paramString1, String paramString2, int paramInt);

  void setGroupLevelAll(Context paramContext, String paramString1, String paramString2, int paramInt, boolean paramBoolean, ResultCallback paramResultCallback);

  void fetchGroupMembers(Context paramContext, String paramString1, String paramString2, ResultCallback paramResultCallback);

  /**
   * The create-group reply is handled by CreateGroupCallback, which delivers a GroupDetail on
   * success.
   */
  void createGroup(Context paramContext, String paramString1, String paramString2, String paramString3, int paramInt, boolean paramBoolean, ResultCallback paramResultCallback);

  void joinGroup(Context paramContext, String paramString1, String paramString2, String paramString3, ResultCallback paramResultCallback);

  public void modifyGroupField(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4, ResultCallback paramResultCallback);

  void modifyGroupDetails(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, ResultCallback paramResultCallback);

  void setGroupFlag(Context paramContext, String paramString1, String paramString2, boolean paramBoolean, ResultCallback paramResultCallback);

  void submitGroupForm(Context paramContext, String paramString1, boolean paramBoolean, String paramString2, String paramString3, ResultCallback paramResultCallback);

  void submitGroupFormAll(Context paramContext, String paramString1, boolean paramBoolean1, String paramString2, String paramString3, boolean paramBoolean2, ResultCallback paramResultCallback);

  /**
   * The reply is handled by DismissGroupCallback, and every outcome reports a single message
   * string.
   */
  void dismissGroup(Context paramContext, String paramString1, String paramString2, ResultCallback paramResultCallback);

  /**
   * This variant has no callback, so its caller cannot observe success or failure.
   */
  void deleteGroup(Context paramContext, String paramString1, String paramString2, String paramString3);

  void deleteGroupAsync(Context paramContext, String paramString1, String paramString2, String paramString3, ResultCallback paramResultCallback);

  void deleteGroupWithReason(Context context, String paramString1, String paramString2, String paramString3, String paramString4, ResultCallback paramResultCallback);

  void quitGroup(Context paramContext, String paramString1, String paramString2, boolean paramBoolean, ResultCallback paramResultCallback);

  void reportGroup(Context paramContext, String paramString1, String paramString2, ResultCallback paramResultCallback);

  void reportGroupDetail(Context paramContext, String paramString1, String paramString2, String paramString3, ResultCallback paramResultCallback);

  void banGroupMember(Context paramContext, String paramString1, String paramString2, boolean paramBoolean, ResultCallback paramResultCallback);

  void unbanGroupMember(Context paramContext, String paramString1, String paramString2, String paramString3, ResultCallback paramResultCallback);

  void transferGroupOwner(Context paramContext, String paramString1, String paramString2, boolean paramBoolean, ResultCallback paramResultCallback);

  void inviteGroupMember(Context paramContext, String paramString1, String paramString2, String paramString3, ResultCallback paramResultCallback);

  void setGroupAdmin(Context paramContext, String paramString1, String paramString2, boolean paramBoolean, ResultCallback paramResultCallback);

  void approveGroupJoin(Context paramContext, String paramString1, String paramString2, String paramString3, ResultCallback paramResultCallback);

  void rejectGroupJoin(Context paramContext, String paramString1, String paramString2, String paramString3, ResultCallback paramResultCallback);

  void muteGroupMember(Context paramContext, String paramString1, String paramString2, String paramString3, ResultCallback paramResultCallback);

  void unmuteGroupMember(Context paramContext, String paramString1, String paramString2, String paramString3, ResultCallback paramResultCallback);

  /**
   * Returns directly, not through a callback.
   */
  String getGroupUrl(Context paramContext, String paramString);

  void fetchGroupsByFlag(Context paramContext, boolean paramBoolean, ResultCallback paramResultCallback);

  PostDetail getGroupSummary(Context paramContext, String paramString1, String paramString2, String paramString3);

  void removeGroupMember(Context paramContext, String paramString1, String paramString2, int paramInt);

  void removeGroupMemberAll(Context paramContext, String paramString1, String paramString2, int paramInt, boolean paramBoolean, ResultCallback paramResultCallback);

  void uploadGroupFiles(Context paramContext, String paramString1, String[] paramArrayOfString, int paramInt, String paramString2, String paramString3);

  GroupDetail getCategory(Context paramContext, String paramString1, String paramString2);
}
