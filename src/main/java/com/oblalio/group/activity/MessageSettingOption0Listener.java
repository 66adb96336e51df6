/*
 * On click stores message type "0" and only then refreshes the screen, so the refresh runs after
 * the new type has been saved.
 */
package com.oblalio.group.activity;

import android.view.View;

/**
 * Selects message type "0" in show_message_setting.
 */
final class MessageSettingOption0Listener implements View.OnClickListener {

    final show_message_setting activity;

    MessageSettingOption0Listener(show_message_setting target) {
        this.activity = target;
    }

    @Override
    public final void onClick(View view) {
        activity.saveMessageType("0");
        activity.refreshMessageSetting();
    }

}
