/*
 * Handles the card's share button. When the group's privacy is "0", it reads the group record
 * stored for the signed-in user and opens the share flow with its name, id and join type.
 * Otherwise it passes the tap on to the join layout in the activity's title, if that view exists.
 */
package com.oblalio.group.chat.adapter;

import android.app.Activity;
import android.view.View;

import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;

final class JoinGroupClickListener implements View.OnClickListener
{
	final CreateGroupInfoItem owner;
	JoinGroupClickListener(CreateGroupInfoItem this$0)
	{
	 super();
		owner=this$0;
	}
	
	@Override
	public void onClick(View v)
	{
		if(owner.group != null && owner.group.getPrivacy().equals("0"))
		{
			GroupDetail gd = GroupServices.getGroupDao().queryGroup(owner.context,LoginUtil.getUserId(owner.context), owner.groupId, "0");
			// Nothing happens if no stored group record is found.
			if(gd != null)
			{
				IntentLauncher.shareGroup((Activity) owner.context, gd.getGroupName(), gd.getId(), gd.getJoinType(), "1", "1");
			}
		}
		else
		{
			View paneView = ((Activity) owner.context).findViewById(R.id.message_titile_join_layout);
			if (paneView != null)
			{
				paneView.performClick();
			}
		}
	}
}
