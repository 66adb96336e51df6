/*
 * Static access point for the package's shared service, storage, parser and UI helper objects,
 * plus two local group lookups.
 */
package com.oblalio.group.group;

import android.content.Context;

import com.oblalio.group.group.model.GroupDetail;

public final class GroupServices {
  /**
   * Created eagerly when the class is initialized.
   */
  private static final GroupServices instance = new GroupServices();

  public static GroupServices getInstance() {
    return instance;
  }

  /**
   * Returns the same GroupService object as getGroupService.
   */
  public static GroupService getRemoteService() {
    return GroupServiceHolder.service;
  }

  /** The locally stored group (GroupDao.getCategory), or null. */
  public GroupDetail fetchGroup(Context context, String userId, String groupId, String agreeStatus) {
    // Reads storage only, so no server request is made, unlike GroupService.findGroup.
    return GroupDaoHolder.dao.getCategory(context, userId, groupId, agreeStatus);
  }

  /**
   * Gives the same result as fetchGroup.
   */
  public GroupDetail loadGroupDetail(Context context, String userId, String groupId, String agreeStatus) {
    return fetchGroup(context, userId, groupId, agreeStatus);
  }

  public static GroupService getGroupService() {
    return GroupServiceHolder.service;
  }

  public static GroupDao getGroupDao() {
    return GroupDaoHolder.dao;
  }

  public static GroupQuery getGroupQuery() {
    return GroupQueryHolder.query;
  }

  public static GroupUiHelper getGroupUi() {
    return GroupUiHolder.ui;
  }
}
