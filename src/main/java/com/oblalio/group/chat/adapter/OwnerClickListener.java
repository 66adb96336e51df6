/*
 * Opens the group owner's user space when the head image is tapped; the tap does nothing until
 * OwnerInfoListener has stored the owner.
 */
package com.oblalio.group.chat.adapter;

import android.app.Activity;
import android.view.View;

import com.oblalio.group.util.IntentLauncher;

final class OwnerClickListener implements View.OnClickListener
{
		final CreateGroupInfoItem owner;
		OwnerClickListener(CreateGroupInfoItem this$0){
		 super();
			owner=this$0;
		}

		@Override
		public void onClick(View v)
		{
			if(owner.owner != null)
			{
				IntentLauncher.openUserSpace((Activity)owner.context, owner.owner.getUserId());
			}
		}
}
