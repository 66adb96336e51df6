/*
 * Handles the reply to a Kaixin account request for thirds_party_kaixin. A status of "0" leads to
 * loadUserInfo; unless wemeno is "ok", it first caches the returned user_id and weme_no and sets
 * share status 0. Any other outcome dismisses the progress dialog, with a toast for a known
 * duplicate or an unreadable reply.
 */
package com.oblalio.group.activity;

import com.oblalio.im.R;
import com.oblalio.library.callback.StringCallback;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import org.json.JSONObject;

/**
 * Async request callback for Kaixin info.
 */
final class ThirdsKaixinRegisterCallback implements StringCallback {

    final thirds_party_kaixin activity;

    ThirdsKaixinRegisterCallback(thirds_party_kaixin target) {
        this.activity = target;
    }

    @Override
    public final void onResult(String response) {
        try {
            // Try to parse response as JSON
            JSONObject json = JsonUtils.parse(response);
            if (json != null) {
                // Check if there was an error or not
                if (json.getString("status").toString().equals("0")) {
                    JSONObject data = json.getJSONObject("content");
                    // A missing "wemeno" or "userid" key throws JSONException, which the catch
                    // turns into a dismissed progress dialog.
                    if (data.getString("wemeno").equals("ok")) {
                        activity.loadUserInfo();
                    // Cache info and load user
                    } else {
                        PreferenceUtils.putString(
                                activity.getApplicationContext(), "user_id",
                                    data.getString("userid"));
                        PreferenceUtils.putString(
                                activity.getApplicationContext(), "weme_no",
                                data.getString("wemeno"));
                        activity.setShareStatus(0);
                        activity.loadUserInfo();
                    }
                } else {
                    activity.dismissProgress();
                    // Account already registered, show relevant error
                    String errorCode = json.getString("id");
                    // Other error ids only dismiss the progress dialog, with no message shown.
                    if ("47.2".equals(errorCode)) {
                        UiHelper.showToast(
                                activity.getApplicationContext(),
                                activity.resources
                                    .getString(R.string.other_register_exist));
                    }
                }
            } else {
                // Could not parse the response, assume it failed
                UiHelper.showToast(
                        activity.getApplicationContext(),
                        activity.resources
                            .getString(R.string.thirds_get_info));
                // Here the toast is shown before dismissing, the reverse of the error branch
                // above.
                activity.dismissProgress();
            }
        } catch (Exception e) {
            // Hide the loading progress dialog
            activity.runOnUiThread(
                    new ThirdsKaixinHideLoadingRunnable(this));
            // Here dismissal is posted via runOnUiThread with a helper runnable, while the other
            // branches call it directly.
            e.printStackTrace();
        }
    }

    @Override
    public final void onError() {
        // A failed request only hides the progress dialog; no toast is shown.
        activity.dismissProgress();
    }

}
