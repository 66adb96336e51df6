/*
 * Post callback for the exit screen whose success and failure handlers both do nothing, so the
 * reply is discarded.
 */
package com.oblalio.group.activity;

import com.oblalio.group.callback.FeaturedPostCallback;

final class ExitDialogCallback implements FeaturedPostCallback {
    final c_app_exit activity;

    ExitDialogCallback(c_app_exit activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String content) {

    }

    @Override
    public final void onFailure() {

    }
}
