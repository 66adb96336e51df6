/*
 * Drives the contact list's search box from text edits. Only afterTextChanged does any work,
 * reading the whole text after each change. A non-empty query switches the box to its focused
 * background and asks the fragment to fill results for the lowercased text. Clearing the box
 * restores the plain background and the full friend list. It reads and calls package-visible
 * members of ContactListFragment directly.
 */
package com.oblalio.group.slidingmenu;

import android.text.Editable;
import android.text.TextWatcher;

import com.oblalio.im.R;

import java.util.Locale;

/**
 * Switches between search results and the full friend list based on the query.
 */
final class ContactSearchTextWatcher implements TextWatcher {
    final ContactListFragment fragment;

    ContactSearchTextWatcher(ContactListFragment contactListFragment) {
        fragment = contactListFragment;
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
            fragment.searchLayout.setBackgroundResource(R.drawable.c_group_menber_search_edit_bg_focus);
            // Lowercases the query with the Chinese locale so that matching does not depend on the
            // device locale.
            fragment.fillSearchList(s.toString().toLowerCase(Locale.CHINA));
            return;
        }
        // An empty query restores the unfocused background and the full list.
        fragment.searchLayout.setBackgroundResource(R.drawable.c_group_menber_search_edit_bg);
        fragment.showAllFriends();
    }
}
