/*
 * Shows notification rows on top of LoadMoreAdapter, logging each NotifyBaseBean and then binding
 * it into a MessageManagerItem. markAllRead flags every bean as read and redraws once.
 */
package com.oblalio.group.adapter;

import android.content.Context;

import com.oblalio.group.adapter2.ItemViewHolder;
import com.oblalio.group.adapter2.LoadMoreAdapter;
import com.oblalio.group.bean.NotifyBaseBean;
import com.oblalio.group.util.LogUtil;
import com.oblalio.group.view.MessageManagerItem;
import com.oblalio.im.R;

import java.util.Iterator;
import java.util.List;

/**
 * 通知 Adapter
 */
public final class MessageManagerAdapter extends LoadMoreAdapter {

	public MessageManagerAdapter(Context context) {
		super(context, R.layout.message_manager_list_item_content);
	}

	@Override
	protected void bindItem(ItemViewHolder holder, Object item) {
		NotifyBaseBean notifyBaseBean = (NotifyBaseBean) item;
		LogUtil.logWithTag(MessageManagerItem.TAG, "convert :: " + notifyBaseBean.toString());
		MessageManagerItem messageManagerItem = (MessageManagerItem) holder.findView(R.id.mm_list_item_layout);
		holder.getPosition();
		messageManagerItem.bind(notifyBaseBean);
	}

	public final List getData() {
		// Returns the adapter's own list reference, so changes made through it change what the
		// adapter shows.
		return items;
	}
	/**
	 * 全部标记为已读
	 */
	public void markAllRead(){
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			NotifyBaseBean u = (NotifyBaseBean) iterator.next();
			// The read flag is stored as the string "1".
			u.setIsRead("1");
		}
		notifyDataSetChanged();
	}
}
