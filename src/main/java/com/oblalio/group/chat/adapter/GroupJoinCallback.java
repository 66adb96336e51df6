/*
 * Shows the first value passed back by the join request as a toast, on success and failure alike.
 */
package com.oblalio.group.chat.adapter;

import com.oblalio.group.group.ResultCallback;
import com.oblalio.library.util.UiHelper;

final class GroupJoinCallback implements ResultCallback
{
		final GroupInfoClickListener parent;
		GroupJoinCallback(GroupInfoClickListener this$0){
			super();
			parent=this$0;
		}

		@Override
		public void onSuccess(Object... params)
		{
			// params must hold at least one non-null value, or this call throws.
			UiHelper.showToast(parent.owner.context,params[0].toString());
		}

		@Override
		public void onFailure(Object... params)
		{
			UiHelper.showToast(parent.owner.context,params[0].toString());
		}
}
