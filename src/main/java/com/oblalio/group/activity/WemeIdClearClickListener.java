/*
 * On click empties wemeIdEdit by setting null text and hides clearImage with visibility 8.
 */
package com.oblalio.group.activity;

import android.view.View;

/**
 * Clear button handler in c_user_weme_id.
 */
final class WemeIdClearClickListener implements View.OnClickListener {

    final c_user_weme_id activity;

    WemeIdClearClickListener(c_user_weme_id target) {
        this.activity = target;
    }

    @Override
    public final void onClick(View view) {
        activity.wemeIdEdit.setText(null);
        activity.clearImage.setVisibility(8);
    }

}
