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
        activity.password = activity.passwordEdit.getText().toString();
        if (activity.wemeId != null && !"".equals(activity.wemeId) && activity.wemeId.length() > 0) {
            if (activity.password != null && !"".equals(activity.password)
                    && activity.password.length() > 0) {
                if (activity.password.length() >= 6) {
                    DeviceUtils.hideSoftInput(activity);
                    activity.login();
                } else {
                    UiHelper.showToast(activity.getApplicationContext(),
                            activity.resources.getString(R.string.registe_show_password));
                }
            }
        }
    }
}
