/*
 * Switches the contact search box to its focused background drawable when focus arrives; losing
 * focus changes nothing here.
 */
package com.oblalio.group.slidingmenu;

import android.view.View;

import com.oblalio.im.R;

final class SearchFocusListener implements View.OnFocusChangeListener {
    final ContactListFragment fragment;

    SearchFocusListener(ContactListFragment contactListFragment) {
        fragment = contactListFragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.searchLayout.setBackgroundResource(R.drawable.c_group_menber_search_edit_bg_focus);
        }
    }
}
