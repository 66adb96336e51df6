package com.oblalio.group.activity;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.im.R;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

/**
 * Async request callback for Kaixin login.
 */
final class ThirdsKaixinLoginCallback implements FeaturedPostCallback {

    final thirds_party_kaixin activity;

    ThirdsKaixinLoginCallback(thirds_party_kaixin target) {
        this.activity = target;
    }

    @Override
    public final void onSuccess(String response) {
        activity.dismissProgress();
        // Check if the user has a Weme ID yet
        if (GroupHelper.hasWemeId(activity.getApplicationContext())) {
            // Status 1 is set only for users who already have a weme id.
            activity.setShareStatus(1);
        }
        // Check if we have a nickname yet
        String nickname = PreferenceUtils.getString2(
                activity.getApplicationContext(), "nickname");
        // When no nickname is stored, the weme id is used instead, so home always has a name to
        // show.
        if ("".equals(nickname) || nickname.length() <= 0) {
            String wemeId = PreferenceUtils.getString2(
                    activity.getApplicationContext(), "weme_id");
            // Fall back to the weme id as nickname
            PreferenceUtils.putString(
                    activity.getApplicationContext(), "nickname", wemeId);
        }
        // Finish up and open up home screen
        IntentLauncher.openHome(activity);
    }

    @Override
    public final void onFailure() {
        String errorType = PreferenceUtils.getString2(
                activity.getApplicationContext(), "loging_type_error");
        // Error type 4 retries through postShare; type 3 is a timeout toast; other types leave the
        // progress showing.
        if ("4".equals(errorType)) {
            activity.postShare();
        } else if ("3".equals(errorType)) {
            activity.dismissProgress();
            UiHelper.showToast(activity.getApplicationContext(),
                    activity.resources.getString(R.string.loging_request_time));
        }
    }

}
