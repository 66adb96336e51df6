/*
 * Editor action listener for c_group_search's search box. It reports Enter key events as handled
 * without starting anything itself, and returns false for actions that arrive with no key event.
 */
package com.oblalio.group.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class GroupSearchEnterKeyListener implements TextView.OnEditorActionListener {
    final c_group_search activity;

    GroupSearchEnterKeyListener(c_group_search activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 66 is the Enter key code
        return event != null && event.getKeyCode() == 66;
    }
}
