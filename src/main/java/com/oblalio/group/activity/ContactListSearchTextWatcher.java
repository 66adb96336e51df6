/*
 * Drives contact filtering from the search box. After every edit, non-empty text switches the
 * search layout to its focused background and searches contacts with the whole current text. Empty
 * text restores the plain background and lists all contacts again. The other two watcher callbacks
 * do nothing.
 */
package com.oblalio.group.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.oblalio.im.R;

final class ContactListSearchTextWatcher implements TextWatcher {
    final ContactListActivity activity;

    ContactListSearchTextWatcher(ContactListActivity activity) {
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
        if (s.length() > 0) {
            activity.searchLayout.setBackgroundResource(R.drawable.c_group_menber_search_edit_bg_focus);
            ContactListActivity.searchContacts(activity,s.toString());
        } else {
            activity.searchLayout.setBackgroundResource(R.drawable.c_group_menber_search_edit_bg);
            ContactListActivity.showAllContacts(activity);
        }
    }
}
