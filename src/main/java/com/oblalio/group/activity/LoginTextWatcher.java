/*
 * Watches the login account field. After each edit it shows the clear-input button only when the
 * text is non-empty, then calls the activity's onAccountChanged.
 */
package com.oblalio.group.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

// 输入框数据输入监听器
final class LoginTextWatcher implements TextWatcher {
    final c_user_login loginActivity;

    LoginTextWatcher(final c_user_login login) {
        super();
        loginActivity = login;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    public void afterTextChanged(Editable s) {
        // An empty field hides the button with GONE, so the button also takes no layout space.
        if (s.toString().length() <= 0) {
            loginActivity.clearInputView.setVisibility(View.GONE);
        } else {
            loginActivity.clearInputView.setVisibility(View.VISIBLE);
        }
        loginActivity.onAccountChanged();
    }
}
