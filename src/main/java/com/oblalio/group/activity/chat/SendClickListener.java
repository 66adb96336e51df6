/*
 * Send button handler. It checks network availability, then reads the group again to see whether
 * the user is muted, and finally passes the input text to ReplyInputFragment.sendReply. The text
 * goes as markup with mention ids when mentions exist, and as plain text otherwise.
 */
package com.oblalio.group.activity.chat;

import android.view.View;

import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

final class SendClickListener
	implements View.OnClickListener
{
	final ReplyInputFragment fragment;

	SendClickListener(ReplyInputFragment fragment) {
		this.fragment=fragment;
	}
	@Override
    public final void onClick(final View view)
    {
		if(!DeviceUtils.isNetworkAvailable(fragment.getActivity().getApplicationContext())) {
			UiHelper.showToast(fragment.getActivity().getApplicationContext(),"网络连接失败，请查看网络");
			return;
		}
		//判断是否被禁言
		GroupDetail info = GroupServices.getGroupDao().queryGroup(fragment.context, fragment.currentUserId, fragment.groupInfo.getGroupId(), "0");
		if (info != null)
		{
			if ("1".equals(info.getMuteFlag())) {
				UiHelper.showToast(fragment.context, "您已被禁言");
				return;
			}
		}
		
		if(fragment.atMembers != null && fragment.atMembers.size() >0){

			// Ids keep the list's order; for example, mentions [A, B] give {A's id, B's id}.
			String[] atUserIdList = new String[fragment.atMembers.size()];
			int i=0;
			for(Object c : fragment.atMembers){
				UserInfo u = (UserInfo)c;
				atUserIdList[i] = u.getUserId();
				i++;
			}
			fragment.sendReply(fragment.inputBox.getTextWithMarkup(), atUserIdList);
			// The mention list is cleared after every send attempt, whether or not the send
			// succeeded.
			fragment.atMembers.clear();
		}else{
			fragment.sendReply(fragment.inputBox.getText().toString(), null);
		}
    }
}
