/*
 * Runs an endless polling loop for the shared c_notify_puller_svr. Whenever its networkChanged
 * flag is set, the loop fetches the notification list for the logged-in user, drops duplicates,
 * and broadcasts each kept entry through c_group_broadcast.updateGroupByMsg. The task and the
 * service share networkChanged and lastCheckTime. A full parse or a JSON error clears the flag,
 * and while it stays clear the loop sleeps in 500 ms steps until the interval passes and sets it
 * again. An interrupted sleep returns and ends the task.
 */
package com.oblalio.group.service;

import android.text.Html;
import android.text.TextUtils;

import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.LogUtil;
import com.oblalio.library.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message pull task.
 * Implements {@link Runnable} interface
 */
final class NotifyPullerTask implements Runnable {

	final c_notify_puller_svr service;

	NotifyPullerTask(final c_notify_puller_svr service) {
		this.service = service;
	}

	@Override
    public final void run() {

		// Starting the clock here makes the first timed refetch come one interval after launch; if
		// the flag is already set, a fetch still happens on the first pass.
		service.lastCheckTime = System.currentTimeMillis();

		while (true) {

			if (service.networkChanged) {

				/** 1.抓取通知列表 **/

				LogUtil.logInfo("======>>Pull notify");

				final String notifyJsonString = GroupServices.getGroupService().getGroupUrl(service.context, LoginUtil.getUserId(service.context));

				// An empty response skips parsing and leaves networkChanged set, so the bottom of
				// the loop keeps the flag and the next pass fetches again without sleeping.
				if (!TextUtils.isEmpty(notifyJsonString)) {

					try {

						// The reply must be an object whose content holds a message_notify_info
						// array; a missing key throws JSONException, which goes to the outer
						// catch.
						final JSONObject jsonArrayData = new JSONObject(notifyJsonString);

						final JSONObject content = jsonArrayData.getJSONObject("content");

						final JSONArray jsonArray = content.getJSONArray("message_notify_info");

						// 过滤后的通知列表
						final List<String[]> message_notify_info = new ArrayList<String[]>();

						// 清除未读消息和角标的标识
						int clean_msg = -1;
						// 保存当前清除消息的进入列表的位置
						int flag = 0;

						// Each entry becomes a {type, text} pair. Entries missing either key are
						// skipped without a log, empty values are logged, and any other exception
						// is logged so that only that entry is lost.
						for (int index = 0; index < jsonArray.length(); index++) {

							try {

								final JSONObject jsonObject = jsonArray.getJSONObject(index);
								if (jsonObject.has("message_notify_type") && jsonObject.has("message_notify_content")) {

									final String message_notify_type = jsonObject.getString("message_notify_type");

									// Html.fromHtml turns the markup into plain text before types
									// 5, 6 and 7 parse this text again as JSON.
									final String message_notify_content = Html.fromHtml(jsonObject.getString("message_notify_content")).toString();

									if (!TextUtils.isEmpty(message_notify_type) && !TextUtils.isEmpty(message_notify_content)) {

										final String[] message_notify_info_one_item = { message_notify_type, message_notify_content, };

										// 是否保留该通知
										boolean continue_flag = true;

										// A type 7 entry is dropped when the entry kept just
										// before it is type 11 and both name the same reply and
										// sender: message_notify_reply_sn against
										// message_reply_sn, and send_user_id against user_id_a.
										if (message_notify_info_one_item[0].equals("7")) {

											try {

												// The lookup uses the last kept entry of the
												// filtered list; when none is kept yet, the get
												// throws and the catch then keeps this notification.
												final String[] temp_item = message_notify_info.get(message_notify_info.size() - 1);

												if (temp_item != null && temp_item[0].equals("11")) {

													final JSONObject likeOrReply = new JSONObject(message_notify_info_one_item[1]);

													final JSONObject like_reply_content = likeOrReply.getJSONObject("content");

													final JSONObject post = new JSONObject(temp_item[1]);

													final JSONObject post_content = post.getJSONObject("content");

													if (like_reply_content.getString("message_notify_reply_sn").equals(post_content.getString("message_reply_sn")) && like_reply_content.getString("send_user_id").equals(post_content.getString("user_id_a"))) { // 与上一条通知重复则过滤

														continue_flag = false;
													}
												}

											} catch (final Exception e) {
												// 解析失败时保留该通知
											}

										} else if (message_notify_info_one_item[0].equals("5")) {

											// If the kept entry just before is type 10, a type 5
											// entry is dropped when message_sn equals its
											// message_main_sn and send_userid equals user_id_a.
											// Otherwise it is dropped when message_sn equals the
											// saved notify_last_post_mem_sn, and an empty saved
											// value keeps it. With nothing kept yet, the get
											// throws and the entry is kept without the saved-value
											// check.
											try {

												final String[] temp_item = message_notify_info.get(message_notify_info.size() - 1);

												if (temp_item != null && temp_item[0].equals("10")) {

													final JSONObject likeOrReply = new JSONObject(message_notify_info_one_item[1]);

													final JSONObject like_reply_content = likeOrReply.getJSONObject("content");

													final JSONObject post = new JSONObject(temp_item[1]);

													final JSONObject post_content = post.getJSONObject("content");

													if (like_reply_content.getString("message_sn").equals(post_content.getString("message_main_sn")) && like_reply_content.getString("send_userid").equals(post_content.getString("user_id_a"))) { // 与上一条通知重复则过滤

														continue_flag = false;
													}
												} else { // 与本地保存的最后一条帖子sn比较

													final String lastMemSn = PreferenceUtils.getString2(service.context, "notify_last_post_mem_sn");
													if (lastMemSn.length() != 0) {

														final JSONObject likeOrReply = new JSONObject(message_notify_info_one_item[1]);

														final JSONObject like_reply_content = likeOrReply.getJSONObject("content");

														if (like_reply_content.getString("message_sn").equals(lastMemSn)) {

															continue_flag = false; // 继续过滤
														}
													}
												}

											} catch (final Exception e) {
												// 解析失败时保留该通知
											}

										} else if (message_notify_info_one_item[0].equals("6")) {

											try {

												// Type 6 follows exactly the same rules as type 5,
												// including the fallback to the saved
												// notify_last_post_mem_sn.
												final String[] temp_item = message_notify_info.get(message_notify_info.size() - 1);

												if (temp_item != null && temp_item[0].equals("10")) {

													final JSONObject likeOrReply = new JSONObject(message_notify_info_one_item[1]);

													final JSONObject like_reply_content = likeOrReply.getJSONObject("content");

													final JSONObject post = new JSONObject(temp_item[1]);

													final JSONObject post_content = post.getJSONObject("content");

													if (like_reply_content.getString("message_sn").equals(post_content.getString("message_main_sn")) && like_reply_content.getString("send_userid").equals(post_content.getString("user_id_a"))) { // 与上一条通知重复则过滤

														continue_flag = false;
													}
												} else { // 与本地保存的最后一条帖子sn比较

													final String lastMemSn = PreferenceUtils.getString2(service.context, "notify_last_post_mem_sn");
													if (lastMemSn.length() != 0) {

														final JSONObject likeOrReply = new JSONObject(message_notify_info_one_item[1]);

														final JSONObject like_reply_content = likeOrReply.getJSONObject("content");

														if (like_reply_content.getString("message_sn").equals(lastMemSn)) {

															continue_flag = false; // 继续过滤
														}
													}
												}

											} catch (final Exception e) {
												// 解析失败时保留该通知
											}
										}

										if (continue_flag) { // 添加该通知
											message_notify_info.add(message_notify_info_one_item);

											// These types mark entries whose unread state can be
											// cleared. After the loop, flag holds the index of the
											// last such kept entry and clean_msg is 0; if none was
											// kept, they keep their defaults of 0 and -1.
											if (message_notify_info_one_item[0].equals("1") || message_notify_info_one_item[0].equals("2") || message_notify_info_one_item[0].equals("4") || message_notify_info_one_item[0].equals("5") || message_notify_info_one_item[0].equals("6") || message_notify_info_one_item[0].equals("7") || message_notify_info_one_item[0].equals("9") || message_notify_info_one_item[0].equals("10") || message_notify_info_one_item[0].equals("11") || message_notify_info_one_item[0].equals("15") || message_notify_info_one_item[0].equals("17")) { // 记录最后一条需要清除未读状态的通知位置

												clean_msg = 0;
												flag = message_notify_info.size() - 1;
											}
										}
									} else {

										LogUtil.logPrintln("Parse notify json error", "Notify type=" + (message_notify_type == null ? "null" : message_notify_type) + "\nNotify content=" + (message_notify_content == null ? "null" : message_notify_content));
									}
								}

							} catch (final Exception e) {

								LogUtil.logInfo("Parse notify json error");
								LogUtil.logStackTrace("Parse notify json error");
								e.printStackTrace();
							}
						}

						// The fourth argument is clean_msg for the entry at flag and -1 for the
						// others. The last argument is 0 for every entry when at most three are
						// kept; otherwise it is 1 at flag and 2 elsewhere. Example: five kept
						// entries whose last clearable one is at index 3 send (0, 1) for index 3
						// and (-1, 2) for indexes 0, 1, 2 and 4.
						for (int i = 0, len = message_notify_info.size(); i < len; i++) {

							final String temp_str = "" + (i == flag ? clean_msg : -1);

							c_group_broadcast.updateGroupByMsg(service.context, "com.oblalio.group.weme_receiver_action_group_notify", message_notify_info.get(i)[0], message_notify_info.get(i)[1], temp_str, message_notify_info.size() <= 3 ? "0" : i == flag ? "1" : "2");
						}
						// Clearing the flag after a full pass makes the loop wait for the timed
						// interval before it fetches again.
						service.networkChanged = false;

					} catch (final JSONException e) {

						e.printStackTrace();

						LogUtil.logStackTrace("Parse notify json error");

						// A malformed response also clears the flag, so it is fetched again only
						// after the interval, not on the next pass.
						service.networkChanged = false;
					}
				}
			}

			// 未标记需要抓取时，超过间隔时间才重新抓取
			if (!service.networkChanged) {
				// 21600000 ms is 6 hours (6 × 60 × 60 × 1000). Once that much time has passed
				// since lastCheckTime, the flag is set and the next pass fetches.
				if (System.currentTimeMillis() - service.lastCheckTime > 21600000L) {

					service.lastCheckTime = System.currentTimeMillis();
					service.networkChanged = true;

				} else {// 间隔时间未到 则sleep
					try {
						// Sleeping 500 ms per pass keeps the wait loop from spinning; an interrupt
						// returns and ends the task.
						Thread.sleep(500);
					} catch (final Exception e) {// 异常 直接返回
						return;
					}
				}
			} else {
				// This branch is reached while the flag is still set, for example after an empty
				// response; the clock restarts and the flag stays set, so the next pass fetches at
				// once.
				service.lastCheckTime = System.currentTimeMillis();
				service.networkChanged = true;
			}

		}
	}
}
