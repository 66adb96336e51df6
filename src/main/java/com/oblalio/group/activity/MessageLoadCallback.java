/*
 * Fills the message list held by MessageManager as pages and single messages arrive. onMessages
 * appends a page and keeps or drops the load-more footer, or shows the empty view; onMessage
 * prepends one message unless its database id is already listed.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.group.bean.NotifyBaseBean;
import com.oblalio.group.util.MessageListener;

import java.util.Iterator;
import java.util.List;

final class MessageLoadCallback implements MessageListener {

	MessageLoadCallback(MessageManager messageManager) {
		
		this.manager = messageManager;
	
	}

	final MessageManager manager;

	@Override
	public final void onMessages(final List msgArr2) {
		if (manager != null) {
			if (msgArr2.size() > 0) {
				// A page shorter than 24 is taken as the last one, so the footer goes; a full page
				// of 24 or more keeps a load-more footer.
				if (msgArr2.size() < 24)
					manager.listView.removeFooterView(manager.footerView);
				else
					MessageManager.addLoadMoreFooter(manager);

				manager.adapter.addAll(msgArr2);
			} else {
				manager.emptyView.setVisibility(View.VISIBLE);
				manager.listView.setEmptyView(manager.emptyView);
				manager.listView.removeFooterView(manager.footerView);
			}
			MessageManager.updateLoadState(manager);
			if (manager.listView.getVisibility() == View.GONE) {
				manager.listView.setVisibility(View.VISIBLE);
				manager.loadingView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void onMessage(NotifyBaseBean message) {
		if (manager == null || message == null)
			return;

		// Linear scan of the adapter data; a matching getDbId counts as a duplicate, so nothing is
		// added.
		Iterator itr = manager.adapter.getData().iterator();

		while (itr.hasNext())
			if (((NotifyBaseBean) itr.next()).getDbId().equals(
					message.getDbId()))
				return;

		manager.adapter.addFirst(message);
	}
}
