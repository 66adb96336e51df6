/*
 * Result listener for a friend action started from ContactListFragment: success removes the user
 * from the list, and failure or cancel shows a toast. Each branch first checks that the fragment
 * still has an activity, since the result can arrive after it has gone.
 */
package com.oblalio.group.slidingmenu;

import com.oblalio.group.util.MessageCallback;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

final class FriendActionCallback implements MessageCallback {
    final ContactListFragment fragment;

    FriendActionCallback(ContactListFragment contactListFragment) {
        fragment = contactListFragment;
    }

    @Override
    public final void onSuccess(String userId) {
        if (fragment.getActivity() != null) {
            fragment.removeFriend(userId);
        }
    }

    @Override
    public final void onProgress(String userId) {
    }

    @Override
    public final void onFailure() {
        // getString needs an attached fragment, hence isAdded as well as the activity check.
        if (fragment.getActivity() != null && fragment.isAdded()) {
            UiHelper.showToast(fragment.getActivity(), fragment.getString(R.string.delete_friend_fail));
        }
    }

    @Override
    public final void onCancel() {
        if (fragment.getActivity() != null && fragment.isAdded()) {
            UiHelper.showToast(fragment.getActivity(), fragment.getString(R.string.add_friend_fail));
        }
    }
}
