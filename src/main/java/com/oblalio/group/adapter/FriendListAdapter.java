/*
 * Runs a friend list in two modes. In contact mode the rows are two fixed entry rows, a header,
 * then the contacts. In search mode there is a header and then the results, or nothing at all when
 * there are none. getCount, getItemViewType and getView must agree on this layout, and contact
 * indexes are found by subtracting the rows before them. The adapter also receives item, invite
 * and delete callbacks from each ContactListItem, either opening the user space or handing
 * deletion to the FriendManager.
 */
package com.oblalio.group.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblalio.group.adapter2.ItemViewHolder;
import com.oblalio.group.bean.UserProfile;
import com.oblalio.group.log.PinyinUtils;
import com.oblalio.group.util.FriendManager;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.group.view.ContactListItem;
import com.oblalio.group.view.InviteCallback;
import com.oblalio.group.view.ItemClickListener;
import com.oblalio.im.R;
import com.oblalio.library.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FriendListAdapter extends BaseAdapter implements InviteCallback, ItemClickListener {
	public static final String TAG = FriendListAdapter.class.getSimpleName();

	/**
	 * Package visible so MoreClickListener can start screens from it.
	 */
	final Activity activity;
	private List contacts;
	private FriendManager listener;
	/**
	 * Holds two entries; only its size is read here, and it sets how many entry rows come before
	 * the header.
	 */
	private List menuItems;
	private static final int MODE_CONTACT = 0;
	private static final int MODE_SEARCH = 1;

	private int mode = MODE_CONTACT;

	public FriendListAdapter(Activity activision) {
		this.activity = activision;
		this.contacts = new ArrayList();
		menuItems = new ArrayList();
		Map map1 = new HashMap();
		map1.put("contact_item", "fans");

		Map map3 = new HashMap();
		map3.put("contact_item", "konwpeople");

		menuItems.add(map1);
		menuItems.add(map3);

	}

	public final void clearData() {
		// Switching to search mode with no contacts makes getCount return 0 until results are
		// added.
		mode = MODE_SEARCH;
		clearContacts();
	}

	public final void reset() {
		// In contact mode the entries and header still give three rows with no contacts.
		mode = MODE_CONTACT;
		clearContacts();
	}

	public final void setFriendManager(FriendManager listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		if (mode == MODE_CONTACT) {
			// Example: with 5 contacts, 2 entries + 5 contacts + 1 header = 8 rows.
			return menuItems.size() + contacts.size() + 1;
		} else {
			// Example: 3 results give 4 rows, while no results hide even the header.
			return contacts.size() == 0 ? 0 : (contacts.size() + 1);
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		if (mode == MODE_CONTACT) {
			if (getItemViewType(position) == 0) {
				ItemViewHolder holder = ItemViewHolder.obtain(activity.getApplicationContext(), convertView, parent,
						R.layout.contact_list_item_probable_see_more);
				if (position == 0) {
					((ImageView) holder.findView(R.id.contact_list_probale_img))
							.setImageResource(R.drawable.contact_item_fans_img);
					((TextView) holder.findView(R.id.contact_list_item_probale_more_tv)).setText(activity
							.getResources().getString(R.string.my_fans_activity_top));
					// The red dot shows only when the stored value is exactly "0".
					if(PreferenceUtils.getString2(activity, "notify_redpoint_fans").equals("0")){
						holder.findView(R.id.contact_list_item_probable_point).setVisibility(View.VISIBLE);
					}else{
						holder.findView(R.id.contact_list_item_probable_point).setVisibility(View.GONE);
					}
				} else if (position == 1) {
					((ImageView) holder.findView(R.id.contact_list_probale_img))
							.setImageResource(R.drawable.contact_item_konwpeople);
					((TextView) holder.findView(R.id.contact_list_item_probale_more_tv)).setText(activity
							.getResources().getString(R.string.mayknow_people_title));
					holder.findView(R.id.contact_list_item_probable_point).setVisibility(View.GONE);
				}
				// Each click listener captures its row's position, which MoreClickListener uses to
				// choose the page.
				holder.getItemView().setOnClickListener(new MoreClickListener(this, position));
				v = holder.getItemView();
			} else {
				if (getItemViewType(position) == 1) {
					v = getHeaderView(convertView, parent, activity.getString(R.string.contact_my_connect_people));
				} else {
					// Position 3 maps to contact 0, since menuItems.size() + 1 = 3 rows come
					// first.
					v = getContactView(contacts, convertView, parent, position - (menuItems.size() + 1));
				}
			}
		} else {
			if (getItemViewType(position) == 3) {
				v = getHeaderView(convertView, parent, "搜索结果");
			} else {
				// Position 0 is the header, so result i sits at position i + 1.
				v = getContactView(contacts, convertView, parent, position - 1);
			}
		}
		return v;
	}

	private View getHeaderView(View convertView, ViewGroup parent, String type) {
		ItemViewHolder holder = ItemViewHolder.obtain(activity.getApplicationContext(), convertView, parent,
				R.layout.contact_list_item_header);
		((TextView) holder.findView(R.id.contact_list_item_header_tv)).setText(type);

		holder.getItemView().findViewById(R.id.contact_list_item_header)
				.setOnClickListener(new HeaderClickListener(this));
		return holder.getItemView();
	}

	private View getContactView(List list, View convertView, ViewGroup parent, int pos) {
		ItemViewHolder holder = ItemViewHolder.obtain(activity.getApplicationContext(), convertView, parent,
				R.layout.contact_list_item_content);
		ContactListItem view = (ContactListItem) holder.findView(R.id.contact_list_item_layout);
		// The adapter is set as item and invite listener and the FriendManager as data callback;
		// reused rows get them again on every bind.
		view.setItemListener(this);// 查看用户
		view.setAvatarEnabled(true);

		UserProfile contact = (UserProfile) list.get(pos);
		view.bind(contact, "ContactFragment");

		view.setDataCallback(listener);// 删除好友
		view.setInviteCallback(this);

		return holder.getItemView();
	}

	@Override
	public int getViewTypeCount() {
		// getItemViewType only returns 0 to 4, all below this count, as ListView requires.
		return 6;
	}

	/**
	 * 区分各个类型item的样式：
	 * 0 入口项，1 联系人标题，2 联系人，3 搜索结果标题，4 搜索结果
	 */
	@Override
	public int getItemViewType(int position) {
		if (mode == MODE_CONTACT) {
			// Positions 0 and 1 are the entries and 2 is the header, which holds while menuItems
			// keeps two elements.
			if (position <= 1) {
				return 0;
			}
			if (position == 2) {
				return 1;
			}
			return 2;
		}

		return position == 0 ? 3 : 4;
	}

	/**
	 * 更新好友信息
	 * 
	 * @param contact
	 */
	public final void updateFriend(final UserProfile contact) {
		// Matches by user id and replaces only the first match, keeping its index so the row stays
		// in place.
		for (UserProfile u : (List<UserProfile>) contacts) {
			if (u.getUserId().equals(contact.getUserId())) {
				int i = contacts.indexOf(u);
				contacts.set(i, contact);
				notifyDataSetChanged();
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * 添加好友
	 * 
	 * @param item
	 */
	public final void addItem(UserProfile item) {
		contacts.add(item);
		if (TextUtils.isEmpty(item.getAlias())) {
			// Example: an item with an empty alias gets the pinyin initials of its upper-cased
			// nickname. The item is already in the list, and this changes that same object.
			item.setAlias(PinyinUtils.toPinyinInitials(item.getNickname().toUpperCase(Locale.CHINA)));
		}
		notifyDataSetChanged();
	}

	/**
	 * 插入好友到列表顶部
	 * 
	 * @param item
	 */
	public final void insertItem(UserProfile item) {
		contacts.add(0, item);
		notifyDataSetChanged();
	}

	/**
	 * 添加到好友列表数据
	 * 
	 * @param list
	 *            Friend Profile List
	 */
	public final void setItems(List list) {
		// Replaces the contents but doesn't notify; call notifyDataSetChanged afterwards to
		// redraw.
		if (contacts.size() > 0) {
			contacts.clear();
		}
		contacts.addAll(list);
	}

	/**
	 * 删除好友列表的好友数据
	 * 
	 * @param contactId
	 *            好友的用户 id
	 */
	public final void removeItem(String contactId) {
		Iterator i = contacts.iterator();
		for (; i.hasNext();) {
			UserProfile u = (UserProfile) i.next();
			if (u.getUserId().equals(contactId)) {
				// Breaking right after the removal matters, because calling next on this iterator
				// after the list changed would throw ConcurrentModificationException.
				contacts.remove(u);
				break;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 清空好友列表
	 */
	private void clearContacts() {
		if (contacts != null && contacts.size() > 0) {
			contacts.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public final void onDismiss(String name) {
	}

	/**
	 * 打开用户空间
	 * 
	 * @param userId
	 *            用户 id
	 */
	@Override
	public final void onItemClick(String userId) {
		// Opens the clicked user's space from the host activity.
		IntentLauncher.openUserSpace(activity, userId);
	}

	/**
	 * 弹出删除好友对话框；搜索模式下若该用户已在结果中且 getGenderCode() 为 0 则不处理
	 * 
	 * @param contact
	 */
	@Override
	public final void onDeleteRequest(final UserProfile contact) {
		if (mode != MODE_CONTACT) {
			for (Iterator iterator = contacts.iterator(); iterator.hasNext();) {
				UserProfile u = (UserProfile) iterator.next();
				// parseInt throws NumberFormatException if the gender code isn't numeric.
				if (contact.getUserId().equals(u.getUserId()) && Integer.parseInt(u.getGenderCode()) == 0) {
					return;
				}
			}
		}

		// With no FriendManager set, the request is dropped.
		if (listener != null) {
			listener.showDeleteDialog(activity, contact);
		}
	}
}
