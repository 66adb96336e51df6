/*
 * Filters the contact adapter by the search text after every edit. The text is lowercased with the
 * Chinese locale before it reaches the adapter's filter.
 */
package com.oblalio.group.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

final class FindFriendWatcher implements TextWatcher {
    final c_user_thirds_address_find_friend activity;

    FindFriendWatcher(c_user_thirds_address_find_friend activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s.length() != 0) {
            s.length();
        }
        // No filtering happens until the adapter exists. An empty string is still passed on, so
        // clearing the box filters with an empty query.
        if (this.activity.sectionIndexer != null)
            this.activity.sectionIndexer.filter(s.toString().toLowerCase(Locale.CHINA));
    }
}
