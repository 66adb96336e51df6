/*
 * On click closes c_user_weme_id through its finishWithAnimation method, discarding any
 * unsubmitted text without sending it.
 */
package com.oblalio.group.activity;

import android.view.View;

/**
 * Back/close button handler in c_user_weme_id.
 */
final class WemeIdActionClickListener implements View.OnClickListener {

    final c_user_weme_id activity;

    WemeIdActionClickListener(c_user_weme_id target) {
        this.activity = target;
    }

    @Override
    public final void onClick(View view) {
        activity.finishWithAnimation();
    }

}
