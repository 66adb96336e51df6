package com.oblalio.group.group;

import java.util.List;

import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.group.model.PostDetail;

/**
 * Parses raw server reply text into models and lists. GroupJsonParser is the single
 * implementation.
 */
public interface GroupQuery {
  GroupDetail getCategoryById(String paramString);

  PostDetail getGroupSummaryById(String paramString);

  List queryGroupsFiltered(String paramString1, String paramString2, boolean paramBoolean);

  List queryGroupsByCategory(String paramString1, String paramString2);

  List queryManagedGroups(String paramString);

  List queryJoinedGroups(String paramString);

  List queryGroupsByName(String paramString1, String paramString2);

  List queryGroupsByUser(String paramString);

  List queryGroupsByFlag(String paramString, boolean paramBoolean);

  /**
   * A null list is accepted as the first argument, as GetCategoryGroupsCallback passes.
   */
  List filterGroups(List paramList, String paramString, int paramInt);

  List queryRecentGroups(String paramString);
}
