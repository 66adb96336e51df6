/*
 * Clear button of the phone field. It hides the clear icon and empties the field.
 * PhoneNumberFormatWatcher then sees empty text and keeps the icon hidden.
 */
package com.oblalio.group.activity;

import android.view.View;

final class ClearPhoneClickListener implements View.OnClickListener {

    final c_user_info_setting_bang_phone activity;

    ClearPhoneClickListener(c_user_info_setting_bang_phone activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.clearImage.setVisibility(View.GONE);
        activity.phoneEdit.setText(null);
    }
}
