/*
 * Ends show_message_setting through its finishWithAnimation method on click; unlike the option
 * listeners, it saves no message type first.
 */
package com.oblalio.group.activity;

import android.view.View;

/**
 * Back/finish button handler for show_message_setting.
 */
final class MessageSettingBackClickListener implements View.OnClickListener {

    final show_message_setting activity;

    MessageSettingBackClickListener(show_message_setting target) {
        this.activity = target;
    }

    @Override
    public final void onClick(View view) {
        activity.finishWithAnimation();
    }

}
