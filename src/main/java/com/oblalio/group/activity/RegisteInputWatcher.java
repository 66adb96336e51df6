/*
 * After each edit of the watched field, shows the clear button only while the text is non-empty.
 * It then asks the activity to re-evaluate its submit button.
 */
package com.oblalio.group.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class RegisteInputWatcher implements TextWatcher {
    final c_user_registe activity;

    RegisteInputWatcher(c_user_registe activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s.toString().length() <= 0) {
            this.activity.clearButton.setVisibility(View.GONE);
        } else {
            this.activity.clearButton.setVisibility(View.VISIBLE);
        }
        // This runs on every change, including one that leaves the field empty.
        this.activity.updateSubmitButton();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
