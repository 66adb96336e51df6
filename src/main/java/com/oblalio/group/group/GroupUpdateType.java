/*
 * Enum of three constants: GROUP_UPDATE_ALL, GROUP_BLACKLIST and GROUP_UPDATE.
 */
package com.oblalio.group.group;

public enum GroupUpdateType {
   GROUP_UPDATE_ALL,
   GROUP_BLACKLIST,
   GROUP_UPDATE;
}
