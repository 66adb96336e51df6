/*
 * Forwards clicks on the view it is attached to into thirds_party_bang_success by calling
 * toggleShare on the activity given at construction.
 */
package com.oblalio.group.activity;

import android.view.View;

/**
 * Handler handling the main button click in thirds_party_bang_success.
 */
final class BangSuccessActionListener implements View.OnClickListener {

    final thirds_party_bang_success activity;

    BangSuccessActionListener(thirds_party_bang_success target) {
        this.activity = target;
    }

    @Override
    public final void onClick(View view) {
        activity.toggleShare();
    }

}
