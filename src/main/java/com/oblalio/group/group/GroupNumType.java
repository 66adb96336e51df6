/*
 * Single-constant enum holding only GROUP_NUM, the same constant name GroupNumMode uses.
 */
package com.oblalio.group.group;

public enum GroupNumType {
   GROUP_NUM;
}
