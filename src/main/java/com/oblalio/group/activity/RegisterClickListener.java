/*
 * Opens the registration screen with empty friend request extras. It first adds this activity to
 * the static c_user_basic_settings.activityStack.
 */
package com.oblalio.group.activity;

import android.content.Intent;
import android.view.View;

import com.oblalio.library.util.UiHelper;

final class RegisterClickListener implements View.OnClickListener {
    final c_user_exit_loging activity;

    RegisterClickListener(c_user_exit_loging activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, c_user_registe.class);
        intent.putExtra("request_friend_id", "");
        intent.putExtra("request_friend_type", "");
        c_user_basic_settings.activityStack.add(activity);
        // false is passed to UiHelper.startActivity, as in the login click handler.
        UiHelper.startActivity(activity, false, intent);
    }
}
