/*
 * Handles the server reply to a third-party unbind request for thirds_party_bang_success. On a
 * status of "0" it closes the stop dialog and clears the local session of whichever service
 * thirdsType names. It then resets the bind state and reshows the share dialog. Other statuses and
 * failures end in a dialog or a failure toast.
 */
package com.oblalio.group.activity;

import android.content.Context;

import com.kaixin.connect.Kaixin;
import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.share.ImageUploadHelper;
import com.oblalio.group.share.RenrenShareManager;
import com.oblalio.group.share.TokenStorage;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.util.JsonUtils;

import org.json.JSONObject;

/**
 * Async request callback for unbinding a third-party account.
 */
final class BangSuccessBindCallback implements FeaturedPostCallback {

    final thirds_party_bang_success activity;

    BangSuccessBindCallback(thirds_party_bang_success target) {
        this.activity = target;
    }

    @Override
    public final void onSuccess(String response) {
        try {
            // The progress indicator is dismissed before parsing, so it closes even when the reply
            // is unreadable or null.
            activity.dismissProgress();
            // Parse response
            JSONObject json = JsonUtils.parse(response);
            // A null parse result ends the call with no toast.
            if (json != null) {
                // Check for error
                String errorStatus = json.getString("status");
                if (errorStatus != null && errorStatus.equals("0")) {
                    // Hide the stop dialog
                    activity.stopDialog.dismiss();
                    // Weibo
                    if ("1".equals(activity.thirdsType)) {
                        GroupHelper.logoutWeibo(activity);
                        // Clear stored access token
                        TokenStorage.clear(activity);
                    // Tencent Weibo
                    } else if ("2".equals(activity.thirdsType)) {
                        com.tencent.weibo.sdk.android.a.b.j.a((Context) activity);
                    // Kaixin
                    } else if ("3".equals(activity.thirdsType)) {
                        ImageUploadHelper.getInstance();
                        Kaixin.getInstance().clearStorage(activity);
                    // Renren
                    } else if ("4".equals(activity.thirdsType)) {
                        RenrenShareManager.getInstance();
                        RenrenShareManager.getRenren(activity).b(activity);
                    }
                    // Runs after the per-service cleanup; a thirdsType outside "1" to "4" skips
                    // cleanup but still clears the bind state and reshows the share dialog.
                    activity.clearBindState();
                    activity.showShareDialog();
                } else {
                    ProgressHelper.getInstance();
                    ProgressHelper.dismiss();
                    String errorCode = json.getString("id");
                    // Only error id "63.2" shows a dialog; any other id only dismisses progress.
                    if ("63.2".equals(errorCode)) {
                        activity.showOnlyDialog();
                    }
                }
            }
        } catch (Exception e) {
            // A missing "status" or "id" key makes getString throw, which lands here and shows the
            // removal-failure toast.
            e.printStackTrace();
            activity.showRemoveFailToast();
        }
    }

    @Override
    public final void onFailure() {
        activity.dismissProgress();
        activity.showRemoveFailToast();
    }

}
