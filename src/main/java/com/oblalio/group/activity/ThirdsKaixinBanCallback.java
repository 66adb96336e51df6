/*
 * Reacts to the three outcomes of a Kaixin bind request for thirds_party_kaixin.
 */
package com.oblalio.group.activity;

import com.oblalio.group.callback.TripleActionCallback;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

/**
 * Async request callback for binding a Kaixin account.
 */
final class ThirdsKaixinBanCallback implements TripleActionCallback {

    final thirds_party_kaixin activity;

    ThirdsKaixinBanCallback(thirds_party_kaixin target) {
        this.activity = target;
    }

    @Override
    public final void onOpen() {
        activity.dismissProgress();
        UiHelper.showToast(activity.getApplicationContext(),
                activity.resources.getString(R.string.ban_success));
        // Opens the bind-success screen with type "3", the same code BangSuccessBindCallback
        // treats as Kaixin when unbinding.
        IntentLauncher.openBangSuccess(activity, false, "3");
    }

    @Override
    public final void onClose() {
        // An already-bound account and a general failure differ only in the string passed to
        // showError.
        activity.showError( R.string.ban_exist);
    }

    @Override
    public final void onUpdate() {
        activity.showError( R.string.ban_fail);
    }

}
