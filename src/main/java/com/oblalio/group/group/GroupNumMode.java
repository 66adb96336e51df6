/*
 * Enum with a single constant, GROUP_NUM.
 */
package com.oblalio.group.group;

public enum GroupNumMode {
   GROUP_NUM;
}
