/*
 * Holds the GroupJsonParser instance the package uses as its GroupQuery.
 */
package com.oblalio.group.group;

final class GroupQueryHolder {
  static GroupQuery query = new GroupJsonParser();
}
