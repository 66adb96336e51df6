/*
 * Supplies a GroupDetail comparator and a helper that returns a sorted copy of a list, leaving the
 * caller's list untouched.
 */
package com.oblalio.group.group;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import com.oblalio.group.group.model.GroupDetail;

/**
 * Orders GroupDetail items in descending order of getTimeText(false). A null value throws.
 */
public final class GroupCategoryComparator implements Comparator<Object> {
  @Override
  public final int compare(Object obj1, Object obj2) {
    return ((GroupDetail) obj2).getTimeText(false)
        .compareTo(((GroupDetail) obj1).getTimeText(false));
  }

  /**
   * Null or empty input returns a new empty list, and a non-GroupDetail element throws
   * ClassCastException. The lock is the class object, so concurrent calls run one at a time.
   */
  public static synchronized List sortCategories(List categories) {
    List sortedCategories = new ArrayList();
    if (categories != null) {
      if (categories.size() != 0) {
        sortedCategories.addAll(categories);
        GroupDetail[] infos = new GroupDetail[sortedCategories.size()];
        for (int i = 0; i < sortedCategories.size(); i++) {
          infos[i] = (GroupDetail) sortedCategories.get(i);
        }
        // Arrays.sort on objects is stable, so items with equal keys keep their input order.
        Arrays.sort(infos, new GroupCategoryComparator());
        sortedCategories.clear();
        for (int i = 0; i < infos.length; i++) {
          sortedCategories.add(infos[i]);
        }
      }
    }
    return sortedCategories;
  }
}
