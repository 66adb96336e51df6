/*
 * Switches the fans-list search bar to its focused background when the search field gains focus;
 * losing focus leaves the background as it is.
 */
package com.oblalio.group.at;

import android.view.View;

import com.oblalio.im.R;

final class AtFansFocusListener implements View.OnFocusChangeListener {
    final c_at_fans_list fansList;

    AtFansFocusListener(c_at_fans_list fans) {
        fansList = fans;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fansList.searchBar.setBackgroundResource(R.drawable.c_group_menber_search_edit_bg_focus);
        }
    }
}
