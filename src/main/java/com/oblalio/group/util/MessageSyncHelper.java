/*
 * Opens the reply post screen for a message id (md5) and an optional receiver id through
 * IntentLauncher. A numeric id is looked up in MessageStore first. If that misses, the full reply
 * thread is fetched with command606, replaces the cached copy, and is looked up again. A
 * non-numeric message or receiver id is first turned into a numeric one with command614, and then
 * sendMessage calls itself again with that result. Outcomes reach StatusCallback as onFailed codes
 * or onComplete.
 */
package com.oblalio.group.util;

import android.content.Context;
import android.os.AsyncTask;

import com.oblalio.group.activity.chat.cache.ChatMessageStore;
import com.oblalio.group.bean.SelectableMessage;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.HttpUtils;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.dialog.ProgressHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定位并打开回复消息
 * 
 */
public final class MessageSyncHelper {
	/**
	 * Failure codes are 3 for a blank md5, 1 when the message is not found, and 2 when a receiver
	 * was given but no reply to it was found. Offline or unreadable responses end in onComplete.
	 */
	public static void sendMessage(Context ctx, boolean isGroup, String md5, String receiveUserId, StatusCallback call) {

		String toSee = receiveUserId;
		Context app = ctx.getApplicationContext();

		if (md5 == null || md5.trim().equals("")) {
			if (call != null) {
				call.onFailed(3);
			}
			return;
		} else if (DeviceUtils.isNumeric(md5)) {
			SelectableMessage cacheMsg = MessageStore.getMessageByMd5(app, md5);
			String receiver = "";
			boolean usualReceiveUser = toSee != null && !toSee.equals("");
			if (usualReceiveUser) {
				// A numeric receiver id is used as it is. Any other receiver id is resolved first,
				// and the return below leaves the rest to the recursive call that gets the
				// resolved id.
				if (DeviceUtils.isNumeric(toSee)) {
					receiver = toSee;
				} else {
					if (DeviceUtils.isNetworkAvailable(app)) {
						fetchMessageId(toSee, new ResultCallback() {
							@Override
							public void onResult(final String result) {
								try {
									if (result != null && !"".equals(result)) {
										sendMessage(ctx, isGroup, md5, result, call);
									} else {
										call.onFailed(2);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					} else {
						// When offline, onComplete is the only signal the caller gets.
						if (call != null) {
							call.onComplete();
						}
					}
					return;
				}
			}
			// When no receiver was given, receiver is still "" here, and the cached message alone
			// decides the branch below.
			SelectableMessage receiveMsg = MessageStore.getMessageByMd5AndReceiver(app, md5, receiver);

			if (cacheMsg != null && (receiveMsg != null || !usualReceiveUser)) {
				if (usualReceiveUser) {
					IntentLauncher.openReplyPostFromContext(md5, ctx, isGroup, receiveMsg.getMessageId(), "messagemanager");
				} else {
					IntentLauncher.openReplyPostFromContext(md5, ctx, isGroup, cacheMsg.getMessageId(), "messagemanager");
				}
			} else {
				ProgressHelper.getInstance().show(ctx, true);

				Context context = ctx.getApplicationContext();

				// Requests message md5 together with its full reply thread, on behalf of the
				// logged-in user.
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("v_user_id", LoginUtil.getUserId(context));
				params.put("v_message_current_id", md5);
				params.put("v_message_type", "0");
				params.put("v_get_full_msg_reply", "yes");

				String url = DispatchUrls.buildQuery(DispatchUrls.command606, params);

				new StringFetchTask(url, new ResultCallback() {
					@Override
					public void onResult(String result) {
						ProgressHelper.getInstance().dismiss();

						// Only a response that starts with the expected success prefix is parsed;
						// anything else ends in onComplete.
						if (!result.isEmpty() && result.startsWith(" {\"status\":0,")) {
							JSONObject rootObject = JsonUtils.parse(result);
							try {
								List<SelectableMessage> messages = new ArrayList<SelectableMessage>();
								JSONArray content = rootObject.getJSONArray("content");
								// Each entry's one_message is decoded, URL-decoded and parsed. An
								// entry that fails to parse calls onComplete, and the loop goes on
								// with the later entries.
								for (int i = 0; i < content.length(); i++) {
									JSONObject msgobj = content.getJSONObject(i);
									String message = msgobj.getString("one_message");
									String entity = MessageDecoder.decode(message);
									SelectableMessage bean = MessageStore.parseMessage(DeviceUtils.safeUrlDecode(entity));

									if (bean != null) {
										SelectableMessage bean2 = MessageStore.completeMessage(bean);
										bean2.setSelected(true);
										messages.add(bean2);
									} else {
										call.onComplete();
									}
								}
								// Cached messages for md5 are deleted before the fresh list is
								// saved, so the store ends up holding the server's copy.
								MessageStore.deleteMessagesFromUser(app, md5);
								ChatMessageStore.saveMessages(app, messages);

								SelectableMessage msg = MessageStore.getMessageByMd5(app, md5);
								SelectableMessage replyObj = null;
								boolean notBlankReplyId = toSee != null && !toSee.trim().equals("");
								if (notBlankReplyId) {
									replyObj = MessageStore.getMessageByMd5AndReceiver(app, md5, toSee);
								}

								// The message is checked before the receiver, so code 1 wins when
								// both are missing.
								if (msg == null) {
									call.onFailed(1);
									return;
								}

								if (notBlankReplyId && replyObj == null) {
									call.onFailed(2);
									return;
								}

								if (toSee != null && !toSee.trim().equals("")) {
									IntentLauncher.openReplyPostFromContext(md5, ctx, isGroup, replyObj.getMessageId(), "messagemanager");
								} else {
									IntentLauncher.openReplyPostFromContext(md5, ctx, isGroup, msg.getMessageId(), "messagemanager");
								}
							} catch (JSONException e) {
								e.printStackTrace();
								call.onComplete();
							}
						} else {
							// 请求失败
							call.onComplete();
						}
					}
				}).execute();
			}

		} else {
			// A non-numeric md5 is converted to a numeric message id by command614, and the whole
			// call is repeated with that id. An empty id gives failure code 1.
			if (DeviceUtils.isNetworkAvailable(app)) {
				fetchMessageId(md5, new ResultCallback() {
					@Override
					public void onResult(final String result) {
						try {
							if (result != null && !"".equals(result)) {
								sendMessage(ctx, isGroup, result, receiveUserId, call);
							} else {
								call.onFailed(1);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			} else if (call != null) {
				call.onComplete();
			}
		}
	}

	/**
	 * Resolves messageId through command614 and passes content.message_id to callback on the main
	 * thread. Any network, parse or missing-key exception is printed, and callback is not called.
	 */
	private static void fetchMessageId(String messageId, final ResultCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("message_sn", messageId);
		final String url = DispatchUrls.buildQuery(DispatchUrls.command614, params);

		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			// Holds the raw response. The parameter of onPostExecute shadows this name, so the
			// response is read as this.result.
			String result = "";

			@Override
			protected Void doInBackground(Void... params) {
				result = HttpUtils.get(url);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				try {
					JSONObject obj = new JSONObject(this.result);
					JSONObject obj2 = obj.getJSONObject("content");
					String finalId = obj2.getString("message_id");
					callback.onResult(finalId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		task.execute();
	}
}
