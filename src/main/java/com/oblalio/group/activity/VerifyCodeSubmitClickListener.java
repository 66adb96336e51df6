/*
 * Checks the typed code against activity.tempText, which SendCodeCallback fills from the server
 * reply. An empty input shows the empty-code toast and a match calls verifyCode(0). Anything else
 * shows the wrong-code toast, including a null tempText before any reply.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

final class VerifyCodeSubmitClickListener implements View.OnClickListener {

    final c_user_info_setting_bang_phone_check activity;

    VerifyCodeSubmitClickListener(c_user_info_setting_bang_phone_check activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The typed code is stored on the activity before the checks, so it holds the latest input
        // even when a toast is shown.
        activity.otherText = activity.codeEdit.getText().toString();
        if (activity.otherText == null
                || "".equals(activity.otherText)) {
            UiHelper.showToast(
                    activity.getApplicationContext(),
                    activity.resources.getString(R.string.checkcode_show_null));
        } else if (activity.tempText != null
                && activity.tempText.equals(activity.otherText)) {
            activity.verifyCode(0);
        } else {
            UiHelper.showToast(
                    activity.getApplicationContext(),
                    activity.resources.getString(R.string.checkcode_show_errro));
        }
    }
}
