/*
 * Click handler for the title bar's elite-ties entry. Members of an editable group go to the elite
 * ties screen with the current group's id as group_id; anyone else gets the join dialog instead.
 */
package com.oblalio.group.activity.chat;

import android.content.Intent;
import android.view.View;

import com.oblalio.group.activity.c_group_elite_ties;
import com.oblalio.im.R;

final class EliteTiesClickListener implements android.view.View.OnClickListener {

	EliteTiesClickListener(GroupTitleFragment GroupTitleFragment) {
		fragment = GroupTitleFragment;
	}

	public void onClick(View v) {
		if (fragment.isEditableGroup()) {
			Intent intent = new Intent(fragment.getActivity(), c_group_elite_ties.class);
			intent.putExtra("group_id", fragment.currentGroup.getId());
			fragment.startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
		} else {
			fragment.joinGroup(fragment.getCurrentGroup());
		}
	}

	private final GroupTitleFragment fragment;
}
