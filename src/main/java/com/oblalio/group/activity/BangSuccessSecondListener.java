/*
 * On click asks thirds_party_bang_success to show its stop dialog, which
 * BangSuccessDismissListener closes and BangSuccessBindCallback dismisses after a successful
 * unbind.
 */
package com.oblalio.group.activity;

import android.view.View;

/**
 * Handler handling the second button click
 * in thirds_party_bang_success.
 */
final class BangSuccessSecondListener implements View.OnClickListener {

    final thirds_party_bang_success activity;

    BangSuccessSecondListener(thirds_party_bang_success target) {
        this.activity = target;
    }

    @Override
    public final void onClick(View view) {
        activity.showStopDialog();
    }

}
