/*
 * On click starts the activity's requestBang call; this listener holds no state beyond the
 * activity passed to its constructor.
 */
package com.oblalio.group.activity;

import android.view.View;

/**
 * Handler handling the third button click
 * in thirds_party_bang_success.
 */
final class BangSuccessThirdListener implements View.OnClickListener {

    final thirds_party_bang_success activity;

    BangSuccessThirdListener(thirds_party_bang_success target) {
        this.activity = target;
    }

    @Override
    public final void onClick(View view) {
        activity.requestBang();
    }

}
