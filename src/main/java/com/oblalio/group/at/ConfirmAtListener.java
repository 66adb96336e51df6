/*
 * Confirm button of the picker: hides the soft keyboard if it is open and finishes with result -1
 * (RESULT_OK), returning the current picks to the caller.
 */
package com.oblalio.group.at;

import android.view.View;

import com.oblalio.library.util.DeviceUtils;

final class ConfirmAtListener implements View.OnClickListener
{
    final c_at_fans_list activity;

    ConfirmAtListener(c_at_fans_list c_at_fans_list1)
    {
        activity = c_at_fans_list1;
    }

    @Override
    public final void onClick(View view)
    {
        if(DeviceUtils.isInputMethodActive(activity.getApplicationContext()))
            DeviceUtils.hideSoftInput(activity.getApplicationContext(), activity.searchEdit);
        activity.finishWithResult(-1);
    }
}
