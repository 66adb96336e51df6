/*
 * Formats a phone number as it is typed by putting a space after the third digit and another after
 * the seventh. It also toggles the clear icon and refreshes the send button. beforeTextChanged
 * saves the previous text in the activity's placeholder, so onTextChanged can tell growth from
 * deletion; only growth is reformatted.
 */
package com.oblalio.group.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入手机号对数字进行格式化
 */
final class PhoneFormatWatcher implements TextWatcher {
    final c_user_search_password activity;

    PhoneFormatWatcher(c_user_search_password activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.activity.placeholder = s.toString();
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().length() <= 0) {
            this.activity.clearImage.setVisibility(View.GONE);
        } else {
            // Deletions and same-length replacements return here, which skips both the formatting
            // and the send-button update below.
            if (s.toString().length() <= this.activity.placeholder.length()) {
                return;
            }
            int totalNum = s.toString().length();
            String origin = this.activity.phoneEdit.getText().toString();
            int selection = this.activity.phoneEdit.getSelectionEnd();
            // Lengths 4 to 7: if index 3 is not a space, spaces are stripped and one is put back
            // at 3, e.g. "1231" becomes "123 1". Length 8 is left as is.
            if (totalNum > 3 && totalNum < 8) {
                String thirdStr = origin.substring(3, 4);
                if (!thirdStr.equals(" ")) {
                    StringBuffer buffer = new StringBuffer(origin.replace(" ", ""));
                    buffer.insert(3, " ");
                    // setText re-enters this watcher. On that pass the checked index already holds
                    // a space, so nothing more changes. The selection moves one place to step past
                    // the inserted space.
                    this.activity.phoneEdit.setText(buffer.toString());
                    this.activity.phoneEdit.setSelection(selection + 1);
                }
            } else if (totalNum >= 9) {
                String ninthStr = origin.substring(8, 9);
                boolean modify = false;
                StringBuffer buffer = new StringBuffer(origin.replace(" ", ""));
                buffer.insert(3, " ");
                if (!ninthStr.equals(" ")) {
                    modify = true;
                    buffer.insert(8, " ");
                }
                if (modify) {
                    this.activity.phoneEdit.setText(buffer.toString());
                    this.activity.phoneEdit.setSelection(selection + 1);
                }
            }
            this.activity.clearImage.setVisibility(View.VISIBLE);
        }
        this.activity.updateSendButton();
    }
}
