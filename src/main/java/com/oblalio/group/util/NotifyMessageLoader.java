/*
 * Turns stored notification rows into typed display beans with titles and hands them to a listener
 * on the given handler's thread. loadMessages and updateMessageStatus read NotifyMessageDao on a
 * new thread. postMessageById, saveMessage and removeMessage call it on the caller's thread. Every
 * display conversion goes through buildMessage, which uses copyFields to fill a bean chosen by the
 * numeric type. Results reach the listener only through posted runnables, and a null listener
 * drops them silently.
 */
package com.oblalio.group.util;

import android.content.Context;
import android.os.Handler;

import com.oblalio.group.bean.LabelValue;
import com.oblalio.group.bean.NotifyBaseBean;
import com.oblalio.group.bean.NotifyChatMsgActionBean;
import com.oblalio.group.bean.NotifyChatMsgBean;
import com.oblalio.group.bean.NotifyGroupBean;
import com.oblalio.group.dao.NotifyMessageDao;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class NotifyMessageLoader {

	/**
	 * Read when each posted runnable runs, not when the load starts, so a listener replaced or
	 * cleared mid-load gets or skips that load's results accordingly.
	 */
	MessageListener listener;
	Context context;
	static final String TAG = NotifyMessageLoader.class.getSimpleName();

	public NotifyMessageLoader(Context context) {
		this.context = context;
	}

	public final void setListener(MessageListener listener) {
		this.listener = listener;
	}

	/**
	 * Reads up to 24 stored notices older than lastId on a new thread and posts the displayable
	 * ones to the listener; an empty page is still delivered as an empty list, and the handler
	 * must be non-null.
	 */
	public final void loadMessages(final Handler handler, final int lastId) {
		final int pageSize = 24;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Created before the query so that both the empty branch and the normal branch
				// post a list object that no thread writes to after posting.
				List<NotifyBaseBean> displayList = new ArrayList<NotifyBaseBean>();

				List<NotifyBaseBean> msgs = NotifyMessageDao.listNotifiesPage(context, pageSize, lastId);
				int count = msgs.size();
				if (count == 0) {
					handler.post(new Runnable() {
						@Override
						public void run() {

							if (listener != null) {
								listener.onMessages(displayList);
							}
						}
					});
					return;
				}
				// Caps processing at pageSize, so any surplus rows returned by the query are
				// ignored.
				count = count > pageSize ? pageSize : count;
				for (int i = 0; i < count; i++) {
					// Unknown types come back null and are skipped, so the list can be shorter
					// than count. For example, 24 rows with 3 of an unknown type give 21 entries,
					// and the log line below records both sizes.
					NotifyBaseBean msg = buildMessage(msgs.get(i));
					if (msg != null) {
						displayList.add(msg);
					}
				}
				LogUtil.logWithTag(TAG, "msgs size: " + msgs.size() + ", results size: " + displayList.size());

				handler.post(new Runnable() {
					@Override
					public void run() {

						if (listener != null) {
							listener.onMessages(displayList);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Maps a stored notice to a typed bean with a display title; unknown types return null and are
	 * dropped by callers. The type must parse as an integer.
	 */
	private static NotifyBaseBean buildMessage(NotifyBaseBean msg) {
		NotifyBaseBean result = null;
		// The switch works on the bean's type string parsed as an int, so the same string is later
		// compared as "2002" in the reply branch.
		int tp = Integer.parseInt(msg.getType());
		switch (tp) {
		// 讨论组邀请
		case 1000:
			// toInviteMessage yields a NotifyGroupBean, so types 1000 and 1002 share that class
			// and differ only in how the title is built.
			result = toInviteMessage(msg);
			result.setTitle(msg.getSendUserName() + "邀请您加入" + msg.getGroupName() + "讨论组");
			break;

		// 群邀请
		case 1002:
			NotifyGroupBean result2 = toInviteMessage(msg);
			result = result2;
			// Group flag "0" gets the discussion-group wording, any other value the group-join
			// wording.
			if (result2.getGroupFlag().equals("0")) {
				result2.setTitle(msg.getSendUserName() + "邀请您加入" + msg.getGroupName() + "讨论组");
			} else {
				result2.setTitle(ChatNotifier.buildJoinMessage(msg.getSendUserName(), msg.getGroupName(), "1"));
			}
			break;

		case 1005:
			// For 1005 the title comes from ChatNotifier.buildLikeText with the sender name and
			// the action read back from the copied bean.
			NotifyChatMsgActionBean act = new NotifyChatMsgActionBean();
			copyFields(msg, act);
			result = act;

			act.setTitle(ChatNotifier.buildLikeText(act.getSendUserName(), act.getAction()));
			break;

		// 回复消息
		case 2001:
		// 2001 and 2002 share one branch and differ only in the body placed into the ticker text.
		case 2002:
			String body = "";
			NotifyChatMsgBean bean = new NotifyChatMsgBean();
			copyFields(msg, bean);
			result = bean;

			// After copyFields this is the copied type string, so in this branch it is "2001" or
			// "2002".
			String msgType = bean.getType();
			// Type 2002 shows the emoji name in brackets, such as "[name]", taken from
			// allEmojiNames by numeric id; other replies show the group text.
			if (msgType.equals(String.valueOf(2002))) {
				body = ChatNotifier.getEmojiText(bean.getMessageEmotionId());
			} else {
				body = bean.getGroupText();
			}
			String user = msg.getSendUserName();
			// The reply title is built from the "reply_content" key, the sender name and the body
			// chosen above.
			bean.setTitle(ChatNotifier.buildTickerText("reply_content", user, body));
			break;
		// Any other type leaves result null, and loadMessages and postMessageById both skip null
		// results.
		default:
			break;
		}

		return result;
	}

	private static NotifyGroupBean toInviteMessage(NotifyBaseBean msg) {
		NotifyGroupBean result = new NotifyGroupBean();
		copyFields(msg, result);
		return result;
	}

	/**
	 * Copies the shared fields only; fields specific to a subclass are left for the caller to
	 * fill.
	 */
	public static void copyFields(NotifyBaseBean msg, NotifyBaseBean result) {
		result.setDbId(msg.getDbId());
		result.setDate(msg.getDate());
		result.setType(msg.getType());
		result.setData(msg.getData());
		result.setSendId(msg.getSendId());
		result.setReceiveId(msg.getReceiveId());
		result.setIsRead(msg.getIsRead());
		result.setImgUrl(msg.getImgUrl());
		result.setSendUserName(msg.getSendUserName());
		result.setGroupName(msg.getGroupName());

		result.setMessageSn(msg.getMessageSn());
		result.setMessageReplySn(msg.getMessageReplySn());
		result.setReplyMark(msg.getReplyMark());
	}

	/**
	 * Runs on the calling thread, so the lookup blocks it; only the listener call is posted.
	 * Nothing is posted when the row is missing or its type is unknown.
	 */
	public final void postMessageById(final Handler handler, final int position) {
		// position is turned into a string and used as the local row id, not as a list index.
		NotifyBaseBean temp = NotifyMessageDao.getNotifyByLocalId(context, String.valueOf(position));
		if (temp != null) {
			final NotifyBaseBean msg = buildMessage(temp);
			if (msg != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onMessage(msg);
						}
					}
				});
			}
		}
	}

	/**
	 * Only marks the row read in the store, on the calling thread; no listener call follows.
	 */
	public final void saveMessage(String id) {
		NotifyMessageDao.markNotifyRead(context, id);
	}

	/**
	 * Deletes the row on the calling thread without telling the listener, so a displayed list must
	 * drop the item itself.
	 */
	public final void removeMessage(String id) {
		NotifyMessageDao.deleteNotify(context, id);
	}

	/**
	 * Points the image URL of every invite-type notice (1000, 1002, 1003) at uri and announces
	 * each change on the EventBus.
	 */
	public static void updateMessageStatus(final Context context, final String uri) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A null or empty list ends the thread with no updates and no events.
				List<NotifyBaseBean> list = NotifyMessageDao.listAllNotifies(context);
				if (list != null && list.size() > 0) {
					for (int i = 0, len = list.size(); i < len; i++) {
						NotifyBaseBean bean = list.get(i);
						int status = Integer.parseInt(bean.getType());
						// Type 1003 is matched here though buildMessage has no case for it, so
						// such rows get the new URL but are never displayed.
						if (status == 1000 || status == 1002 || status == 1003) {
							// The store is updated before the event is posted, so a subscriber
							// that rereads the row sees uri. LabelValue pairs the row's db id with
							// uri.
							NotifyMessageDao.updateNotifyImgUrl(context, bean.getDbId(), uri);
							EventBus.getDefault().post(new LabelValue(bean.getDbId(), uri));
						}
					}
				}
			}
		}).start();
	}
}
