/*
 * Handles the server's reply to the phone-binding code check for
 * c_user_info_setting_bang_phone_check. Success and failure both close the shared progress dialog
 * first. When status is "0" and content.flag is "1", it saves the bound phone in preferences and
 * finishes the other activities in the static pendingItems list. It then finishes the page, opens
 * c_group_apply, or stays put, depending on the activity's gotoFlag. Unparsable replies,
 * exceptions and transport failures show the ban_fail toast.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.content.Intent;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.im.R;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import org.json.JSONObject;

/**
 * 绑定手机验证码校验结果回调
 */
final class BindPhoneCheckCallback implements FeaturedPostCallback {
    /**
     * Owning activity; its resources, phoneNumber and gotoFlag are read only when the reply
     * arrives, so they must be set before the request is sent.
     */
    final c_user_info_setting_bang_phone_check activity;

    BindPhoneCheckCallback(c_user_info_setting_bang_phone_check activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String response) {
        // The dialog is closed before parsing, so it is gone whichever branch follows, the catch
        // included.
        ProgressHelper.dismiss();
        ProgressHelper.reset();
        try {
            JSONObject json = JsonUtils.parse(response);
            if (json != null) {
                // getString throws when "status" is missing, which lands in the catch and shows
                // ban_fail.
                String status = json.getString("status");
                if (status != null && status.equals("0")) {
                    // A "0" status with any flag other than "1" does nothing beyond closing the
                    // dialog.
                    if ("1".equals(json.getJSONObject("content").getString("flag"))) {
                        UiHelper.showToast(this.activity.getApplicationContext(),
                                this.activity.resources.getString(R.string.ban_success));
                        // The type is stored as "1" and the phone as the number entered on this
                        // page.
                        PreferenceUtils.putString(this.activity.getApplicationContext(), "bind_mobile_type", "1");
                        PreferenceUtils.putString(this.activity.getApplicationContext(), "bind_mobile_phone", this.activity.phoneNumber);
                        // 关闭绑定流程中打开的其它页面
                        int size = c_user_info_setting_bang_phone_check.pendingItems.size();
                        // Null entries and this activity itself are skipped here, because this
                        // page is finished or kept by the gotoFlag branch below.
                        for (int i = 0; i < size; i++) {
                            if (c_user_info_setting_bang_phone_check.pendingItems.get(i) != null
                                    && c_user_info_setting_bang_phone_check.pendingItems.get(i) != this.activity) {
                                ((Activity) c_user_info_setting_bang_phone_check.pendingItems.get(i)).finish();
                            }
                        }
                        // Clearing after the loop also drops this activity's own entry if it was
                        // listed.
                        c_user_info_setting_bang_phone_check.pendingItems.clear();
                        // gotoFlag "0" records is_open_phone_bang and then still reaches the
                        // finish-with-animation branch, because "0" fails the test below.
                        if ("0".equals(this.activity.gotoFlag)) {
                            PreferenceUtils.putString(this.activity.getApplicationContext(), "is_open_phone_bang", "ok");
                        }
                        if (!"0".equals(this.activity.gotoFlag) && !"1".equals(this.activity.gotoFlag)) {
                            // gotoFlag "2" finishes this page and starts c_group_apply from it;
                            // any value other than "0", "1" or "2" leaves the page open.
                            if ("2".equals(this.activity.gotoFlag)) {
                                Activity current = this.activity;
                                Intent intent = new Intent(current, c_group_apply.class);
                                current.finish();
                                UiHelper.startActivity(current, Boolean.valueOf(true), intent);
                            }
                        } else {
                            UiHelper.finishWithAnimation(this.activity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
                        }
                    }
                } else if ("53.2".equals(json.getString("id"))) {
                    UiHelper.showToast(this.activity.getApplicationContext(), this.activity.resources.getString(R.string.ban_exist));
                }
            } else {
                // A reply that JsonUtils cannot parse counts as a failed bind.
                UiHelper.showToast(this.activity.getApplicationContext(), this.activity.resources.getString(R.string.ban_fail));
            }
        } catch (Exception e) {
            UiHelper.showToast(this.activity.getApplicationContext(), this.activity.resources.getString(R.string.ban_fail));
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure() {
        // A transport failure closes the dialog and shows the same ban_fail message as a bad
        // reply.
        ProgressHelper.dismiss();
        ProgressHelper.reset();
        UiHelper.showToast(activity.getApplicationContext(), activity.resources.getString(R.string.ban_fail));
    }
}
