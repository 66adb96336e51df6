/*
 * Click handler that finishes the exit activity and does nothing else.
 */
package com.oblalio.group.activity;

import android.view.View;

final class ExitListener implements View.OnClickListener {
    final c_app_exit activity;

    ExitListener(c_app_exit activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
