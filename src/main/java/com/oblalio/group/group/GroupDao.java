package com.oblalio.group.group;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.group.model.GroupProfile;
import com.oblalio.group.group.model.PostDetail;

import java.util.List;

/**
 * Local storage for group data. Methods that take an SQLiteDatabase work inside a caller-held
 * connection, and the others manage their own.
 */
public interface GroupDao {
  String formatKey(String paramString1, long paramLong);

  void saveSummary(Context paramContext, SQLiteDatabase paramSQLiteDatabase, PostDetail paramGroupSummary);

  void saveCategory(Context paramContext, SQLiteDatabase paramSQLiteDatabase, String paramString1, GroupDetail paramCategoryInfo);

  void saveGroupInfo(Context paramContext, GroupProfile paramGroupInfo);

  void replaceGroupList(Context paramContext, String paramString, List paramList);

  void saveGroupList(Context paramContext, List paramList);

  boolean hasGroup(Context paramContext, SQLiteDatabase paramSQLiteDatabase, String paramString1, String paramString2);

  PostDetail getGroupSummary(Context paramContext, String paramString1, String paramString2);

  boolean isGroupSaved(Context paramContext, SQLiteDatabase paramSQLiteDatabase, String paramString1, String paramString2);

  void clearGroup(Context paramContext, String paramString1, String paramString2);

  /**
   * PostDeleteCallback calls this with null for the last argument.
   */
  void clearGroupMember(Context paramContext, String paramString1, String paramString2, String paramString3);

  void clearGroupList(Context paramContext, List paramList);

  void removeGroupList(Context paramContext, List paramList);

  GroupDetail getCategory(Context paramContext, String paramString1, String paramString2, String paramString3);

  GroupProfile getGroupInfo(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6);

  List queryGroupsPage(Context paramContext, SQLiteDatabase paramSQLiteDatabase, String paramString1, String paramString2, int paramInt1, int paramInt2);

  List queryGroupsByFilter(Context paramContext, SQLiteDatabase paramSQLiteDatabase, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5);

  List queryGroupList(Context paramContext, String paramString);

  String getGroupField(Context paramContext, String paramString1, String paramString2);

  List queryGroupsByFields(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7);

  void updateGroupMembers(Context paramContext, String paramString1, String paramString2, String... paramVarArgs);

  void updateGroupState(Context paramContext, String paramString1, String paramString2);

  void updateGroupField(Context paramContext, String paramString1, String paramString2);

  void removeGroupByKey(Context paramContext, String paramString1, String paramString2);

  void deleteGroupList(Context paramContext, List paramList);

  /**
   * CategorySaveTask uses this on a worker thread with the raw reply as the third argument, so the
   * implementation must tolerate being called off the main thread.
   */
  void deleteGroup(Context paramContext, String paramString1, String paramString2, String paramString3);

  List getGroupIdsByType(Context paramContext, String paramString);
}
