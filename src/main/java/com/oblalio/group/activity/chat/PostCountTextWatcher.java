/*
 * Only onTextChanged does any work; the other two callbacks are empty. On every change it looks up
 * the send button by id and rewrites the counter against a limit of 140 characters.
 */
package com.oblalio.group.activity.chat;

import android.text.Editable;
import android.text.TextWatcher;

import com.oblalio.im.R;

/**
 * Keeps the send button highlight and the remaining-character counter in step with the input text.
 */
final class PostCountTextWatcher implements TextWatcher {

    final c_fragment_activity_input inputActivity;

    PostCountTextWatcher(c_fragment_activity_input inputActivity) {
        this.inputActivity = inputActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // A null text changes nothing, so the button and the counter keep their previous state.
        if(text != null) {
            if(text.length() > 0) {
                // Any length above zero, even a single space, highlights the button.
                this.inputActivity.findViewById(R.id.trends_botton_send_btn).setBackgroundResource(R.drawable.comm_right_btn_yellow_bg);
            } else {
                // Empty text drops the send button back to a transparent background.
                this.inputActivity.findViewById(R.id.trends_botton_send_btn).setBackgroundResource(R.color.transparent);
            }

            // Remaining count is 140 minus the current length; 150 characters show "-10", since
            // nothing here clamps it.
            this.inputActivity.inputCountView.setText(String.valueOf(140 - text.length()));
        }
    }
}
