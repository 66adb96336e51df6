/*
 * Keeps the activity's clear icon and login button background in step with whether the watched
 * field holds any text, after each edit.
 */
package com.oblalio.group.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.oblalio.im.R;

final class ClearButtonTextWatcher implements TextWatcher {
    final c_user_exit_loging activity;

    ClearButtonTextWatcher(c_user_exit_loging activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable content) {
        // Length can't be negative, so this is the empty case: the clear icon is hidden and the
        // button gets the grey background. Any text restores the normal selector and shows the
        // icon.
        if (content.toString().length() <= 0) {
            activity.iv_clearp.setVisibility(View.GONE);
            activity.btn_login.setBackgroundResource(R.drawable.sdk_alipay_btn_green_pressed_gray);
        } else {
            activity.btn_login.setBackgroundResource(R.drawable.sdk_alipay_btn_green_selector);
            activity.iv_clearp.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
