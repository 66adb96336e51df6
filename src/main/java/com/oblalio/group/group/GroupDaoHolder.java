/*
 * Holds the GroupStore instance the package uses as its GroupDao.
 */
package com.oblalio.group.group;

final class GroupDaoHolder {
  static GroupDao dao = new GroupStore();
}
