/*
 * Updates the remaining-character counter on c_user_info_setting_update_name as the nickname
 * changes, then refreshes the confirm state with checkRightTextStatus.
 */
package com.oblalio.group.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 昵称输入时更新剩余字数
 */
final class NicknameTextWatcher implements TextWatcher {
    final c_user_info_setting_update_name activity;

    NicknameTextWatcher(c_user_info_setting_update_name activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // An empty field shows the full maxLength.
        if (editable.toString().length() <= 0) {
            activity.countText.setText("" + activity.maxLength);
        } else {
            // Only trimmed characters count: with maxLength 16, " ab " shows 14.
            activity.countText.setText("" + (activity.maxLength - editable.toString().trim().length()));
        }
        activity.checkRightTextStatus();
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {}
}
