/*
 * Decides on a long press whether the current user may manage a member. If so, it opens the admin
 * menu wired to the mute, ban and admin handlers.
 */
package com.oblalio.group.adapter;

import android.view.View;

import com.oblalio.group.group.GroupDialogs;
import com.oblalio.group.group.ViewDialogClickHandler;
import com.oblalio.group.group.model.PostDetail;

final class MemberLongClickListener implements View.OnLongClickListener
{

    final PostDetail member;
	final GroupMemberListAdapter owner;

    MemberLongClickListener(GroupMemberListAdapter groupmemberadapter, PostDetail postdetail)
    {
        super();
        owner = groupmemberadapter;
        member = postdetail;
    }

    @Override
    public final boolean onLongClick(View v)
    {
    	// Role "1" may act only on members whose role is neither "0" nor "1"; role "0" may act on
    	// anyone. Nobody gets a menu for themselves. With currentRole "1" and a target of role
    	// "1", both flags are false and nothing opens.
    	boolean flag = !member.getUserId().equals(owner.userId)   
    			&& !("0".equals(member.getRole())) && !("1".equals(member.getRole()))
    			&& ("1".equals(owner.currentRole));
    	boolean flag1 = !member.getUserId().equals(owner.userId) && owner.currentRole.equals("0");
    	if(flag || flag1) { 		
	    	String nickname = member.getNickname();
	        // With canManage, the mute item is dropped and the ban item reads 禁止用户注册和登录; otherwise
	        // the menu offers 禁言 and 拖入群黑名单.
	        GroupDialogs.showAdminMenuDialog(owner.activity, nickname,
	        	owner.canManage?null:"禁言", owner.canManage?null:(ViewDialogClickHandler)new BlockDialogCallback(this),
	        	owner.canManage?"禁止用户注册和登录":"拖入群黑名单",new BanDialogCallback(this),
	        	owner.currentRole, member.getRole().equals("1")?"取消管理员":"设为管理员",owner.memberType,
	        	new AdminDialogCallback(this));
    	}
        // The long press is consumed even when no menu is shown.
        return true;
    }

}
