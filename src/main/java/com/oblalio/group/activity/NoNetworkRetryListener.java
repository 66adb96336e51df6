/*
 * Retry handler on the no-network screen that reloads right away, without checking connectivity
 * first.
 */
package com.oblalio.group.activity;

import android.view.View;

final class NoNetworkRetryListener implements View.OnClickListener {
    final c_app_nonetwork activity;

    NoNetworkRetryListener(c_app_nonetwork activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.reload();
    }
}
