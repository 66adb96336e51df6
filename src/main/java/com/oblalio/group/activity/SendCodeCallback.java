/*
 * Handles the reply to a verification code request. On status "0" it saves content.verify_info
 * under "content_sms", sets "sms_statue_type" to "1" and keeps content.verify in
 * activity.tempText, which VerifyCodeSubmitClickListener compares with the typed code. A null
 * parse or a network failure posts activity.resetTask to the static sharedHandler.
 */
package com.oblalio.group.activity;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;

import org.json.JSONObject;

final class SendCodeCallback implements FeaturedPostCallback {

    final c_user_info_setting_bang_phone_check activity;

    SendCodeCallback(c_user_info_setting_bang_phone_check activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String result) {
        try {
            JSONObject jsonObject = JsonUtils.parse(result);
            if (jsonObject != null) {
                // A parsed reply with a non-"0" status does nothing. Missing keys are only logged,
                // so tempText keeps its previous value.
                if (jsonObject.getString("status").equals("0")) {
                    jsonObject = jsonObject.getJSONObject("content");
                    PreferenceUtils.putString(
                            activity.getApplicationContext(),
                            "content_sms",
                            jsonObject.getString("verify_info"));
                    PreferenceUtils.putString(
                            activity.getApplicationContext(),
                            "sms_statue_type", "1");
                    activity.tempText = jsonObject.getString("verify");
                }
            } else {
                c_user_info_setting_bang_phone_check
                        .sharedHandler.post(activity.resetTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure() {
        c_user_info_setting_bang_phone_check
                .sharedHandler.post(activity.resetTask);
    }
}
