/*
 * Builds the chat header card that shows who created a group and when, with a share or join
 * button. createView inflates the card once, choosing the right-hand layout when the signed-in
 * user owns the group, then asks the shared GroupInfoLoader for owner info. OwnerInfoListener
 * fills the card with that info. bindGroup sets up the button for the group's join type. The
 * listener classes in this package read group, groupId, context, owner and holder directly from
 * this object.
 */
package com.oblalio.group.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.GroupInfoLoader;
import com.oblalio.group.util.GroupLoadListener;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;

public final class CreateGroupInfoItem
{
	private ListView listView;
	private final String typeCode = "190";
	Context context;
	String groupId;
	GroupDetail group;
	private View rootView;
	UserInfo owner;
	GroupInfoViewHolder holder;
	private View.OnClickListener ownerClickListener = new OwnerClickListener(this);
	private View.OnClickListener groupClickListener = new GroupInfoClickListener(this);
	private View.OnClickListener joinClickListener = new JoinGroupClickListener(this);
	GroupLoadListener ownerCallback = new OwnerInfoListener(this);

	public CreateGroupInfoItem(Context context,String groupId,ListView list,GroupDetail detail)
	{
		this.listView = list;
		this.context = context;
		this.groupId = groupId;
		this.group = detail;
	}
	
	public View createView()
	{
		if(rootView == null)
		{
			holder = new GroupInfoViewHolder(this);
			// The ownership check uses the group's owner id, or the loaded owner if one is already
			// known; owner is set only after OwnerInfoListener has run.
			String ownerId = group.getOwnerId();
			// 群主本人使用右侧布局
			boolean flag = ( ownerId != null && ownerId.equals(LoginUtil.getUserId(context)) ) || (owner != null && owner.getUserId().equals(LoginUtil.getUserId(context)));
			if(flag)
			{
				rootView = LayoutInflater.from(context).inflate(R.layout.c_chat_window_item_botton_creat_group_info_layout_right, listView, false);
			}
			else
			{
				rootView = LayoutInflater.from(context).inflate(R.layout.c_chat_window_item_botton_creat_group_info_layout, listView, false);
			}
			holder.shareButton = (Button)rootView.findViewById(R.id.btn_share_group);
			holder.headImage = (ImageView)rootView.findViewById(R.id.chat_head_img);
			holder.titleText = (TextView)rootView.findViewById(R.id.create_text);
			holder.timeText = (TextView)rootView.findViewById(R.id.create_time_tx);
			holder.headImage.setOnClickListener(ownerClickListener);
			// The holder is kept in the view's tag so later calls reuse it without looking up the
			// views again.
			rootView.setTag(holder);
		}
		else
		{
			holder = (GroupInfoViewHolder)rootView.getTag();
		}
		// The loader is a shared instance, so context and listener are set just before each
		// request and replace any earlier ones; the request runs on every createView call, even
		// when the view is reused.
		GroupInfoLoader.getInstance().setContext(context);
		GroupInfoLoader.getInstance().setListener(ownerCallback);
		GroupInfoLoader.getInstance().requestGroupInfo(group);
		return rootView;
	}
	
	public final void bindGroup(GroupDetail group)
	{
		this.group = group;
		// holder must already exist, so createView has to run first. Join type "0" sets the label
		// and shows the button only when privacy is also "0"; type "1" only sets the label; any
		// other type leaves the text unchanged.
		if (group != null)
		{
			if (group.getJoinType().equals("0"))
			{
				holder.shareButton.setText(R.string.group_requst_weme_friend);
				if(group != null && group.getPrivacy().equals("0"))
				{
					holder.shareButton.setVisibility(View.VISIBLE);
				}
			} 
			else if (group.getJoinType().equals("1"))
			{
				holder.shareButton.setText(R.string.group_requst_weme_friend);
			}
		}
		// The click listener is attached even when group is null.
		holder.shareButton.setOnClickListener(joinClickListener);
	}
}
