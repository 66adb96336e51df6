/*
 * Checks the stored id and the typed password before calling the activity's login.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

final class LoginSubmitClickListener implements View.OnClickListener {
    final c_user_exit_loging activity;

    LoginSubmitClickListener(c_user_exit_loging activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The typed text is copied into activity.pass first, so login reads the current password.
        activity.pass = activity.et_password.getText().toString();
        // A null or empty id, or an empty password, makes the click do nothing. A password of 1 to
        // 5 characters shows the length toast; 6 or more hides the keyboard and logs in.
        if (activity.wemeid != null && !"".equals(activity.wemeid) && activity.wemeid.length() > 0) {
            if (activity.pass != null && !"".equals(activity.pass)
                    && activity.pass.length() > 0) {
                if (activity.pass.length() >= 6) {
                    DeviceUtils.hideSoftInput(activity);
                    activity.login();
                } else {
                    UiHelper.showToast(activity.getApplicationContext(),
                            activity.res.getString(R.string.registe_show_password));
                }
            }
        }
    }
}
