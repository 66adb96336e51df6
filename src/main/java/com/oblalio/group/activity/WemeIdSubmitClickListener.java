/*
 * Validates the typed Weme ID and passes it to the activity's submitWemeId.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

/**
 * Submit button handler in c_user_weme_id.
 */
final class WemeIdSubmitClickListener implements View.OnClickListener {

    final c_user_weme_id activity;

    WemeIdSubmitClickListener(c_user_weme_id target) {
        this.activity = target;
    }

    @Override
    public final void onClick(View view) {
        // Trimming and then removing every space character turns " ab cd ef " into "abcdef", which
        // has length 6.
        String wemeId = activity.wemeIdEdit.getText().toString().trim()
            .replaceAll(" ", "");
        if ("".equals(wemeId) && wemeId.length() > 0) {
            UiHelper.showToast(activity.getApplicationContext(),
                    activity.resources.getString(R.string.comm_commit_null));
            return;
        }
        // Only ids longer than five characters are submitted; "abcd", or an empty field, reaches
        // the weme_id_show toast below.
        if (wemeId.length() > 5) {
            activity.submitWemeId(wemeId);
            return;
        }
        UiHelper.showToast(activity.getApplicationContext(),
                activity.resources.getString(R.string.weme_id_show));
    }

}
