/*
 * Runs the ban option of a member's long-press menu. It chooses between an account-wide request
 * and a group blacklist call, and leaves closing the dialog to the result callback.
 */
package com.oblalio.group.adapter;

import android.app.Dialog;
import android.view.View;

import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.ViewDialogClickHandler;
import com.oblalio.group.util.RequestHelper;

import java.util.HashMap;

final class BanDialogCallback implements ViewDialogClickHandler {

	final MemberLongClickListener owner;
	BanDialogCallback(MemberLongClickListener memberlongclicklistener) {
		super();
		owner = memberlongclicklistener;
	}

	
	@Override
	public final void handleClick(View v, Dialog dialog) {
		// With manage rights, the user id is posted to the postMakeUserBlack endpoint. Without
		// them, only a member whose role is "2" is added to the group blacklist. The dialog is
		// passed on so each result callback can close it.
		if(owner.owner.canManage){
			HashMap parameters = new HashMap();
	    parameters.put("userid",owner.member.getUserId());
			RequestHelper.postWithParams(DispatchUrls.postMakeUserBlack.intValue(), parameters, new BanRequestCallback(this,dialog));
		}else{
			if(owner.member.getRole().equals("2")){
			GroupServices.getGroupService().addToBlacklist(owner.owner.activity,
					owner.owner.groupId,
					owner.owner.userId,
					owner.member.getUserId(),
					new BlacklistResultCallback(this,dialog));
			}
		}
	}



}
