/*
 * Text watcher on the verification code field that calls checkOkTextStatus after every change,
 * including deletions and setText. The before-change and on-change callbacks are empty, so only
 * the final text matters.
 */
package com.oblalio.group.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class VerifyCodeInputWatcher implements TextWatcher {

    final c_user_info_setting_bang_phone_check activity;

    VerifyCodeInputWatcher(c_user_info_setting_bang_phone_check activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.checkOkTextStatus();
    }

    @Override
    public final void beforeTextChanged(CharSequence s,
                                        int start, int count, int after) {
        // no-op
    }

    @Override
    public final void onTextChanged(CharSequence s,
                                    int start, int before, int count) {
        // no-op
    }
}
