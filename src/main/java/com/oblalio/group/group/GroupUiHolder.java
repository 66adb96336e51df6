/*
 * Holds the GroupNotifyHandler instance the package uses as its GroupUiHelper.
 */
package com.oblalio.group.group;

final class GroupUiHolder {
  static GroupUiHelper ui = new GroupNotifyHandler();
}
