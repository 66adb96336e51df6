/*
 * Handles the result of the post lookup that NotifyItemClickListener starts for post-type
 * notifications. onComplete only shows a toast. onFailed picks a toast for status 1 or 2 and then,
 * for any status, removes the item from the list and storage and refreshes the list.
 */
package com.oblalio.group.adapter;

import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.model.GroupProfile;
import com.oblalio.group.util.StatusCallback;
import com.oblalio.library.util.UiHelper;

final class NotifyDeleteCallback implements StatusCallback {
	final NotifyCenterAdapter adapter;
	final GroupProfile item;

	NotifyDeleteCallback(NotifyCenterAdapter adapter, GroupProfile item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onComplete() {
		UiHelper.showToast(adapter.activity, "获取帖子失败");
	}

	@Override
	public void onFailed(int status) {
		if (status == 1)
			UiHelper.showToast(adapter.activity, "主贴已被删除");
		else if (status == 2)
			UiHelper.showToast(adapter.activity, "回复已被删除");
		// The item leaves the list before notifyDataSetChanged, so the rebuilt rows no longer
		// include it.
		adapter.items.remove(item);
		GroupServices.getGroupDao().deleteNotify(adapter.activity, adapter.userId, item.getNotifyId(), null);
		adapter.notifyDataSetChanged();

	}

}
