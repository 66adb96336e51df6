/*
 * Handles the server reply to checking a new phone number on c_user_info_setting_bang_phone. Every
 * path dismisses the progress dialog first. On status "0" it opens
 * c_user_info_setting_bang_phone_check with the number and activity.gotoFlag, after adding this
 * activity to that class's static pendingItems list. An id of "83.2" shows the ban_exist toast; a
 * null parse, an exception or a failure shows the check-number toast.
 */
package com.oblalio.group.activity;

import android.content.Intent;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.im.R;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.UiHelper;

import org.json.JSONObject;

final class PhoneCheckCallback implements FeaturedPostCallback {

    final c_user_info_setting_bang_phone activity;

    PhoneCheckCallback(c_user_info_setting_bang_phone activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String result) {
        activity.dismissProgressDialog();
        try {
            JSONObject jsonObject = JsonUtils.parse(result);
            if (jsonObject != null) {
                String statue = jsonObject.getString("status");
                // A non-"0" status whose id is anything other than "83.2" shows nothing. A reply
                // lacking "id" throws and shows the check-number toast.
                if (statue != null && statue.equals("0")) {
                    Intent checkIntent = new Intent(activity,
                            c_user_info_setting_bang_phone_check.class);
                    checkIntent.putExtra("phone_number", activity.mobile);
                    checkIntent.putExtra("goto_flag", activity.gotoFlag);
                    // The entry is added before startActivity, so it exists by the time the check
                    // screen runs. CancelVerifyClickListener clears the list on back.
                    c_user_info_setting_bang_phone_check
                            .pendingItems.add(activity);
                    UiHelper.startActivity(activity,
                            Boolean.valueOf(false), checkIntent);
                } else if ("83.2".equals(jsonObject.getString("id"))) {
                    UiHelper.showToast(
                            activity.getApplicationContext(),
                            activity.resources.getString(R.string.ban_exist));
                }
            } else {
                UiHelper.showToast(
                        activity.getApplicationContext(),
                        activity.resources.getString(R.string.check_phone_number));
            }
        } catch (Exception e) {
            UiHelper.showToast(
                    activity.getApplicationContext(),
                    activity.resources.getString(R.string.check_phone_number));
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure() {
        activity.dismissProgressDialog();
        UiHelper.showToast(
                activity.getApplicationContext(),
                activity.resources.getString(R.string.check_phone_number));
    }
}
