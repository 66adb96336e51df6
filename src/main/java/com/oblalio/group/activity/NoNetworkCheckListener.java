/*
 * Click handler on the no-network screen that reloads only when a network is now available.
 * Otherwise the tap does nothing.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.library.util.DeviceUtils;

final class NoNetworkCheckListener implements View.OnClickListener {
    final c_app_nonetwork activity;

    NoNetworkCheckListener(c_app_nonetwork activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (DeviceUtils.isNetworkAvailable(this.activity)) {
            this.activity.reload();
        }
    }
}
