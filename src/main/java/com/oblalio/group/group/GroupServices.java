package com.oblalio.group.group;

/**
 * Static access to the package's singletons. Each one is created once, when its holder class first
 * loads.
 */
public final class GroupServices {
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
