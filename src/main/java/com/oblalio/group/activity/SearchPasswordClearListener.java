/*
 * Empties the phone field and hides its clear icon when clicked. The text is set to null rather
 * than to an empty string.
 */
package com.oblalio.group.activity;

import android.view.View;

/**
 * 输入框清理事件CLICK
 */
final class SearchPasswordClearListener implements View.OnClickListener {
    final c_user_search_password activity;

    SearchPasswordClearListener(c_user_search_password activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.phoneEdit.setText(null);
        this.activity.clearImage.setVisibility(View.GONE);
    }
}
