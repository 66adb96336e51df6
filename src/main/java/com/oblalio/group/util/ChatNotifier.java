package com.oblalio.group.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.oblalio.group.activity.chat.c_fragment_activity_chat_window_group;
import com.oblalio.group.activity.chat.c_fragment_activity_replay_post;
import com.oblalio.group.bean.LaunchRequest;
import com.oblalio.group.bean.NotifyBaseBean;
import com.oblalio.group.bean.NotifyChatMsgActionBean;
import com.oblalio.group.bean.NotifyChatMsgBean;
import com.oblalio.group.bean.NotifyGroupBean;
import com.oblalio.group.bean.UserProfile;
import com.oblalio.group.comm.ExpressionResources;
import com.oblalio.group.dao.NotifyMessageDao;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.log.TextEscaper;
import com.oblalio.group.slidingmenu.DrawerHomeActivity;
import com.oblalio.im.R;
import com.oblalio.library.DrawableIds;
import com.oblalio.library.LayoutIds;
import com.oblalio.library.StringIds;
import com.oblalio.library.util.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChatNotifier {

	public static final String TAG = ChatNotifier.class.getSimpleName();
	private static ChatNotifier menoteManger;

	private ChatNotifier() {

	};

	public static ChatNotifier getInstance() { // Singleton
		if (menoteManger == null) {
			synchronized (ChatNotifier.class) {
				menoteManger = new ChatNotifier();
			}
		}
		return menoteManger;
	}

	public static void clearInstance() {
		menoteManger = null;
	}

	public void onEventAsync(LaunchRequest request) {

		Context context = request.context;
		Intent intent = request.intent;

		if (intent.getAction().equals("com.oblalio.groupdefine_app_broadcast_recive_new_chat_message_receive")) {

			int c_message_id = intent.getIntExtra("id", 0);
			int c_message_type = intent.getIntExtra("message_type", 0);

			LogUtil.logWithTag(TAG,
					"c_broadcast_for_new_message :: " + "id: " + c_message_id + ",message_type: " + c_message_type);

			switch (c_message_type) {
			case 1000:
				loadGroupInfo(context, c_message_id, c_message_type);
				break;

			case 1002:
				loadGroupInfo(context, c_message_id, c_message_type);
				break;

			case 1005:
				// 拿到 message id 获取其他信息
				NotifyBaseBean base_event_g = NotifyMessageDao.getMessageById(context, String.valueOf(c_message_id));
				if (base_event_g != null) {
					// 复制到新的bean,方便其他地方使用
					NotifyChatMsgActionBean message_action_bean = new NotifyChatMsgActionBean();
					NotifyMessageLoader.copyFields(base_event_g, message_action_bean);

					// 通过 group id 拿到群信息
					GroupDetail c_remote_chat_session_group = GroupServices.getGroupDao().getCategory(context, null,
							message_action_bean.getGroupId(), "0");

					if (c_remote_chat_session_group != null) {
						String login_userid = LoginUtil.getUserId(context);
						// 获取当前有动作用户(赞/踩等行为)
						String reply_userid = message_action_bean.getReplayUserId();
						// 获取主消息发送者 userid
						String main_msg_send_userid = message_action_bean.getMainMsgSend();

						// 如果有动作(赞/踩等行为)
						if (!TextUtils.isEmpty(message_action_bean.getAction())) {
							String main_msg_type = message_action_bean.getMainMsgJoin();

							LogUtil.logWithTag(TAG, "c_broadcast_for_new_message :: login_userid: " + login_userid
									+ ", reply_userid " + reply_userid + ", main_msg_send_userid "
									+ main_msg_send_userid + ", action " + main_msg_type);

							// 如果是自己执行的动作,则不接收
							if (login_userid.equals(reply_userid)) {
								LogUtil.logWithTag(TAG,
										"c_broadcast_for_new_message :: " + "自己发送的信息: ");
							} else {
								if (main_msg_type.equals("0") || main_msg_type.equals("1")) {
									// 当为自己主消息时接收
									if (main_msg_send_userid.equals(login_userid)) {
										// 更新本地消息 sn
										MessageStore.updateMessageSn(context,
												message_action_bean.getMessageUuid(), message_action_bean.getMessageSn());

										// 有动作执行用户(赞/踩等行为)
										String action_send_userid = message_action_bean.getReplayUserId();

										// 判断缓存中是否存在该用户
										if (!GroupInfoCache.hasGroupInfo(context, action_send_userid)) {
											// 没有用户信息的,向服务端请求存储
											LogUtil.logWithTag(TAG,
													"getChatMsgAction getUserInfoFromServer "
															+ action_send_userid);
											GroupInfoCache.loadGroupInfo(context, action_send_userid,
													new MessageUserCallback(this, message_action_bean, c_remote_chat_session_group,
															context, c_message_id, c_message_type));
										} else {

											// 有用户信息的,直接在界面上更新
											UserProfile c_user_s_action = GroupInfoCache
													.getGroupInfo(context, action_send_userid);

											if (c_user_s_action != null) {
												MessageStore.getLastMessagePreview(context, "" + c_message_id);

												c_remote_chat_session_group.getGroupId();
												String n_group_name = c_remote_chat_session_group.getGroupName();

												String nickname = c_user_s_action.getNickname();
												String avatarUrl = c_user_s_action.getAvatarUrl();

												fillMessageFields(message_action_bean, avatarUrl, nickname,
														n_group_name);

												broadcastNewMessage(context,
														c_message_id, c_message_type, message_action_bean);

												if (c_remote_chat_session_group.getMuteState().equals("0")) {
													notifyReplyTicker(context,
															String.valueOf(c_message_id),
															message_action_bean,
															nickname, avatarUrl);
												}
											}

										}
									}
								}
							}
						}
					}
				}
				break;
			case 2001:
			case 2002:
				// 拿到 message id 获取其他信息
				NotifyBaseBean n_base_event_g = NotifyMessageDao.getMessageById(context,
						String.valueOf(c_message_id));

				if (n_base_event_g != null) {
					n_base_event_g.setData(TextEscaper.unescapeText(n_base_event_g.getData()));
					NotifyChatMsgBean n_message_bean = new NotifyChatMsgBean();
					NotifyMessageLoader.copyFields(n_base_event_g, n_message_bean);

					String n_user_id_receive = n_message_bean.getReceiveId();
					// 如果是回复消息
					if (n_message_bean.getReplyMark().equals("-2")) {
						// 由 n_id 获取 msg.getSource()
						n_user_id_receive = MessageStore.getPeerIdByReply(context, String.valueOf(c_message_id));
					}
					
					GroupDetail c_chat_session_group2 = GroupServices.getGroupDao().getCategory(
							context, 
							LoginUtil.getUserId(context), 
							n_user_id_receive, 
							"0"
							);

					if (c_chat_session_group2 == null) {
						LogUtil.logWithTag(TAG, "c_broadcast_for_new_message c_group_bean is null  ");
						break;
					}
					
					// 回复时的消息
					if (n_message_bean.getReplyMark().equals("-2")) {
						notifyReply(context, n_message_bean.getSendUserId(), c_chat_session_group2, c_message_id, c_message_type,
								n_message_bean);
					} 
					// 聊天消息
					else {
						LogUtil.logWithTag(TAG,
								"c_broadcast_for_new_message chat message :" + n_message_bean.toString());

						if (c_chat_session_group2.getGroupType().equals("0") && c_chat_session_group2.getMuteState().equals("0")) {
							String sendUserId = n_message_bean.getSendUserId();
							n_message_bean.getGroupText();
							String n_group_name = c_chat_session_group2.getGroupName();

							if (!GroupInfoCache.hasGroupInfo(context, sendUserId)) {
								GroupInfoCache.loadGroupInfo(context, sendUserId,
										new ReplyUserCallback(this, n_message_bean, n_group_name, context,
												c_chat_session_group2));
							} else {
								UserProfile userInfo2 = GroupInfoCache.getGroupInfo(context, sendUserId);
								if (userInfo2 != null) {
									String contentString2;
									if (n_message_bean.getType().equals(String.valueOf(2002))) {
										String messageEmotionId = n_message_bean.getMessageEmotionId();
										contentString2 = getEmojiText(messageEmotionId);
									} else {
										contentString2 = n_message_bean.getGroupText();
									}

									String avatarUrl = userInfo2.getAvatarUrl();
									String remoteUserName = userInfo2.getNickname();

									fillMessageFields(n_message_bean, avatarUrl, remoteUserName,
											n_group_name);

									String handle_message_title = remoteUserName + "在" + n_group_name + "发来："
											+ contentString2;
									String handle_message_summary = remoteUserName + "：" + contentString2;
									showNotification(context, c_chat_session_group2.getGroupId(), avatarUrl,
											handle_message_title, n_group_name, handle_message_summary,
											c_fragment_activity_chat_window_group.class);
								}
							}

						}
					}

				}

				break;

			}

		}

	}
	
	static void fillMessageFields(NotifyBaseBean msg, String imgUrl, String sendUserName, String groupName) {
		msg.setImgUrl(imgUrl);
		msg.setSendUserName(sendUserName);
		msg.setGroupName(groupName);
	}

	private void loadGroupInfo(Context context, final int c_message_id, final int c_message_type) {
		try {
			// 拿到 message id 获取其他信息
			NotifyBaseBean n_base_event_g = NotifyMessageDao.getMessageById(context, String.valueOf(c_message_id));
			NotifyGroupBean n_group_bean = new NotifyGroupBean();
			// 复制到新的bean,方便其他地方使用
			NotifyMessageLoader.copyFields(n_base_event_g, n_group_bean);

			// 当前消息发送用户id
			final String sendUserId = n_group_bean.getSendId();

			if (!GroupInfoCache.hasGroupInfo(context, sendUserId)) {
				GroupInfoCache.loadGroupInfo(context, sendUserId, new GroupJoinSenderListener(this, context, c_message_id, c_message_type,
						n_group_bean));
			} else {
				final UserProfile userInfo_g = GroupInfoCache.getGroupInfo(context, sendUserId);
				if (userInfo_g != null) {
					final String send_nickname = userInfo_g.getNickname();

					notifyGroupJoin(context, c_message_id, c_message_type, n_group_bean, send_nickname);

				}
			}

		} catch (Exception e) {
			LogUtil.logPrintln("Get group info", e.getMessage());
		}

	}

	final void notifyGroupJoin(Context context, final int c_message_id, final int c_message_type,
			NotifyGroupBean n_group_bean, final String send_nickname) {
		
		GroupServices.getGroupService().banGroupMember(context, 
				LoginUtil.getUserId(context), n_group_bean.getGroupId(), false,
				new GroupJoinCallback(this, n_group_bean, send_nickname, context, c_message_id,
						c_message_type));
	}

	static String getEmojiText(String messageEmotionId) {
		String contentString2;
		if (TextUtils.isEmpty(messageEmotionId) || !TextUtils.isDigitsOnly(messageEmotionId)) {
			contentString2 = "";
		} else {
			int code = messageEmotionId.length() < 10 ? Integer.parseInt(messageEmotionId) : -1;
			contentString2 = code >= 0 && code < ExpressionResources.getInstance().allEmojiNames.length ? "[" + ExpressionResources.getInstance().allEmojiNames[code] + "]" : "";
		}
		return contentString2;
	}

	private void notifyReply(Context context, String sendUserId, final GroupDetail c_chat_session_group,
			final int c_message_id, final int c_message_type, NotifyBaseBean n_message_bean2) {

		if (!GroupInfoCache.hasGroupInfo(context, sendUserId)) {
			// 没有用户信息的,向服务端请求存储
			LogUtil.logWithTag(TAG, "getReply getUserInfoFromServer " + sendUserId);
			GroupInfoCache.loadGroupInfo(context, sendUserId,
					new ReplyNotificationHandler(this, n_message_bean2, context, c_message_id,
							c_chat_session_group, c_message_type));
		} else {

			// 有用户信息的,直接在界面上更新
			UserProfile c_user_s_i_reply_i = GroupInfoCache.getGroupInfo(context, sendUserId);

			if (c_user_s_i_reply_i != null && n_message_bean2 instanceof NotifyChatMsgBean) {
				NotifyChatMsgBean n_message_bean3 = (NotifyChatMsgBean) n_message_bean2;

				String contentString3 = "";
				String send_id = MessageStore.getSenderId(context, String.valueOf(c_message_id));
				if (n_message_bean3.getType().equals(String.valueOf(2002))) {
					contentString3 = getEmojiText(n_message_bean3.getMessageEmotionId());
				} else {
					contentString3 = n_message_bean3.getGroupText();
				}

				String contentString2 = "回复:" + contentString3;
				
				String login_user_id = LoginUtil.getUserId(context);
				// 如果不是自己发送的消息
				if (!send_id.equals(login_user_id)) {
					// 判断当前自己是否参与该话题
					List<String> join_name = MessageStore.getContactIds(context, String.valueOf(c_message_id));
					boolean is_join = false;
					for(String n_userid : join_name){
						if(login_user_id.equals(n_userid)){
							is_join = true;
							break;
						}
					}
					
					if(!is_join){
						return;
					}
					
					fillMessageFields(n_message_bean3, c_user_s_i_reply_i.getAvatarUrl(),
							c_user_s_i_reply_i.getNickname(), c_chat_session_group.getGroupName());
					broadcastNewMessage(context, c_message_id, c_message_type, n_message_bean3);
					
					// -- 回复
					String handle_message_title2 = c_user_s_i_reply_i.getNickname() + "回复了您参与的话题";

					if (c_chat_session_group.getMuteState().equals("0")) {
						// 判断Activity是否在前台
						if (AppUtils.isTopActivity(context, c_fragment_activity_replay_post.class.getName())) {
							// 如果在前台
							DrawerHomeActivity.resetState();
							return;
						}

						showNotification(context, String.valueOf(c_message_id), c_user_s_i_reply_i.getAvatarUrl(),
								handle_message_title2, c_user_s_i_reply_i.getNickname(), contentString2,
								c_fragment_activity_replay_post.class);

					}
				}
				// 自己发的消息
				else {
					fillMessageFields(n_message_bean3, c_user_s_i_reply_i.getAvatarUrl(),
							c_user_s_i_reply_i.getNickname(), c_chat_session_group.getGroupName());
					broadcastNewMessage(context, c_message_id, c_message_type, n_message_bean3);

					final String send_nickname = c_user_s_i_reply_i.getNickname();
					c_chat_session_group.getGroupName();

					String message_text = buildTickerText("reply_ticker", send_nickname, contentString3);

					if (c_chat_session_group.getMuteState().equals("0")) {
						// 判断Activity是否在前台
						if (AppUtils.isTopActivity(context, c_fragment_activity_replay_post.class.getName())) {
							// 如果在前台
							DrawerHomeActivity.resetState();
							return;
						}
						showNotification(context, String.valueOf(c_message_id), c_user_s_i_reply_i.getAvatarUrl(),
								message_text, c_user_s_i_reply_i.getNickname(), contentString2,
								c_fragment_activity_replay_post.class);
					}

				}
			}
		}

	}

	static void notifyReplyTicker(Context context, String c_message_id, NotifyChatMsgActionBean n_message_action_bean,
			final String send_nickname, String avatarUrl) {

		// 主消息收到的回复 2
		if (n_message_action_bean.getMainMsgJoin().equals("2")) {

		}
		// 收到赞/踩
		else if (n_message_action_bean.getMainMsgJoin().equals("1")) {
			String action_s = n_message_action_bean.getAction();
			String ticker_message = buildLikeText(send_nickname, action_s);
			if (!TextUtils.isEmpty(action_s)) {

				String activity_message_text = buildLikeText(send_nickname, action_s);

				// 判断Activity是否在前台
				if (AppUtils.isTopActivity(context, c_fragment_activity_replay_post.class.getName())) {
					// 如果在前台
					DrawerHomeActivity.resetState();
					return;
				}

				showNotification(context, c_message_id, avatarUrl, ticker_message, send_nickname,
						activity_message_text, c_fragment_activity_replay_post.class);
			}
		}
	}

	public static String buildJoinMessage(String send_nickname, String n_group_name, String g_k) {
		StringBuilder arg = new StringBuilder();
		arg.append(send_nickname);
		if (g_k.equals("1")) {
			arg.append("加入了");
			arg.append(n_group_name);
			arg.append("公开群");
		} else {
			arg.append("邀请您加入私密群");
		}
		return arg.toString();
	}

	public static String buildPublicGroupText(String n_group_name, String g_k) {
		StringBuilder arg = new StringBuilder();
		arg.append(n_group_name);
		if (g_k.equals("1")) {
			arg.append("公开群");
		} else {
			arg.append("私密群");
		}
		return arg.toString();
	}

	public static String buildLikeText(String send_nickname, String action_s) {
		StringBuilder arg = new StringBuilder();
		arg.append(send_nickname);
		if (action_s.equals("1")) {
			arg.append("赞了您的话题");
		} else {
			arg.append("踩了您的话题");
		}
		return arg.toString();
	}

	public static String buildTickerText(String type, String send_nickname, String contentString2) {
		StringBuilder arg = new StringBuilder();
		if (type.equals("reply_ticker")) {
			arg.append(send_nickname);
			arg.append("回复了您的话题");

		} else if (type.equals("ticker")) {
			arg.append(send_nickname);
			arg.append("回复");
			arg.append(":");
			arg.append(contentString2);

		} else if (type.equals("reply_content")) {
			arg.append(send_nickname);
			arg.append("回复");
			arg.append(":");
			arg.append(contentString2);

		} else {
			arg.append(send_nickname);
			arg.append(":");
			arg.append(contentString2);

		}
		return arg.toString();
	}

	static void broadcastNewMessage(Context context, int c_message_id, int c_message_type, NotifyBaseBean message_bean) {

		// 添加新的这条未读消息在本地
		NotifyMessageDao.insertNotify(context, String.valueOf(c_message_id), String.valueOf(c_message_type), "0",
				message_bean);

		// -- 通知 notification 中的 titlebar 改变未读消息条数
		Intent intent = new Intent();// 创建Intent对象
		intent.setAction("com.oblalio.group.weme_receiver_action_notify_new");
		intent.putExtra("notify_unread_num", GroupServices.getGroupDao().queryGroupsByFields(context,
				LoginUtil.getUserId(context), null, null, "0", "0", null, null).size());
		context.sendBroadcast(intent);

		String content = message_bean.getData();
		// -- 通知 chat 窗口更新，方便窗口在前台时直接写入本地
		Intent broadcast_intent = new Intent();
		broadcast_intent.setAction("com.oblalio.groupdefine_app_broadcast_recive_new_message_for_manager");
		broadcast_intent.putExtra("id", c_message_id);
		broadcast_intent.putExtra("message_type", c_message_type);
		broadcast_intent.putExtra("data", content);
		context.sendBroadcast(broadcast_intent);
	}

	public synchronized static void showNotification(Context context, String receiveUserId, String imgUrl,
			String handle_message_title, String handle_message_summary, String handle_message_action,
			Class<?> jumpClazzName) {

		// 设置中确定消息通知方式
		String message_show_type = GroupHelper.getMessageShowType(context);
		boolean isShow = false;
		if (TextUtils.isEmpty(message_show_type)) {
			isShow = true;
		} else if (message_show_type.equals("0")) {
			isShow = true;
		} else if (message_show_type.equals("2")) {
			// 只在特定时间内接收
			isShow = TimeWindowChecker.isWithinActiveHours();
		}

		if (isShow) {

			// 获取bitmap
			ImageLoader instance2 = ImageLoader.getInstance();
			Bitmap loadImageSync2 = instance2.loadImageSync(imgUrl, new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build());

			Integer shock_model = -1;
			// 都通知
			if (GroupHelper.isNotifySoundOn(context) && GroupHelper.isNotifyVibrateOn(context)) {
				shock_model = 0;
			}
			// 声音
			else if (GroupHelper.isNotifySoundOn(context) && !GroupHelper.isNotifyVibrateOn(context)) {
				shock_model = 1;
			}
			// 震动
			else if (!GroupHelper.isNotifySoundOn(context) && GroupHelper.isNotifyVibrateOn(context)) {
				shock_model = 2;
			}
			// 都不通知
			else if (!GroupHelper.isNotifySoundOn(context) && !GroupHelper.isNotifyVibrateOn(context)) {
				shock_model = -1;
			}

			PreferenceUtils.putString(context, "weme_notify_exist", "yes");

			if (Build.VERSION.SDK_INT < 11) {
				Intent intent = new Intent(context, jumpClazzName);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("key_chat_window_user_receive_id", receiveUserId);
				intent.putExtra("n_id", Integer.parseInt(receiveUserId));
				intent.putExtra("from", "notify");

				PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				Notification notif = new Notification(R.drawable.app_icon_notify, handle_message_title,
						System.currentTimeMillis());
				if (shock_model == 0) {
					notif.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
				} else if (shock_model == 1) {
					notif.defaults |= Notification.DEFAULT_SOUND;
				}

				else if (shock_model == 2) {
					notif.defaults |= Notification.DEFAULT_VIBRATE;
				} else {

				}

				// 	默认LED灯开关常亮
				notif.defaults |= Notification.DEFAULT_LIGHTS;

				notif.flags |= Notification.FLAG_SHOW_LIGHTS;
				// 点击通知栏取消通知
				notif.flags |= Notification.FLAG_AUTO_CANCEL;
				// 设置LED闪烁效果
				notif.ledARGB = Color.GREEN;
				notif.ledOnMS = 1;
				notif.ledOffMS = 0;

				notif.tickerText = handle_message_title;
				notif.icon = DrawableIds.icon;
				notif.setLatestEventInfo(context, handle_message_summary, handle_message_action, pIntent);
				NotificationManager manager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				manager.notify(Math.round(0), notif);
			}
			// hc and higher
			else {
				Intent intent = new Intent(context, jumpClazzName);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("key_chat_window_user_receive_id", receiveUserId);
				intent.putExtra("n_id", Integer.parseInt(receiveUserId));
				intent.putExtra("from", "notify");

				PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				Notification notif = new Notification(R.drawable.app_icon_notify, handle_message_title,
						System.currentTimeMillis());

				if (shock_model == 0) {
					notif.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
				} else if (shock_model == 1) {
					notif.defaults |= Notification.DEFAULT_SOUND;
				}

				else if (shock_model == 2) {
					notif.defaults |= Notification.DEFAULT_VIBRATE;

				} else {

				}
				// 	默认LED灯开关常亮
				notif.defaults |= Notification.DEFAULT_LIGHTS;

				notif.flags |= Notification.FLAG_SHOW_LIGHTS;
				// 点击通知栏取消通知
				notif.flags |= Notification.FLAG_AUTO_CANCEL;
				// 设置LED闪烁效果
				notif.ledARGB = Color.GREEN;
				notif.ledOnMS = 1;
				notif.ledOffMS = 0;

				notif.tickerText = handle_message_title;

				notif.contentView = new RemoteViews(context.getPackageName(), LayoutIds.notification_custom_sound);
				// 设置Notification中Imageview的ImageSource
				if (loadImageSync2 == null) {
					notif.contentView.setImageViewResource(StringIds.headImage, DrawableIds.icon);
				} else {
					notif.contentView.setImageViewBitmap(StringIds.headImage, loadImageSync2);
				}

				notif.contentView.setTextViewText(StringIds.user_name, handle_message_summary);

				if (handle_message_action.isEmpty()) {
					notif.contentView.setViewVisibility(StringIds.text, View.GONE);
				} else {
					notif.contentView.setViewVisibility(StringIds.text, View.VISIBLE);
				}
				notif.contentView.setTextViewText(StringIds.text, handle_message_action);

				SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
				Date curDate = new Date(System.currentTimeMillis());
				String time = formatter.format(curDate);
				notif.contentView.setTextViewText(StringIds.message_time, time);
				notif.contentIntent = pIntent;

				NotificationManager manager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				manager.notify(Math.round(0), notif);

			}
		}
	}

}
