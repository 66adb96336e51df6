/*
 * Completes a Renren login for thirds_party_renren. On success it hides progress, loads the cover
 * when a Weme ID exists, copies weme_id into an empty nickname preference and opens the home
 * screen. On failure it reads the stored loging_type_error value to choose a retry or a timeout
 * toast.
 */
package com.oblalio.group.activity;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.util.ImageLoader;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.im.R;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

/**
 * Async request callback after loading a user's Renren info.
 */
final class ThirdsRenrenLoginCallback implements FeaturedPostCallback {

    final thirds_party_renren activity;

    ThirdsRenrenLoginCallback(thirds_party_renren target) {
        this.activity = target;
    }

    @Override
    public final void onSuccess(String response) {
        activity.dismissProgress();
        // Check if user has Weme ID
        if (GroupHelper.hasWemeId(activity.getApplicationContext())) {
            ImageLoader.loadCover(activity, 1, 4);
        }
        // Check if we have a nickname yet, and open the home screen
        String nickname = PreferenceUtils.getString2(
                activity.getApplicationContext(), "nickname");
        // For example, an empty stored nickname becomes the stored weme_id value before the home
        // screen opens.
        if ("".equals(nickname) || nickname.length() <= 0) {
            String wemeId = PreferenceUtils.getString2(
                    activity.getApplicationContext(), "weme_id");
            PreferenceUtils.putString(
                    activity.getApplicationContext(), "nickname", wemeId);
        }
        // Wrap up
        IntentLauncher.openHome(activity);
    }

    @Override
    public final void onFailure() {
        String errorType = PreferenceUtils.getString2(
                activity.getApplicationContext(), "loging_type_error");
        // Type "4" calls postStatus without dismissing progress; type "3" dismisses progress and
        // shows a timeout toast; any other value leaves progress showing.
        if ("4".equals(errorType)) {
            activity.postStatus();
        } else if ("3".equals(errorType)) {
            activity.dismissProgress();
            UiHelper.showToast(activity.getApplicationContext(),
                    activity.resources.getString(R.string.loging_request_time));
        }
    }

}
