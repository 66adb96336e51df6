/*
 * Filters the fans list when the search text changes. It acts only after a change, and only once
 * friends has rows. Non-empty text switches the bar to its focused background and calls
 * filterFriends. Empty text restores the normal background and calls showAllFriends.
 */
package com.oblalio.group.at;

import android.text.Editable;
import android.text.TextWatcher;

import com.oblalio.im.R;

final class AtFansSearchWatcher implements TextWatcher
{
    final c_at_fans_list fansList;

    AtFansSearchWatcher(c_at_fans_list fans)
    {
        fansList = fans;
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void afterTextChanged(Editable editable)
    {
        if(fansList.friends.size() > 0)
            if(editable.length() > 0)
            {
                fansList.searchBar.setBackgroundResource(R.drawable.c_group_menber_search_edit_bg_focus);
                fansList.filterFriends(editable.toString());
            } else
            {
                // If the full list is not yet completely paged in, clearing requesting re-enables
                // loadMore, which a short search page may have blocked.
                if(!fansList.loaded)
                    fansList.requesting = false;
                fansList.searchBar.setBackgroundResource(R.drawable.c_group_menber_search_edit_bg);
                fansList.showAllFriends();
            }
    }
}
