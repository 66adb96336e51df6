/*
 * Checks the phone number typed on the password-recovery screen. If the number passes, it is
 * posted as "mobile" to the command23 URL, with a loading popup shown until SearchPasswordCallback
 * answers. Spaces are removed before the check. An empty value or one that fails the pattern gets
 * a toast instead of a request.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.HttpUtils;
import com.oblalio.library.util.UiHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 提交事件CLICK
 */
final class SearchPasswordSubmitListener implements View.OnClickListener {
    final c_user_search_password activity;

    SearchPasswordSubmitListener(c_user_search_password activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final String phone = this.activity.phoneEdit.getText().toString().replaceAll(" ", "");
        if (phone == null || "".equals(phone)) {
            UiHelper.showToast(this.activity.getApplicationContext(), this.activity.resources.getString(R.string.searchp_show_null));
        } else {
            // Requires a start of 13, 14, 15 or 18 followed by more digits, with 154 rejected. For
            // example, "13812345678" matches and "15412345678" does not.
            Pattern pattern = Pattern.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(18[0,0-9]))\\d{8}$");
            Matcher matcher = pattern.matcher(phone);
            if (matcher.matches()) {
                DeviceUtils.hideSoftInput(this.activity);
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", phone);
                // Called before the request starts, paired with dismissLoadingPopup in the callback.
                c_user_search_password.showLoadingPopup(this.activity);
                HttpUtils.postAsync(DispatchUrls.urlFor(DispatchUrls.command23), params, new SearchPasswordCallback(this));
            } else {
                UiHelper.showToast(this.activity.getApplicationContext(), this.activity.resources.getString(R.string.registe_show_phone));
            }
        }
    }
}
