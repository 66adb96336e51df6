/*
 * Click handler in the contact list that opens the search result screen through IntentLauncher,
 * using the fragment's current activity.
 */
package com.oblalio.group.slidingmenu;

import android.view.View;

import com.oblalio.group.util.IntentLauncher;

final class OpenSearchClickListener implements View.OnClickListener {
    final ContactListFragment fragment;

    OpenSearchClickListener(ContactListFragment contactListFragment) {
        fragment = contactListFragment;
    }

    @Override
    public final void onClick(View v) {
        IntentLauncher.openSearchResult(fragment.getActivity());
    }
}
