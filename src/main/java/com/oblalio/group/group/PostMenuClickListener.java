/*
 * One menu row of the post options dialog; the click closes the dialog and then matches the row
 * label against localized strings to pick an action. Deleting, featuring, replying, admin changes,
 * muting, blacklisting and reporting each go to the group service, a server request or a
 * confirmation dialog, reading the group, user and post from the shared PostOptionItemFactory.
 */
package com.oblalio.group.group;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.dialog.MessageDeleteDialog;
import com.oblalio.group.util.BroadcastSender;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.group.util.MessageStore;
import com.oblalio.group.util.RequestHelper;
import com.oblalio.im.R;
import com.oblalio.library.callback.UploadCallback;
import com.oblalio.library.util.UiHelper;

import java.util.HashMap;

/**
 * 帖子操作菜单的一行: 按行文字执行删除、精华、回复、管理员、禁言、黑名单、举报。
 */
final class PostMenuClickListener implements View.OnClickListener {
	final PostOptionItemFactory owner;
	final String label;
	final Dialog dialog;

	PostMenuClickListener(PostOptionItemFactory owner, String label, Dialog dialog) {
		this.owner = owner;
		this.label = label;
		this.dialog = dialog;
	}

	/**
	 * Compares against context.getString(resId), so a label matches only the text of the current
	 * locale.
	 */
	private boolean is(int resId) {
		return label.equals(owner.context.getString(resId));
	}

	@Override
	public void onClick(View v) {
		// Dismissed first so every branch, including those that open another dialog, starts with
		// the menu closed.
		dialog.dismiss();
		if (is(R.string.cgd_txt_delete_post) || is(R.string.cgd_txt_delete_reply)) {
			// The sn request's callbacks ignore both outcomes, and the delete dialog opens at once
			// without waiting.
			MessageStore.requestMessageSn(owner.context, owner.item.getLocalId(), true, new UploadCallback() {
				@Override
				public void onError() {
				}

				@Override
				public void onResponse(String response) {
				}
			});
			new MessageDeleteDialog(owner.context, owner.item.getLocalId()).show();
		} else if (is(R.string.popwindow_elite_tx) || is(R.string.popwindow_cancel_elite_tx)) {
			// Example: the feature label sends type "1" with FeaturedPostCallbackImpl, while the
			// cancel label sends "0" with EliteCancelCallback.
			boolean set = is(R.string.popwindow_elite_tx);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("group_id", owner.groupId);
			params.put("userid", owner.userId);
			params.put("message_sn", owner.post.getServerSn());
			params.put("type", set ? "1" : "0");
			RequestHelper.postWithParams(DispatchUrls.commandEliteTies.intValue(), params,
					set ? new FeaturedPostCallbackImpl(this) : new EliteCancelCallback());
		} else if (is(R.string.cgd_txt_reply_this)) {
			// A non-Activity context skips the reply screen silently.
			if (owner.context instanceof Activity) {
				IntentLauncher.openReplyPostWithInput(MessageBean.getMessageMd5(owner.context, owner.post.getLocalId()),
						(Activity) owner.context, owner.item.getLocalId(), true);
			}
		} else if (is(R.string.group_admin_set_manager)) {
			GroupServiceHolder.service.setGroupLevel(owner.context, owner.ownerId, owner.groupId, 1);
		} else if (is(R.string.group_admin_cancel_manager)) {
			GroupServiceHolder.service.removeGroupMember(owner.context, owner.ownerId, owner.groupId, 1);
		} else if (is(R.string.cgd_txt_forbidden) || is(R.string.cgd_txt_blocker)) {
			// The mute and block labels both lead to the same confirmation.
			GroupDialogs.showConfirmDialog(owner.context, "确定禁止此人发言？", true, "取消", new DismissDialogAction(this), "确定", new BlockerConfirmListener(this));
		} else if (is(R.string.cgd_txt_blacklist)) {
			GroupDialogs.showConfirmDialog(owner.context, "确定将此人加入群黑名单？", true, "取消", new DismissDialogAction(this), "确定", new JoinGroupAction(this));
		} else if (is(R.string.cgd_txt_report)) {
			GroupServiceHolder.service.fetchGroupsByFlag(owner.context, true, new ReportItemsUpdateCallback(this));
		}
	}

	/** 取消精华的回复 */
	private final class EliteCancelCallback implements FeaturedPostCallback {
		@Override
		public void onSuccess(String response) {
			// Success needs the exact text "status":0 in the body; null or any other form is
			// reported as failure.
			if (response == null || !response.contains("\"status\":0")) {
				onFailure();
				return;
			}
			// The local flag is cleared before the list is told through the broadcast.
			owner.post.setEssentialFlag(0);
			UiHelper.showToast(owner.context, "已取消精华");
			BroadcastSender.sendTiesTypeUpdate(owner.context, owner.post.getServerSn(), "0", "0");
		}

		@Override
		public void onFailure() {
			UiHelper.showToast(owner.context, "取消精华失败");
		}
	}
}
