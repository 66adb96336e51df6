/*
 * Handles a tap on a notify row according to the item's type code. Type 1 opens a user, group or
 * URL. Group types open the group chat after checking the group still exists locally, and post
 * types start a post lookup whose result NotifyDeleteCallback handles. When the group is missing
 * or its status is "1", the notify is removed from the adapter list and from storage, and then the
 * list refreshes. Types not listed do nothing.
 */
package com.oblalio.group.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.group.model.GroupProfile;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.group.util.LogUtil;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.MessageSyncHelper;
import com.oblalio.library.util.UiHelper;

final class NotifyItemClickListener implements android.view.View.OnClickListener {
	final GroupProfile item;
	final NotifyCenterAdapter adapter;

	NotifyItemClickListener(NotifyCenterAdapter adapter, GroupProfile item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (item == null)
			LogUtil.logPrintln("Process item click listener error", "Notify is null");
		else if (item.getType().equals("1")) {
			// A user id takes precedence over a group id, which takes precedence over a URL. The
			// login id is read again at click time, and only a match with it opens the user space
			// directly.
			if (!TextUtils.isEmpty(item.getUserId())) {
				if (LoginUtil.getUserId(adapter.activity).equals(item.getUserId()))
					IntentLauncher.openUserSpace(adapter.activity, item.getUserId());
				else
					GroupHelper.requestUserStatus(adapter.activity, item.getUserId());
			}
			else if (!TextUtils.isEmpty(item.getGroupId()))
				IntentLauncher.openGroupChatFromContext(adapter.activity, item.getGroupId(), false, "");
			else if (!TextUtils.isEmpty(item.getUrl()))
				adapter.activity.startActivity((new Intent("android.intent.action.VIEW")).setData(Uri.parse(item.getUrl())));
		}
		else if (item.getType().equals("2") || item.getType().equals("4") || item.getType().equals("15") || item.getType().equals("16")) {
			// Look up the group
			GroupDetail group = GroupServices.getGroupDao().findGroup(adapter.activity, adapter.userId, item.getGroupId(), (String) null);
			// Both removal branches return early, so only a found group whose status is not "1"
			// reaches openGroupChat.
			if (group == null) {
				UiHelper.showToast(adapter.activity, "该群已被解散");
				adapter.items.remove(item);
				GroupServices.getGroupDao().deleteNotify(adapter.activity, adapter.userId, item.getNotifyId(), null);
				adapter.notifyDataSetChanged();
				return;
			}
			else if (group.getStatus().equals("1")) {
				UiHelper.showToast(adapter.activity, "您已被移出该群");
				adapter.items.remove(item);
				GroupServices.getGroupDao().deleteNotify(adapter.activity, adapter.userId, item.getNotifyId(), null);
				adapter.notifyDataSetChanged();
				return;
			}
			IntentLauncher.openGroupChat(adapter.activity, item.getGroupId(), true, "");

		}

		else if (item.getType().equals("6") || item.getType().equals("7") || item.getType().equals("8") || item.getType().equals("9") || item.getType().equals("21") || item.getType().equals("10") || item.getType().equals("11")

		|| item.getType().equals("17")) {
			// A callback is created per click, and it removes this item if the lookup reports
			// failure.
			if (TextUtils.isEmpty(item.getPostId()))
				LogUtil.logPrintln("Enter reply error", "Ids error");
			else
				MessageSyncHelper.sendMessage(adapter.activity, false, item.getPostId(), item.getPostTitle(), new NotifyDeleteCallback(adapter, item));
		}
	}

}
