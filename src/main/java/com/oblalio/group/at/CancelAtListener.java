/*
 * Cancel button of the picker: hides the soft keyboard if it is open and finishes with result 0
 * (RESULT_CANCELED). The current picks are still returned in the result intent.
 */
package com.oblalio.group.at;

import android.view.View;

import com.oblalio.library.util.DeviceUtils;

final class CancelAtListener implements android.view.View.OnClickListener
{
    final c_at_fans_list activity;

    CancelAtListener(c_at_fans_list c_at_fans_list1)
    {
        activity = c_at_fans_list1;
    }

    @Override
    public final void onClick(View view)
    {
        if(DeviceUtils.isInputMethodActive(activity.getApplicationContext()))
            DeviceUtils.hideSoftInput(activity.getApplicationContext(), activity.searchEdit);
        activity.finishWithResult(0);
    }
}
