/*
 * Binds user profiles into contact rows for the may-know list on top of LoadMoreAdapter, which
 * owns the items list. Each row gets this adapter as its item and invite listener and the
 * FriendManager as its data callback. Clicks open the user space, while dismiss and update calls
 * find a profile by user id and change the shared list.
 */
package com.oblalio.group.adapter;

import android.app.Activity;

import com.oblalio.group.adapter2.ItemViewHolder;
import com.oblalio.group.adapter2.LoadMoreAdapter;
import com.oblalio.group.activity.MayKnowPeople;
import com.oblalio.group.bean.UserProfile;
import com.oblalio.group.util.FriendManager;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.group.util.LogUtil;
import com.oblalio.group.view.ContactListItem;
import com.oblalio.group.view.InviteCallback;
import com.oblalio.group.view.ItemClickListener;
import com.oblalio.im.R;

import java.util.Iterator;

public final class MayKnowPeopleAdapter extends LoadMoreAdapter implements InviteCallback, ItemClickListener {

	private Activity activity;
	private FriendManager listener;

	public MayKnowPeopleAdapter(Activity activity) {
		// The application context goes to the base class, while the activity is kept for starting
		// screens.
		super(activity.getApplicationContext(), R.layout.contact_list_item_content);
		this.activity = activity;
	}

	public final void setListener(FriendManager listener) {
		this.listener = listener;
	}

	@Override
	protected void bindItem(ItemViewHolder holder, Object item) {
		UserProfile contact = (UserProfile) item;
		ContactListItem view = (ContactListItem) holder.findView(R.id.contact_list_item_layout);
		view.bind(contact, "MayKnowPeople");
		// Unlike the friend list, avatars are disabled in these rows.
		view.setAvatarEnabled(false);
		view.setDataCallback(listener);
		view.setItemListener(this);
		view.setInviteCallback(this);
	}

	@Override
	public void onDismiss(String name) {
		if (items.size() > 0) {
			LogUtil.logWithTag(MayKnowPeople.TAG, "dimiss data:  " + items.size() + ", userId " + name);
			for (Iterator iterator = items.iterator(); iterator.hasNext();) {
				UserProfile u = (UserProfile) iterator.next();
				// Only a profile whose level is 1 is removed, and the loop stops at the first
				// match.
				if(u.getUserId().equals(name) && u.getLevel() == 1){
					LogUtil.logWithTag(MayKnowPeople.TAG, "dimiss find data:  " + items.size() + ", remove userId " + u.getUserId());
					remove(u);
					break;
				}
			}
		}
	}

	@Override
	public void onItemClick(String id) {
		IntentLauncher.openUserSpace(activity, id);

	}

	@Override
	public void onDeleteRequest(final UserProfile contact) {
	}

	/**
	 * Sets the gender code and level of the first profile with the given id and redraws. With no
	 * match nothing changes and no redraw happens.
	 */
	public void updateContact(String userId, String userName, int attentivesgift) {
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			UserProfile u = (UserProfile) iterator.next();
			if (u.getUserId().equals(userId)) {
				u.setGenderCode(userName);
				u.setLevel(attentivesgift);
				notifyDataSetChanged();
				break;
			}
		}
	}
}
