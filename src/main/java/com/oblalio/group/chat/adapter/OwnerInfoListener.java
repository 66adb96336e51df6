/*
 * Fills the creator card when the owner's info loads. On success it stores the owner on
 * CreateGroupInfoItem, where the owner click and the layout choice use it. It then shows the
 * nickname with an owner badge, the formatted creation time and the head image. On failure only
 * the time is shown.
 */
package com.oblalio.group.chat.adapter;

import com.oblalio.group.activity.chat.cache.ChatMessageHelper;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.log.ImageDisplayUtils;
import com.oblalio.group.util.GroupLoadListener;
import com.oblalio.im.R;

final class OwnerInfoListener implements GroupLoadListener
{
		final CreateGroupInfoItem owner;
		OwnerInfoListener(CreateGroupInfoItem this$0){
		 super();
			owner=this$0;
		}
		
		@Override
		public void onGroupLoaded(UserInfo data)
		{
			// A null result changes nothing and leaves owner unset.
			if (data != null)
			{
				owner.owner = data;
				owner.holder.titleText.setText(data.getNickname() + " ");
				owner.holder.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.item_gm_iv_owner, 0);
				owner.holder.timeText.setText("" + ChatMessageHelper.formatTimeString(owner.group.getCreateTimeText(true)));
				ImageDisplayUtils.displayHead(owner.holder.headImage, data.getAvatarUrl(), true);
			}
		}

		@Override
		public void onFailure()
		{
			// holder must exist here, so createView has to run before either callback.
			owner.holder.timeText.setText("" + ChatMessageHelper.formatTimeString(owner.group.getCreateTimeText(true)));
		}
	}
