/*
 * Handles a tap on the group info action: join type "0" opens the invite chooser for the group,
 * and type "1" sends a join request for the signed-in user. The result of that request is shown as
 * a toast through GroupJoinCallback. A null group or any other join type does nothing.
 */
package com.oblalio.group.chat.adapter;

import android.app.Activity;
import android.view.View;

import com.oblalio.group.activity.c_group_info;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.util.LoginUtil;

final class GroupInfoClickListener implements View.OnClickListener
{
		final CreateGroupInfoItem owner;
		GroupInfoClickListener(CreateGroupInfoItem this$0){
		 super();
			owner=this$0;
		}

		@Override
		public void onClick(View v)
		{
			if (owner.group != null)
			{
				if (owner.group.getJoinType().equals("0"))
				{
					c_group_info.openInviteChooser((Activity) owner.context,owner.groupId);
				}
				else if (owner.group.getJoinType().equals("1"))
				{
					// 加群请求
					GroupServices.getGroupService().joinGroup(owner.context, LoginUtil.getUserId(owner.context),owner.groupId, new GroupJoinCallback(this));
				}
			}
		}
	}
