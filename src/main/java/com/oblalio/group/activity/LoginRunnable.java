/*
 * Deferred login from the welcome screen. It stores "0" as the "loging_type" preference, then logs
 * in with the held username and password through command 41, passing LoginCallback to receive the
 * result.
 */
package com.oblalio.group.activity;

import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.library.util.PreferenceUtils;

final class LoginRunnable implements Runnable {
    final c_app_welcome activity;
    final String password;
    final String username;

    LoginRunnable(c_app_welcome activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void run() {
        // The type is written before the login call, so it is already set whenever LoginCallback
        // runs.
        PreferenceUtils.putString(this.activity.getApplicationContext(),
                "loging_type", "0");
        LoginUtil.loginWithCredentials(this.activity,
                DispatchUrls.command41.intValue(),
                this.username, this.password, "no", new LoginCallback(this));
    }
}
