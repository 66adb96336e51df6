/*
 * Sorts a list of GroupProfile items in place, in descending getSortKey(false) order.
 */
package com.oblalio.group.group;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import com.oblalio.group.group.model.GroupProfile;

public final class GroupInfoComparator implements Comparator<Object> {
  @Override
  public final int compare(Object obj1, Object obj2) {
    return ((GroupProfile) obj2).getSortKey(false)
        .compareTo(((GroupProfile) obj1).getSortKey(false));
  }

  /**
   * The list must be mutable, since it is cleared and refilled. The casts and the sort happen
   * before clear, so a ClassCastException or a throwing key leaves the list unchanged. Null and
   * empty lists are left as they are.
   */
  public static synchronized void sortGroups(List groups) {
    if (groups != null) {
      if (groups.size() != 0) {
        GroupProfile[] infos = new GroupProfile[groups.size()];
        for (int i = 0; i < groups.size(); i++) {
          infos[i] = (GroupProfile) groups.get(i);
        }
        Arrays.sort(infos, new GroupInfoComparator());
        groups.clear();
        for (int i = 0; i < infos.length; i++) {
          groups.add(infos[i]);
        }
      }
    }
  }
}
