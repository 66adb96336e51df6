/*
 * Finishes the cai update when ReplySubmitListener first had to post the message's serial. On
 * error it only hides the progress dialog and leaves the counts untouched; on result it hides the
 * dialog and applies the same steps as the listener's direct branch.
 */
package com.oblalio.group.adapter;

import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.bean.MessageSet;
import com.oblalio.group.util.BroadcastSender;
import com.oblalio.group.util.ServerRequests;
import com.oblalio.im.R;
import com.oblalio.library.callback.StringCallback;
import com.oblalio.library.dialog.ProgressHelper;

final class ReplySubmitCallback implements
		StringCallback {
	
	ReplySubmitCallback(ReplySubmitListener gladialogbuttonlistener) {
		parent = gladialogbuttonlistener;
	}

	final ReplySubmitListener parent;

	public final void onError() {
		ProgressHelper.getInstance();
		ProgressHelper.dismiss();
	}

	public final void onResult(String result) {
		ProgressHelper.getInstance();
		ProgressHelper.dismiss();
			ChatMessageAdapter chatmessageadapter = parent.owner;
			ChatItemViewHolder glaviewholder = parent.holder;
			// The position and holder are the ones captured when the dialog opened.
			int i = parent.position;
			if (parent.inputText != null)
				parent.inputText.getText().toString();
			((MessageBean) chatmessageadapter.messages.get(i)).setHadBad(true);
			((MessageBean) chatmessageadapter.messages.get(i)).setBadCount(
					((MessageBean) chatmessageadapter.messages.get(i)).getBadCount() + 1
					);
			// With the bad count now raised by one, the change is broadcast, the held row is
			// repainted and the status is posted with the message as draft; these steps mirror
			// ReplySubmitListener's direct branch and should stay in step with it.
			BroadcastSender.sendPraiseUpdate(chatmessageadapter.context, ((MessageBean) chatmessageadapter.messages.get(i)).getServerSn(), "1", 1);
			glaviewholder.caiImage.setBackgroundResource(R.drawable.lobi_cha_img_focus);
			glaviewholder.caiText.setText(String.valueOf(((MessageBean) chatmessageadapter.messages.get(i)).getBadCount()));
			MessageSet messageset = new MessageSet();
			messageset.setDraft((MessageBean) chatmessageadapter.messages.get(i));
			ServerRequests.postMessageStatus(chatmessageadapter.context, ((MessageBean) chatmessageadapter.messages.get(i)).getServerSn(), 0, new GroupActionCallback(chatmessageadapter), messageset);
	}
}
