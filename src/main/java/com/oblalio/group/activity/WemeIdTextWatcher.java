/*
 * Refreshes the finish button of c_user_weme_id after every edit to the watched text. The
 * before-change and on-change callbacks do nothing, so only the finished text triggers a refresh.
 */
package com.oblalio.group.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text input watcher in c_user_weme_id.
 */
final class WemeIdTextWatcher implements TextWatcher {

    final c_user_weme_id activity;

    WemeIdTextWatcher(c_user_weme_id target) {
        this.activity = target;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        activity.refreshFinishButton();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
    }

}
