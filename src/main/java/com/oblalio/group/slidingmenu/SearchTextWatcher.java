/*
 * After each edit, posts an IntValue on the default EventBus that tells whether the watched text
 * is empty: 1 for non-empty and 0 for empty. DrawerHomeActivity.onEvent turns 0 into a disabled
 * right top-bar button and 1 into an enabled one.
 */
package com.oblalio.group.slidingmenu;

import android.text.Editable;
import android.text.TextWatcher;

import com.oblalio.group.bean.IntValue;

import de.greenrobot.event.EventBus;

final class SearchTextWatcher implements TextWatcher {
    final FeedbackFragment feedbackFragment;

    SearchTextWatcher(FeedbackFragment fragment) {
        feedbackFragment = fragment;
    }


    @Override
    public final void afterTextChanged(Editable edit) {
        if (edit.toString().length() > 0) {
            EventBus.getDefault().post(new IntValue(1));
        } else {
            EventBus.getDefault().post(new IntValue(0));
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
    }
}
