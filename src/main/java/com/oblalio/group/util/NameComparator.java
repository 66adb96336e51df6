/*
 * Orders user profiles by alias, putting profiles with an empty or null alias before all others.
 */
package com.oblalio.group.util;

import android.text.TextUtils;

import com.oblalio.group.bean.UserProfile;

import java.util.Comparator;

public final class NameComparator implements Comparator<UserProfile> {
    @Override
    public final int compare(UserProfile arg0, UserProfile arg1) {
        boolean empty0 = TextUtils.isEmpty(arg0.getAlias());
        boolean empty1 = TextUtils.isEmpty(arg1.getAlias());
        if (empty0 || empty1) {
            // Two empty aliases compare equal, and one empty alias sorts first, so ("", "Bo")
            // gives -1.
            return empty0 == empty1 ? 0 : (empty0 ? -1 : 1);
        }
        return arg0.getAlias().compareTo(arg1.getAlias());
    }
}
