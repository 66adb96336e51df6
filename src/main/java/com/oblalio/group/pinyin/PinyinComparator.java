/*
 * Orders strings by the group of their first character, then case-insensitively within a group.
 */
package com.oblalio.group.pinyin;

import java.util.Comparator;

public final class PinyinComparator implements Comparator {

    /**
     * Group order: space, then ASCII letters, then '#', then everything else, including digits and
     * Chinese characters.
     */
    private static int sortCategory(char c) {
        if (c == ' ')
            return 0;
        else if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z'))
            return 1;
        else if (c == '#')
            return 2;
        else
            return 3;
    }

    @Override
    public final int compare(Object object1, Object object2) {
        int result = 0;

        // Objects are compared through toString. The first argument is checked first, so two null
        // or empty values give -1 rather than 0.
        if (object1 == null || object1.toString().length() == 0)
            result = -1;
        else if (object2 == null || object2.toString().length() == 0)
            result = 1;
        else {
            Character character1 = object1.toString().charAt(0);
            Character character2 = object2.toString().charAt(0);
            int category1 = sortCategory(character1);
            int category2 = sortCategory(character2);
            // Different groups compare by group number, so "#x" against "Amy" gives 2 - 1 = 1, and
            // "Amy" sorts first.
            if (category1 == category2)
                result = object1.toString().compareToIgnoreCase(object2.toString());
            else
                result = category1 - category2;
        }

        return result;
    }

}
