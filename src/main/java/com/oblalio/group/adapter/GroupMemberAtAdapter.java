/*
 * Adapter for picking members to mention: rows are the PostDetail entries from setMembers followed
 * by those from appendExtraMembers, with a header above each part. A check mark shows on a row
 * whose user id is in selectedIds. The constructor's list only seeds selectedIds from UserInfo
 * ids; rows appear only after setMembers or appendExtraMembers. Each row's click goes to a
 * SelectFriendClickListener with its member, position and holder.
 */
package com.oblalio.group.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.group.model.PostDetail;
import com.oblalio.im.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 群成员适配器
 */
public final class GroupMemberAtAdapter extends BaseAdapter {

	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;

	/**
	 * 成员集合
	 */
	List members;
	
	/**
	 * Size of members, cached by setMembers; it is both the row count of the first part and the
	 * position where the extra part starts.
	 */
	int memberCount;
	/**
	 * 已选择的值
	 */
	List selectedIds = new ArrayList();

	Activity activity;

	GroupSelectListener listener;
	
	/**
	 * Created on first append and only added to afterwards; each call lengthens the second part of
	 * the list.
	 */
	List extraMembers;
	
	
	/**
	 * Image listener passed to every avatar load in this adapter.
	 */
	private com.oblalio.group.activity.chat.FadeInImageListener chatBx = new com.oblalio.group.activity.chat.FadeInImageListener();

	/**
	 * 成员列表中是否包含指定id
	 */
	static boolean containsMember(final List list, final String id) {
		// A null or empty list gives false; otherwise a linear scan of PostDetail elements, where
		// a null user id in an element throws.
		if (list != null && list.size() > 0) {
			for (final Iterator localIterator = list.iterator(); localIterator.hasNext();) {
				final PostDetail member = (PostDetail) localIterator.next();
				if (member.getUserId().equals(id)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	* 根据索引值获取item
	*/
	@Override
	public Object getItem(final int position) {
		return getMember(position);
	}

	public GroupMemberAtAdapter(final Activity activity, final List members, GroupSelectListener l) {
		super();
		listener = l;
		this.activity = activity;
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(
				R.drawable.comm_default_head).showImageForEmptyUri(
				R.drawable.comm_default_head).showImageOnFail(
				R.drawable.comm_default_head).displayer(
				new RoundedBitmapDisplayer(5)).cacheOnDisk(
				true).cacheInMemory(
				true).bitmapConfig(
				Bitmap.Config.RGB_565).imageScaleType(
				ImageScaleType.EXACTLY_STRETCHED).build();

		// Only marks these users as selected; members stays null and memberCount 0 until
		// setMembers is called.
		this.collectIds(members);
	}

	/**
	 * 设置已选择的ids
	 */
	public final void setSelectedIds(final List ids) {
		// Replaces the selection rather than merging; the caller still has to refresh the list.
		this.selectedIds.clear();
		this.collectIds(ids);
	}

	public final void setMembers(List members) {
		this.members = members;
		// A null list counts as zero rows, so getMember then reads only from extraMembers.
		this.memberCount = (members == null ? 0 : members.size());
	}
	
	public final void appendExtraMembers(List members) {
		if (this.extraMembers == null) {
			this.extraMembers = new ArrayList();
		}
		// A null argument throws; the list is redrawn right away.
		this.extraMembers.addAll(members);
		this.notifyDataSetChanged();
	}
	
	public final void removeSelectedId(final String uid) {
		if (this.selectedIds != null && this.selectedIds.size() > 0) {
			for (final Iterator localIterator = this.selectedIds.iterator(); localIterator.hasNext();) {
				final String id = (String) localIterator.next();
				// Break right after removing: advancing the iterator after list.remove would throw
				// ConcurrentModificationException; only the first matching id goes.
				if (id.equals(uid)) {
					this.selectedIds.remove(id);
					break;
				}
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// Example: 3 members and 2 extras give 5 rows.
		int size = this.memberCount;
		if (this.extraMembers != null) {
			size += this.extraMembers.size();
		}
		return size;
	}

	/**
	 * 获取指定位置的成员
	 */
	private PostDetail getMember(int position) {
		// Positions below memberCount read members, the rest read extraMembers shifted down; with
		// 3 members, position 4 reads extraMembers index 1.
		if (position < memberCount) {
			return (PostDetail) this.members.get(position);
		} else {
			return (PostDetail) this.extraMembers.get(position - memberCount);
		}
		
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		final PostDetail userInfo = this.getMember(position);
		SearchResultHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.activity).inflate(
					R.layout.item_group_member_by_at, null);

			holder = new SearchResultHolder(
					this,
					(byte) 0);
			holder.view = convertView.findViewById(R.id.item_gm_ll_category);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_gm_tv_category);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.item_gm_iv_avatar);
			holder.infoView = (TextView) convertView.findViewById(R.id.item_gm_tv_nickname);
			holder.dividerView = convertView.findViewById(R.id.item_gm_rl_item);
			holder.markView = (ImageView) convertView.findViewById(R.id.img_flag);

			convertView.setTag(holder);
		} else {
			holder = (SearchResultHolder) convertView.getTag();
		}

		// Example with 3 members: position 0 gets the first header and position 3 the second; with
		// 0 members position 0 equals memberCount and gets only the second.
		if (position == 0 && this.memberCount > 0) {
			holder.view.setVisibility(View.VISIBLE);
			holder.nameView.setText("常联系的人");
		} else if (position == this.memberCount) {
			holder.view.setVisibility(View.VISIBLE);
			holder.nameView.setText("参与本话题的人");
		} else {
			holder.view.setVisibility(View.GONE);
		}

		imageLoader.displayImage(
				userInfo.getAvatarUrl(),
				holder.avatarView,
				displayOptions,
				chatBx);
		
		holder.infoView.setText(userInfo.getNickname());
		// Role "0" puts the owner drawable after the nickname; other roles clear it, which also
		// wipes it from a recycled row.
		if (userInfo.getRole().equals("0")) {
			holder.infoView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.item_gm_iv_owner, 0);
		} else {
			holder.infoView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		
		// Recomputed on each bind so a recycled row shows its current member's state.
		if (isSelected(userInfo.getUserId())) {
			holder.markView.setVisibility(View.VISIBLE);
		} else {
			holder.markView.setVisibility(View.GONE);
		}

		holder.dividerView.setOnClickListener(
				new SelectFriendClickListener(this,userInfo,position,holder));

		return convertView;
	}

	/**
	 * 收集ids
	 */
	private void collectIds(final List users) {
		if (users != null && users.size() > 0) {
			// Unchecked cast to UserInfo; other element types throw while iterating.
			for (UserInfo user : (List<UserInfo>)users) {
				this.selectedIds.add(user.getUserId());
			}
		}
	}

	/**
	 * 是否已经被选择了
	 */
	boolean isSelected(final String id) {
		// Same linear scan as removeSelectedId; false when nothing is selected.
		if (this.selectedIds != null && this.selectedIds.size() > 0) {
			for (final Iterator localIterator = this.selectedIds.iterator(); localIterator.hasNext();) {
				final String selectedId = (String) localIterator.next();
				if (selectedId.equals(id)) {
					return true;
				}
			}
		}
		return false;
	}

}
