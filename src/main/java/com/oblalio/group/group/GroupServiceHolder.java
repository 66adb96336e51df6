/*
 * Holds the GroupApi instance the package uses as its GroupService.
 */
package com.oblalio.group.group;

final class GroupServiceHolder {
  static GroupService service = new GroupApi();
}
