/*
 * Feeds a ListView of MessageSet rows, choosing one of four row types from each item's count and
 * draft. Message rows are recycled through the convertView tag, while the single group-info row
 * and the ad row each reuse one cached helper that refreshItems or reset clears so it is rebuilt
 * from the current group info.
 */
package com.oblalio.group.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.oblalio.group.activity.chat.GroupChatFragment;
import com.oblalio.group.activity.chat.c_fragment_activity_chat_window_support;
import com.oblalio.group.bean.MessageSet;
import com.oblalio.group.group.model.GroupDetail;

import java.util.ArrayList;

/**
 * 群聊帖子列表适配器。行的种类由 MessageSet.getCount() 决定：1 是列表末尾的建群信息行，
 * 2 是广告推荐行，其余是普通帖子（自己的和别人的用不同布局）。
 */
public final class ChatListAdapter extends BaseAdapter {

	/**
	 * These values must stay within 0 to getViewTypeCount() minus 1, because ListView indexes its
	 * recycle bins by them.
	 */
	private static final int TYPE_OTHER = 0, TYPE_MINE = 1, TYPE_CREATE_INFO = 2, TYPE_AD = 3;

	private final Context context;
	private final ArrayList items;
	private final ListView listView;
	private final String groupId;
	private final GroupChatFragment fragment;
	private GroupDetail groupInfo;
	private ChatAdView adView;
	private CreateGroupInfoItem createInfoItem;

	public ChatListAdapter(Context context, ArrayList items, ListView listView, int groupId, GroupChatFragment fragment) {
		this.context = context;
		this.items = items;
		this.listView = listView;
		// Kept as text for CreateGroupInfoItem.
		this.groupId = String.valueOf(groupId);
		this.fragment = fragment;
		// Group info is taken from the hosting activity when it provides one; otherwise it stays
		// null until setGroupInfo is called.
		if (context instanceof c_fragment_activity_chat_window_support) {
			groupInfo = ((c_fragment_activity_chat_window_support) context).getCurrentGroup();
		}
	}

	public void setGroupInfo(GroupDetail groupInfo) {
		this.groupInfo = groupInfo;
	}

	/** 群信息变了：广告行和建群信息行按新的群信息重建 */
	public void refreshItems() {
		adView = null;
		createInfoItem = null;
	}

	/** 入群 / 退群之后：丢掉缓存的行视图，下次绘制时重新生成 */
	public void reset() {
		refreshItems();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		MessageSet item = (MessageSet) items.get(position);
		// Example: a MessageSet whose count is 2 becomes TYPE_AD (3); a count of 1 wins before any
		// draft is looked at.
		if (item.getCount() == 1) {
			return TYPE_CREATE_INFO;
		}
		if (item.getCount() == 2) {
			return TYPE_AD;
		}
		// A missing draft falls through to TYPE_OTHER.
		return item.getDraft() != null && item.getDraft().isMyMessage() ? TYPE_MINE : TYPE_OTHER;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageSet item = (MessageSet) items.get(position);
		switch (getItemViewType(position)) {
		case TYPE_CREATE_INFO:
			// One helper serves every group-info row, and its view is rebound to the latest
			// groupInfo on each call.
			if (createInfoItem == null) {
				createInfoItem = new CreateGroupInfoItem(context, groupId, listView, groupInfo);
			}
			View infoView = createInfoItem.createView();
			createInfoItem.bindGroup(groupInfo);
			return infoView;
		case TYPE_AD:
			if (adView == null) {
				adView = new ChatAdView(context, groupInfo);
			}
			View view = adView.getAdView(context);
			adView.bindAd(item, position);
			return view;
		default:
			ChatMessageItem row;
			// Only a convertView tagged with a ChatMessageItem is reused; otherwise a new row is
			// inflated and tagged so later calls can recycle it.
			if (convertView != null && convertView.getTag() instanceof ChatMessageItem) {
				row = (ChatMessageItem) convertView.getTag();
			} else {
				row = new ChatMessageItem(context, groupInfo, fragment);
				convertView = row.getView(context, item);
				convertView.setTag(row);
			}
			row.bindMessage(context, item, groupInfo);
			return convertView;
		}
	}
}
