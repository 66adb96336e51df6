/*
 * Handles the reply to a Weme ID submission from c_user_weme_id. With status "0" and flag "1", it
 * stores the server's weme_id, updates the user's name record, reports success and closes the
 * screen. With status "0" and any other flag, it hands the typed id to the password page. Error
 * ids, a null reply, an exception and a request failure each end in a commit callback or a
 * dismissed dialog.
 */
package com.oblalio.group.activity;

import android.content.Intent;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.dao.UserInfoDao;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import org.json.JSONObject;

/**
 * Async request callback for Weme ID binding.
 */
final class WemeIdBindCallback implements FeaturedPostCallback {

    final c_user_weme_id activity;

    /**
     * The id as typed by the user; only the password-page branch uses it, while the success branch
     * uses the server's weme_id.
     */
    final String wemeId;

    WemeIdBindCallback(c_user_weme_id target, String wemeId) {
        this.activity = target;
        this.wemeId = wemeId;
    }

    @Override
    public final void onSuccess(String response) {
        try {
            // Parse response
            JSONObject json = JsonUtils.parse(response);
            if (json != null) {
                if ("0".equals(json.getString("status"))) {
                    JSONObject data = json.getJSONObject("content");
                    if ("1".equals(data.getString("flag"))) {
                        // Cache the weme id
                        PreferenceUtils.putString(activity.getApplicationContext(),
                                "weme_id", data.getString("weme_id"));
                        // Update user's name
                        String userId = LoginUtil.getUserId(activity);
                        // Writes the same weme_id into the user_name field of the current user's
                        // stored row.
                        UserInfoDao.updateUserField(activity, userId,
                                "user_name", data.getString("weme_id"));
                        activity.onCommitSuccess();
                        activity.syncThirdPartyBindings();
                        // Done, finish with animation
                        UiHelper.finishWithAnimation(activity,
                                R.anim.activity_finish_enter,
                                R.anim.activity_finish_exit);
                        // Each branch returns, so the trailing onCommitFail call is reached only
                        // when the reply parses to null.
                        return;
                    }
                    // Otherwise a password has to be set as well
                    activity.dismissProgressDialog();
                    // The activity is added to the static pendingItems list of
                    // c_user_info_setting_password before that screen starts.
                    c_user_info_setting_password.pendingItems.add(activity);
                    // Send to password page
                    Intent passwordIntent = new Intent(activity,
                            c_user_info_setting_password.class);
                    // Pass the weme id
                    passwordIntent.putExtra("weme_Id", wemeId);
                    // Extra keys are case-sensitive: the id goes under "weme_Id" with a capital I.
                    passwordIntent.putExtra("goto_type", "0");
                    UiHelper.startActivity(activity, false, passwordIntent);
                    return;
                }
                // Got some error code
                String errorCode = json.getString("id");
                // Error ids other than 75.2 and 75.3 are reported as a commit failure.
                if ("75.2".equals(errorCode)) {
                    // Id 75.2 only closes the progress dialog, with no commit callback.
                    activity.dismissProgressDialog();
                } else if ("75.3".equals(errorCode)) {
                    activity.onCommitExist();
                } else {
                    activity.onCommitFail();
                }
                return;
            }
            // Response was null, assume commit failed
            activity.onCommitFail();
        } catch (Exception e) {
            activity.onCommitFail();
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure() {
        activity.onCommitFail();
    }

}
