/*
 * Drives thirds_party_kaixin from handler messages, reached through a weak reference so nothing
 * runs once the activity is collected. Message 3 copies the first four values of friendList into
 * activity fields, then runs the step that gotoStatus selects. Message 5 falls back to the web
 * auth page after a network error, and message 4 sends a type "3" notification after a successful
 * share.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.oblalio.group.share.ShareItem;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

import java.lang.ref.WeakReference;

/**
 * Handler holding a weak reference to thirds_party_kaixin.
 */
final class ThirdsKaixinHandler extends Handler {

    private final WeakReference activityRef;

    public ThirdsKaixinHandler(Activity context) {
        activityRef = new WeakReference(context);
    }

    @Override
    public final void handleMessage(Message msg) {
        thirds_party_kaixin activity =
                (thirds_party_kaixin) activityRef.get();
        if (activity != null) {
            // Message 3 is ignored with fewer than four items, leaving the cached fields unchanged
            // and running no gotoStatus step.
            if (msg.what == 3) {
                // The reads below use indexes 0 to 3, so at least four items are required.
                if (activity.friendList.size() > 3) {
                    // Cache relevant response info
                    activity.userId =
                            ((ShareItem) activity.friendList.get(0)).value;
                    activity.shareTitle =
                            ((ShareItem) activity.friendList.get(1)).value;
                    activity.shareContent =
                            ((ShareItem) activity.friendList.get(2)).value;
                    activity.shareImageUrl =
                            ((ShareItem) activity.friendList.get(3)).value;
                    // Each status is tested in its own if and gotoStatus is read again each time,
                    // so a step that changes gotoStatus could trigger a later branch; a value
                    // outside "0" to "3" does nothing.
                    if ("0".equals(activity.gotoStatus)) {
                        activity.loadUserInfo();
                    }
                    if ("1".equals(activity.gotoStatus)) {
                        activity.postShare();
                    }
                    if ("2".equals(activity.gotoStatus)) {
                        activity.finishWithSuccess();
                    }
                    if ("3".equals(activity.gotoStatus)) {
                        activity.fetchStatus();
                    }
                }
            } else {
                // Show browser auth page after network error
                if (msg.what == 5) {
                    activity.dismissProgress();
                    UiHelper.showToast(activity,
                            activity.resources.getString(
                                    R.string.kaixin_network_show));
                    // Visibility 0 shows the web view and 8 hides the native layout; this happens
                    // before the web view is configured and the auth page is loaded.
                    activity.webView.setVisibility(0);
                    activity.contentLayout.setVisibility(8);
                    activity.prepareWebView();
                    activity.loadAuthPage();
                }
                // shareStatus is null-checked before equals, so message 4 arriving before any
                // share result is ignored.
                if (msg.what == 4 && activity.shareStatus != null
                        && activity.shareStatus.equals("ok")
                        && GroupHelper.hasWemeId(activity)) {
                    GroupHelper.sendTypeNotification(activity, "3");
                }
            }
        }
    }

}
