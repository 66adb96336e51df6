/*
 * Close button handler for the exit screen. It disables the button before calling closeApp, so
 * repeated taps cannot start a second close.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;

final class ExitCloseListener implements View.OnClickListener {
    final c_app_exit activity;

    ExitCloseListener(c_app_exit activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.findViewById(R.id.exit_btn_close).setEnabled(false);
        this.activity.closeApp();
    }
}
