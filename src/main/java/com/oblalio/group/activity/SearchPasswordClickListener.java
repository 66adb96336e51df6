/*
 * Opens c_user_search_password on click through UiHelper.startActivity with false as its flag,
 * with no extras and without adding the activity to any list.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.library.util.UiHelper;

final class SearchPasswordClickListener implements View.OnClickListener {
    final c_user_exit_loging activity;

    SearchPasswordClickListener(c_user_exit_loging activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UiHelper.startActivity(activity, c_user_search_password.class, false);
    }
}
