/*
 * Handles the OK button of the cai dialog: it hides the keyboard, closes the dialog, then marks
 * the message and raises its bad count. A message whose server serial is present but not a usable
 * number goes through postMessageSn first, and ReplySubmitCallback applies the update on result;
 * any other message is updated at once.
 */
package com.oblalio.group.adapter;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.bean.MessageSet;
import com.oblalio.group.util.BroadcastSender;
import com.oblalio.group.util.ServerRequests;
import com.oblalio.im.R;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.util.DeviceUtils;

final class ReplySubmitListener implements android.view.View.OnClickListener {

	ReplySubmitListener(ChatMessageAdapter chatmessageadapter, int i,
			ChatItemViewHolder glaviewholder, EditText edittext) {
		owner = chatmessageadapter;
		position = i;
		holder = glaviewholder;
		inputText = edittext;
	}

	final ChatMessageAdapter owner;
	final int position;
	final ChatItemViewHolder holder;
	final EditText inputText;

	public final void onClick(View view1) {
		// The keyboard is hidden before the dialog closes, using the tapped button's window token.
		InputMethodManager imm = (InputMethodManager) owner.context.getSystemService("input_method");
		imm.hideSoftInputFromWindow(view1.getWindowToken(), 2);
		owner.dismissDialog();
		// A serial of "abc" or "0" takes the request path; "1234" or null is updated directly.
		if (((MessageBean) owner.messages.get(position)).getServerSn() != null && (!DeviceUtils.isNumeric(((MessageBean) owner.messages.get(position)).getServerSn()) || ((MessageBean) owner.messages.get(position)).getServerSn().equals("0"))) {
			ProgressHelper.getInstance();
			// The progress dialog stays up until ReplySubmitCallback dismisses it on result or
			// error.
			ProgressHelper.show(owner.context, true);
			ServerRequests.postMessageSn(owner.context, (MessageBean) owner.messages.get(position), new ReplySubmitCallback(this));
		} else {
			ChatMessageAdapter chatmessageadapter = owner;
			ChatItemViewHolder glaviewholder = holder;
			int i = position;
			if (inputText != null)
				inputText.getText().toString();
			((MessageBean) chatmessageadapter.messages.get(i)).setHadBad(true);
			((MessageBean) chatmessageadapter.messages.get(i)).setBadCount(((MessageBean) chatmessageadapter.messages.get(i)).getBadCount() + 1);
			// The broadcast, the holder repaint and the status post all use the incremented count;
			// the holder is the one captured when the dialog opened.
			BroadcastSender.sendPraiseUpdate(chatmessageadapter.context, ((MessageBean) chatmessageadapter.messages.get(i)).getServerSn(), "1", 1);
			glaviewholder.caiImage.setBackgroundResource(R.drawable.lobi_cha_img_focus);
			glaviewholder.caiText.setText(String.valueOf(((MessageBean) chatmessageadapter.messages.get(i)).getBadCount()));
			MessageSet messageset = new MessageSet();
			messageset.setDraft((MessageBean) chatmessageadapter.messages.get(i));
			ServerRequests.postMessageStatus(chatmessageadapter.context, ((MessageBean) chatmessageadapter.messages.get(i)).getServerSn(), 0, new GroupActionCallback(chatmessageadapter), messageset);
		}
	}
}
