/*
 * Toggles a group member in the @-mention selection of GroupMemberAtAdapter. The selection is kept
 * as user ids in the adapter's selectedIds and is capped at five. After each change the row's mark
 * is updated or the whole list is redrawn. The adapter's listener, if set, then receives the
 * member's nickname, id and avatar with the new state.
 */
package com.oblalio.group.adapter;

import android.view.View;

import com.oblalio.group.group.model.PostDetail;
import com.oblalio.library.util.UiHelper;

final class SelectFriendClickListener implements android.view.View.OnClickListener{

	final GroupMemberAtAdapter owner;
	final PostDetail member;
	final int position;
	final SearchResultHolder holder;
	
	SelectFriendClickListener(GroupMemberAtAdapter groupmemberatadapter, PostDetail postdetail, int i, SearchResultHolder searchresultholder) {
		super();
		owner =groupmemberatadapter;
		member = postdetail;
		position = i;
		holder = searchresultholder;
	}

	@Override
	public final void onClick(View view)
	{
		boolean flag = false;
	
		
		// Removing is always allowed, even when five ids are selected.
		if(owner.isSelected(member.getUserId()))
		{
			flag = false;
			owner.selectedIds.remove(member.getUserId());
			// A row below memberCount is checked against extraMembers, and other rows against
			// members. If the id is found there, the whole list is redrawn so every row with that
			// id updates; otherwise only this row's mark is hidden.
			if (GroupMemberAtAdapter.containsMember(position<owner.memberCount?owner.extraMembers:owner.members, member.getUserId()))
	           {
				owner.notifyDataSetChanged();
	           }
			else
				{
				 holder.markView.setVisibility(View.GONE);
				}
		}else
		{
			flag = true;
			
			// With five ids already selected, a sixth tap shows a toast and returns before the
			// listener is called.
			if (owner.selectedIds.size() >= 5)
            {
            	UiHelper.showToast(owner.activity, "每次最多@五位叨友");
               return;
            }
			 owner.selectedIds.add(member.getUserId());
			if (GroupMemberAtAdapter.containsMember(position<owner.memberCount?owner.extraMembers:owner.members, member.getUserId()))
           {
				owner.notifyDataSetChanged();
           }
		else
			{
			 holder.markView.setVisibility(View.VISIBLE);
			}
		}

			  if (owner.listener != null)
			         {
			            com.oblalio.group.bean.UserInfo userInfo = new  com.oblalio.group.bean.UserInfo();
			            userInfo.setNickname(member.getNickname());
			            userInfo.setUserId(member.getUserId());
			            userInfo.setAvatarUrl(member.getAvatarUrl());
			            // flag is true when the member was just added and false when the member
			            // was removed.
			            owner.listener.onGroupSelected(userInfo, flag);
			         }

		
		
	}



}
