/*
 * Switches the search layout to its focused background when the search field gains focus. Losing
 * focus does not change the background here.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;

final class FindFriendFocusListener implements View.OnFocusChangeListener {

    final c_user_thirds_address_find_friend activity;

    FindFriendFocusListener(c_user_thirds_address_find_friend activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.searchLayout.setBackgroundResource(R.drawable.c_group_menber_search_edit_bg_focus);
        }
    }
}
