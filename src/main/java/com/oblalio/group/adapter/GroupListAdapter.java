/*
 * Binds GroupDetail entries to group rows: name, member info, a type icon, an avatar drawn by
 * ImageDisplayUtils, and either the latest message text from MessageStore or a time text. Rows are
 * recycled through a holder kept in the view tag.
 */
package com.oblalio.group.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.log.ImageDisplayUtils;
import com.oblalio.group.util.MessageStore;
import com.oblalio.im.R;

import java.util.List;

/**
 * 群组列表的Adapter
 * 
 */
public final class GroupListAdapter extends BaseAdapter {

	private LayoutInflater inflater;// 布局装载器对象

	/** 存放Item内容 **/
	public List members = null;

	Activity activity;

	public GroupListAdapter(Activity activity, List members) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.members = members;
	}

	public final int getCount() {
		return members != null ? members.size() : 0;
	}

	public final Object getItem(int position) {

		return position;
	}

	public final long getItemId(int position) {

		return 0;
	}

	public final View getView(final int position, View convertView, ViewGroup parent) {
		GroupItemHolder holder;
		if (convertView == null) {
			holder = new GroupItemHolder(this);
			// Inflating with the parent and attachToRoot false gives the row the parent's layout
			// params without adding it yet.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_group_group_list, parent, false);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iggl_iv_avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.iggl_tv_name);
			holder.membersView = (TextView) convertView.findViewById(R.id.iggl_tv_members);
			holder.timeView = (TextView) convertView.findViewById(R.id.iggl_tv_time);
			holder.flagView = (ImageView) convertView.findViewById(R.id.iggl_iv_msg_flag);
			holder.moreView = (ImageView) convertView.findViewById(R.id.iggl_iv_msg_more);
			holder.digitalView = (TextView) convertView.findViewById(R.id.iggl_tv_msg_digital);
			holder.bottomView = (ImageView)convertView.findViewById(R.id.iggl_iv_bottom);
			convertView.setTag(holder);
		} else {
			holder = (GroupItemHolder) convertView.getTag();
		}
		// Concatenating with an empty string turns a null name into the text "null" rather than
		// throwing.
		holder.nameView.setText("" + ((GroupDetail) members.get(position)).getName());
		holder.membersView.setText(((GroupDetail) members.get(position)).getMemberInfo());
		String lastText = MessageStore.getLastMediaText(activity, ((GroupDetail) members.get(position)).getGroupId());

		if (!TextUtils.isEmpty(lastText)) {
			holder.timeView.setText(lastText);
		} else {
			// With no last message, the time field shows getTimeText(true) instead.
			holder.timeView.setText(((GroupDetail) members.get(position)).getTimeText(true));
		}

		// Group type "0" gets the private-message flag and "1" the public-group icon; any other
		// value does not change the flag image.
		if (((GroupDetail) members.get(position)).getGroupType() != null && "0".equals(((GroupDetail) members.get(position)).getGroupType())) {
			holder.flagView.setImageResource(R.drawable.iggl_iv_msg_new_normal_private);
		}

		if (((GroupDetail) members.get(position)).getGroupType() != null && "1".equals(((GroupDetail) members.get(position)).getGroupType())) {
			holder.flagView.setImageResource(R.drawable.group_public_img);
		}

		ImageDisplayUtils.displayGroupHead(holder.avatarView, ((GroupDetail) members.get(position)).getHeadImage());

		// Only the final row shows the bottom image. For example, with 5 groups position 4 shows
		// it and positions 0–3 hide it, which also resets recycled rows.
		if (position == members.size() - 1) {
			holder.bottomView.setVisibility(View.VISIBLE);
		} else {
			holder.bottomView.setVisibility(View.GONE);
		}

		// A new listener is set on every bind; consuming the touch keeps presses on the bottom
		// image from reaching the row.
		holder.bottomView.setOnTouchListener(new ConsumeTouchListener());

		return convertView;
	}
}
