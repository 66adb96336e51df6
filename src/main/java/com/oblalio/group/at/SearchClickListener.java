/*
 * Runs a server search for the typed text when the search button is tapped. Empty text is ignored.
 */
package com.oblalio.group.at;

import android.text.TextUtils;
import android.view.View;

import com.oblalio.library.util.DeviceUtils;

final class SearchClickListener implements android.view.View.OnClickListener
{
    final c_at_fans_list activity;

    SearchClickListener(c_at_fans_list c_at_fans_list1)
    {
        activity = c_at_fans_list1;
    }

    @Override
    public final void onClick(View view)
    {
        String s = activity.searchEdit.getText().toString();
        if(s != null && !TextUtils.isEmpty(s))
        {
            // A new search empties the filtered list, resets paging to page 1, clears the request
            // flags, and then requests with the third argument true.
            activity.filteredFriends.clear();
            DeviceUtils.hideSoftInput(activity.getApplicationContext(), activity.searchEdit);
            activity.page = 1;
            activity.requesting = false;
            activity.searching = false;
            activity.requestFriends(s, false, true);
        }
    }
}
