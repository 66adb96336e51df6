/*
 * Builds a horizontal row of avatar image views for a group, as many as fit on the screen, and
 * collects the matching user records. Entries come from a query on the group DAO for groupId. Each
 * image is paired with the user at the same index in avatarList.
 */
package com.oblalio.group.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblalio.group.dao.UserInfoDao;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.model.PostDetail;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public final class GroupHeadStrip
{

	private String groupId;
	private Context context;
	private View container;
	private GroupHeadHolder headHolder;
	List avatarList;

	public final void showGroupHeads(Context context)
	{
		this.context = context;
		int size = DeviceUtils.dip2px(this.context, 28.0F);
		int sf = DeviceUtils.dip2px(this.context, 4.0F);
		// 按屏幕剩余宽度计算可显示的头像个数
		int w = (DeviceUtils.getScreenWidth((Activity) context) - DeviceUtils.dip2px(this.context, 112.0F)) / (size + sf);
		List data = GroupServices.getGroupDao().queryGroups(context, null, groupId, null, 0, 0);
		
		if (w > data.size()) {
			w = data.size();
		}
		
		avatarList = new ArrayList();
		LinearLayout layout = (LinearLayout) container.findViewById(R.id.linearlayout_group_list_main);
		layout.removeAllViews();
		headHolder.heads = new ImageView[w];
		for (int i = 0; i < w; i++)
		{
			ImageView image = new ImageView(context);
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(size, size);
			// Only images after the first get the left gap.
			if (i != 0)
			{
				ll.setMargins(sf, 0, 0, 0);
			}
			layout.addView(image, ll);
			headHolder.heads[i] = image;
			
			avatarList.add(UserInfoDao.queryUser(this.context, ((PostDetail)data.get(i)).getUserId()));
		}
	}

}
