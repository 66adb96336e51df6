package com.oblalio.group.util;

import android.text.TextUtils;

import com.oblalio.group.bean.UserProfile;

import java.util.Comparator;

public final class NameComparator implements Comparator<UserProfile> {
    @Override
    public final int compare(UserProfile arg0, UserProfile arg1) {
        // If either alias is null or empty the result is -1 in both argument orders; otherwise
        // aliases compare case-sensitively by String.compareTo.
        if (TextUtils.isEmpty(arg0.getAlias()) || TextUtils.isEmpty(arg1.getAlias())) {
            return -1;
        }
        return arg0.getAlias().compareTo(arg1.getAlias());
    }
}
