/*
 * Opens the login screen with empty friend request extras. It first adds this activity to the
 * static c_user_login.activityList, so the list holds it before the new screen starts.
 */
package com.oblalio.group.activity;

import android.content.Intent;
import android.view.View;

import com.oblalio.library.util.UiHelper;

final class LoginClickListener implements View.OnClickListener {
    final c_user_exit_loging activity;

    LoginClickListener(c_user_exit_loging activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, c_user_login.class);
        intent.putExtra("request_friend_id", "");
        intent.putExtra("request_friend_type", "");
        c_user_login.activityList.add(activity);
        UiHelper.startActivity(activity, false, intent);
    }
}
