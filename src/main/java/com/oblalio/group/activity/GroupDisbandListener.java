/*
 * Bridges a group lookup result to the UI: success hands the first result, cast to GroupDetail, to
 * the callback, and failure may show a disbanded-group notice.
 */
package com.oblalio.group.activity;

import com.oblalio.group.bean.NotifyBaseBean;
import com.oblalio.group.group.ResultCallback;
import com.oblalio.group.group.model.GroupDetail;

final class GroupDisbandListener implements ResultCallback {

	GroupDisbandListener(MessageManager messageManager,
			GroupCallback callback, NotifyBaseBean notify) {
		
		this.manager = messageManager;
		this.callback = callback;
		this.message = notify;
	
	}

	final MessageManager manager;
	final GroupCallback callback;
	final NotifyBaseBean message;

	@Override
	public final void onSuccess(Object... objs) {
		if (callback != null && objs != null && objs[0] != null)
			callback.onGroupChosen((GroupDetail) objs[0]);
	}

	@Override
	public final void onFailure(Object... objs) {
		// The first failure argument is read as a flag; only true shows the notice, tied to the
		// stored message.
		if ((Boolean) objs[0])
			MessageManager.showGroupDisbanded(manager,
					"该群组已被解散", message);
	}
}
