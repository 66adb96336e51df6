/*
 * Callback for adding a friend from the MayKnowPeople screen. Progress strings go to
 * updateFriendState, cancellation shows the add-friend failure toast, and success and failure do
 * nothing.
 */
package com.oblalio.group.activity;

import com.oblalio.group.util.Callback;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

//添加好友的监听器
final class FriendAddListener implements Callback{
	final MayKnowPeople peopleActivity;

	FriendAddListener(final MayKnowPeople people) {
		super();
		peopleActivity = people;
	}

	@Override
	public void onSuccess(String str) {
		
	}

	@Override
	public void onFailure() {
		
	}

	@Override
	public void onProgress(String str) {
		// Guards against a null screen passed to the constructor.
		if (peopleActivity != null) {
			peopleActivity.updateFriendState(str);
		}
	}

	@Override
	public void onCancel() {
		if (peopleActivity != null) {
			UiHelper.showToast(peopleActivity.getApplicationContext(),
					peopleActivity.getString(R.string.add_friend_fail));
		}
	}
}
