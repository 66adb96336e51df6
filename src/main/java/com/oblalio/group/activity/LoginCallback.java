/*
 * Routes the user once a login step reports back. On success it hides the loading indicator and
 * opens the chat screen, the home screen or the basic settings screen, depending on the activity's
 * state. On failure it returns to login.
 */
package com.oblalio.group.activity;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.util.IntentLauncher;

final class LoginCallback implements FeaturedPostCallback {
    final LoginRunnable task;

    LoginCallback(LoginRunnable task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(String content) {
        this.task.activity.dismissLoading();
        // The phone-binding check comes first, so the profile check only decides the route when no
        // phone is bound.
        if (this.task.activity.hasBoundPhone) {
            IntentLauncher.openBlackActivityChat(this.task.activity,
                    true, this.task.activity.wemeId, "GOTO_HomeActivity_HomeFragment", true);
        } else if (GroupHelper.hasBasicProfile(this.task.activity)) {
            IntentLauncher.openHome(this.task.activity);
        } else {
            IntentLauncher.openBasicSettings(this.task.activity,
                    1, 0, this.task.activity.wemeId, this.task.activity.userId, -1, "", "", "", "0", "");
        }
    }

    @Override
    public final void onFailure() {
        IntentLauncher.openLogin(this.task.activity);
    }
}
