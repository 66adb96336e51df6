/*
 * Editor action listener for c_group_search_sub's search box. It reports Enter key events as
 * handled without starting anything, and returns false for actions with no key event.
 */
package com.oblalio.group.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class GroupSearchSubEnterKeyListener implements TextView.OnEditorActionListener {
    final c_group_search_sub activity;

    GroupSearchSubEnterKeyListener(c_group_search_sub activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 66 is the Enter key code
        return event != null && event.getKeyCode() == 66;
    }
}
