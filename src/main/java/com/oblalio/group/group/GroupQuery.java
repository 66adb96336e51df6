/*
 * Parses server replies, given as JSON text, into models and lists. The default methods are the
 * caller-facing names and forward to the abstract parsers, with several sharing one target.
 * GroupQueryHolder supplies the instance the package uses.
 */
package com.oblalio.group.group;

import java.util.List;

import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.group.model.PostDetail;

public interface GroupQuery {
  /**
   * Reached with a full reply by the create-group and join-public-group callbacks, and through
   * parseGroupDetail.
   */
  GroupDetail getCategoryById(String paramString);

  PostDetail getGroupSummaryById(String paramString);

  /**
   * Reached by GetCategories530Callback with categoryName and withChildren, and through
   * parseCategories and filterCategories.
   */
  List queryGroupsFiltered(String paramString1, String paramString2, boolean paramBoolean);

  List queryGroupsByCategory(String paramString1, String paramString2);

  List queryManagedGroups(String paramString);

  /**
   * Reached through parseRecommendGroups, which GroupDao.queryGroupsByType feeds with the cached
   * reply.
   */
  List queryJoinedGroups(String paramString);

  List queryGroupsByName(String paramString1, String paramString2);

  List queryGroupsByUser(String paramString);

  List queryGroupsByFlag(String paramString, boolean paramBoolean);

  /**
   * GetCategoryGroupsCallback passes a null list, the reply and a category type; the one-argument
   * overload passes null text and 0.
   */
  List filterGroups(List paramList, String paramString, int paramInt);

  List queryRecentGroups(String paramString);

  // The names the callers use.
  default GroupDetail parseGroupDetail(String json) { return getCategoryById(json); }

  /** One member (541). */
  default PostDetail parsePostDetail(String json) { return getGroupSummaryById(json); }

  /** Groups of 500, 524 and 526. */
  default List parseGroupList(String json) { return queryGroupsByUser(json); }

  default List parseGroups(String json) { return queryGroupsByUser(json); }

  /** Members of 501 and 583 (group_user_info). */
  default List parseGroupInfo(String json) { return queryManagedGroups(json); }

  default List parseMembers(String json) { return queryManagedGroups(json); }

  /** People to @: 578 (true) or 579 (false). */
  default List parseUserList(String json, boolean recent) { return queryGroupsByFlag(json, recent); }

  default List parseRecommendGroups(String json) { return queryJoinedGroups(json); }

  /**
   * Takes groupId first and json second, the reverse of the other two-argument parsers here.
   */
  default List parseBlacklist(String groupId, String json) { return queryGroupsByCategory(groupId, json); }

  default List parseBlocklist(String groupId, String json) { return queryGroupsByName(groupId, json); }

  default List parseCategories(String json, String httpId, boolean queryJoin) { return queryGroupsFiltered(json, httpId, queryJoin); }

  default List filterCategories(String json, String httpId, boolean queryJoin) { return queryGroupsFiltered(json, httpId, queryJoin); }

  default List getReportReasons(String json) { return queryRecentGroups(json); }

  /** The list itself, or a new empty one for null. */
  default List filterGroups(List list) { return filterGroups(list, null, 0); }
}
