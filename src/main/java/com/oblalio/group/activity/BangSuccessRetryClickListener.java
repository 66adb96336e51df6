/*
 * Closes thirds_party_bang_success through its finishWithAnim method on click, the same exit that
 * BangSuccessHandler takes for message 1.
 */
package com.oblalio.group.activity;

import android.view.View;

/**
 * Click handler that closes thirds_party_bang_success.
 */
final class BangSuccessRetryClickListener implements View.OnClickListener {

    final thirds_party_bang_success activity;

    BangSuccessRetryClickListener(thirds_party_bang_success target) {
        this.activity = target;
    }

    @Override
    public final void onClick(View view) {
        activity.finishWithAnim();
    }

}
