/*
 * Shared base for chat windows keyed by the intent's key_chat_window_user_receive_id. onCreate
 * looks the group up in the local database; when it is missing it asks the group service to load
 * it with GroupUpdateCallback, otherwise it checks the notify state and builds the fragments
 * through the subclass's addFragments. While resumed, the chat id is stored as
 * key_current_chat_user_id, and the local group is re-read on every resume.
 */
package com.oblalio.group.activity.chat;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.oblalio.group.app.AppInitHelper;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.PreferenceUtils;

public abstract class c_fragment_activity_chat_window_support extends c_fragment_activity_base {
	private FragmentTransaction fragmentTransaction;
	private String chatUserId;
	GroupDetail currentGroup;	

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.c_weme_sdk_user_chat_windows);
		AppInitHelper.init(getApplicationContext());
		chatUserId = getIntent().getStringExtra("key_chat_window_user_receive_id");
		currentGroup = GroupServices.getGroupDao().queryGroup(this, LoginUtil.getUserId(this), chatUserId, "0");
		if (currentGroup == null) {
			GroupServices.getGroupService().loadGroup(this, LoginUtil.getUserId(this), chatUserId, true, new GroupUpdateCallback(this));
		} else {
			updateNotifyState();
			initFragments();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		updateNotifyState();
		// "0" marks that no chat is in the foreground. onResume writes this window's id, and
		// onPause or onDestroy resets it while it still holds this window's id.
		if (String.valueOf(chatUserId).equals(PreferenceUtils.getString2(this, "key_current_chat_user_id"))) {
			PreferenceUtils.putString(this, "key_current_chat_user_id", "0");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// String.valueOf turns a null chat id into "null", so the value written here matches the
		// comparisons in onPause and onDestroy.
		PreferenceUtils.putString(this, "key_current_chat_user_id", String.valueOf(chatUserId));
		GroupDetail group = GroupServices.getGroupDao().queryGroup(this, LoginUtil.getUserId(this), chatUserId, "0");
		if (group != null) {
			// A group no longer found locally keeps the old object but has its notify state set to
			// "1".
			currentGroup = group;
		} else if (currentGroup != null) {
			currentGroup.setNotifyState("1");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Resets only when the preference still names this window, so a chat resumed in between
		// keeps its id.
		if (String.valueOf(chatUserId).equals(PreferenceUtils.getString2(this, "key_current_chat_user_id"))) {
			PreferenceUtils.putString(this, "key_current_chat_user_id", "0");
		}
	}

	void updateNotifyState() {
		if (currentGroup != null) {
			String type = PreferenceUtils.getString2(this, "notify_type");
			// Notify types "5" and "6" open the group home only for this group, e.g. notify_type 5
			// with notify_post_group_id equal to this group's id.
			if ((type.equals("5") || type.equals("6")) 
					&& currentGroup.getId().equals(PreferenceUtils.getString2(this, "notify_post_group_id"))) {
				GroupServices.getGroupUi().showGroupHome(this);
			}
		}
	}

	void initFragments() {
		// Requires currentGroup to be non-null; its id is saved as notify_chat_group_id before the
		// subclass adds fragments.
		PreferenceUtils.putString(this, "notify_chat_group_id", currentGroup.getId());
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		addFragments(fragmentTransaction);
	}

	public abstract void addFragments(FragmentTransaction fragmenttransaction);

	public String getChatUserId() {
		return chatUserId;
	}

	public GroupDetail getCurrentGroup() {
		return currentGroup;
	}

	public void setCurrentGroup(GroupDetail group) {
		currentGroup = group;
	}
}
