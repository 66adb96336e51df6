/*
 * Runs a background Android service that keeps a long-lived HTTP stream open to a notify server
 * and turns the payloads it delivers into stored messages, group and friend updates, and app
 * broadcasts. onCreate resets the state, registers three receivers and starts a worker thread.
 * waitForLogin blocks until a login exists and sets running, which receiveMessages needs before it
 * loops: it looks up the stream address once and reopens readMessageStream after each stream ends.
 * readMessageStream cuts the stream into CRLF-terminated lines for a callback, and handleMessage
 * decodes one payload, saves it through saveMessage and runs type-specific follow-up. The running
 * flag and the connection and reader fields are shared between the streaming loop and the
 * lifecycle methods, and onDestroy clears running, drops the connection and starts the service
 * again.
 */
package com.oblalio.group.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.oblalio.group.activity.chat.cache.ChatMessageStore;
import com.oblalio.group.bean.SelectableMessage;
import com.oblalio.group.broadcast.c_broadcast_for_jni_network_data_incoming;
import com.oblalio.group.broadcast.c_broadcast_for_screen_on_or_off;
import com.oblalio.group.comm.ApiUrls;
import com.oblalio.group.db.DbManager;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.slidingmenu.FriendHelper;
import com.oblalio.group.util.EchoUtil;
import com.oblalio.group.util.LogUtil;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.MessageStore;
import com.oblalio.group.util.SessionUtil;
import com.oblalio.library.callback.TextCallback;
import com.oblalio.library.util.HttpUtils;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.MessageCodec;
import com.oblalio.library.util.PreferenceUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be started, not bound, since onBind returns null; one instance owns at most one open stream
 * at a time through the connection and reader fields.
 */
public class c_message_notify_center_svr extends Service {
	/**
	 * Receiver for the user-offline-message action; created in onCreate and unregistered in
	 * onDestroy together with the other two receivers.
	 */
	private BroadcastReceiver offlineMessageReceiver = null;
	private c_broadcast_for_screen_on_or_off screenReceiver = null;
	private c_broadcast_for_jni_network_data_incoming networkReceiver = null;
	/**
	 * Loop flag read by receiveMessages and readMessageStream: null at construction, false after
	 * onCreate, true after waitForLogin, false again in onDestroy. As a boxed Boolean, reading it
	 * while still null would throw on unboxing, so onCreate must assign it before any loop runs.
	 */
	Boolean running = null;
	/**
	 * Stream address fetched once from the server; it is kept across reconnects and reset only in
	 * onCreate.
	 */
	String subServerUrl = null;
	/**
	 * Set in readMessageStream and cleared there or by disconnectConnection; null whenever no
	 * stream is open.
	 */
	private HttpURLConnection connection = null;
	private InputStreamReader reader = null;

	/**
	 * Processes one raw payload: decode, parse, complete, then dispatch by type. A null parse
	 * result does nothing. Type 5 is dropped, 38 answers an echo and 7 checks the login token.
	 * Type 8, or any message whose sender is the logged-in user, is neither saved nor broadcast.
	 * Every other message is saved first, and gets further handling only when the saved id is
	 * positive.
	 */
	static void handleMessage(Context context, String rawData) {
		// Never changes in this method, so every saved message with a positive id ends in the
		// new-message broadcast at the bottom.
		Boolean notifyNewMessage = true;
		String text = MessageCodec.decode(rawData);
		Log.d("c_message_notify_center_svr", " => " + text);
		SelectableMessage parsed = MessageStore.parseMessage(text);
		if (parsed != null) {
			SelectableMessage message = MessageStore.completeMessage(parsed);
			if (message.getMessageType().intValue() != 5) {
				if (message.getMessageType().intValue() == 38) {
					Log.d("c_message_notify_center_svr", "echo =>" + text);
					EchoUtil.replyEcho(context);
				} else if (message.getMessageType().intValue() == 7) {
					// log out when the server reports another login token
					JSONObject json = JsonUtils.parse(message.getMessage());
					if (json != null) {
						try {
							// A missing text field throws JSONException, which is swallowed, so
							// the user stays logged in.
							if (!json.getString("text").equals(
									SessionUtil.getLoginToken(context))) {
								MessageStore.clearLoginState(context);
								context.sendBroadcast(new Intent(
										"com.oblalio.groupdefine_app_broadcast_user_logout_system"));
							}
						} catch (JSONException e) {
						}
					}
				} else if (message.getMessageType().intValue() != 8
						&& !message.getSendUserId().equals(
								LoginUtil.getUserId(context.getApplicationContext()))) {
					// saveMessage returns 0 for an already stored message_sn, and the id is set on
					// the message either way, so saveFriendSender and the broadcast below see the
					// local row id.
					int savedId = saveMessage(context.getApplicationContext(), message);
					message.setMessageId(Integer.valueOf(savedId));
					if (savedId > 0) {
						// Types 1000 to 1011 carry a JSON body with a content object; a missing
						// field throws JSONException, which aborts only that branch but still lets
						// the broadcast below run.
						if (message.getMessageType().intValue() == 1011) {
							try {
								JSONObject json = JsonUtils.parse(message.getMessage());
								if (json != null) {
									JSONObject content = json.getJSONObject("content");
									String userId = content.getString("userid_id_a");
									String groupId = content.getString("group_id");
									String blockFlag = content.getString("block_flag");
									// All three values must be non-empty; otherwise the error is
									// only logged and no group changes.
									if (!TextUtils.isEmpty(userId)
											&& !TextUtils.isEmpty(groupId)
											&& !TextUtils.isEmpty(blockFlag)) {
										// Loads the stored group for this user and group id; the
										// new blocker flag is written back with saveCategory only
										// when the group exists.
										GroupDetail group = GroupServices.getGroupDao()
												.getCategory(context, userId, groupId, (String) null);
										if (group == null) {
											LogUtil.logPrintln("Modify group blocker status error",
													"Group is null");
										} else {
											group.setBlocker(blockFlag);
											GroupServices.getGroupDao().saveCategory(context,
													null, userId, group);
										}
									} else {
										LogUtil.logPrintln("Modify group blocker status error",
												"Paramters error");
									}
								}
							} catch (JSONException e) {
							}
						} else if (message.getMessageType().intValue() == 1010) {
							try {
								JSONObject json = JsonUtils.parse(message.getMessage());
								if (json != null) {
									JSONObject content = json.getJSONObject("content");
									String userId = content.getString("userid_id_a");
									// Passes group id, user id and flag with the blacklist action
									// to c_group_broadcast.
									c_group_broadcast.updateGroupByMsg(context,
											"com.oblalio.group.weme_receiver_action_group_blacklist",
											content.getString("group_id"), userId,
											content.getString("flag"));
								}
							} catch (JSONException e) {
							}
						} else if (message.getMessageType().intValue() == 1009) {
							try {
								JSONObject json = JsonUtils.parse(message.getMessage());
								if (json != null) {
									String userId = json.getJSONObject("content")
											.getString("userid_id_a");
									// Sent on the application context, with the user id from
									// content as the userid extra.
									Intent intent = new Intent(
											"com.oblalio.groupdefine_app_broadcast_kick_out_system");
									intent.putExtra("userid", userId);
									intent.putExtra("message_type", userId);
									context.getApplicationContext().sendBroadcast(intent);
								}
							} catch (JSONException e) {
							}
						} else if (message.getMessageType().intValue() == 1008) {
							try {
								JSONObject json = JsonUtils.parse(message.getMessage());
								if (json != null) {
									JSONObject content = json.getJSONObject("content");
									c_group_broadcast.updateGroupByMsg(context,
											"com.oblalio.group.weme_receiver_action_group_avatar",
											content.getString("group_id"),
											content.getString("group_icon_url"));
								}
							} catch (JSONException e) {
							}
						} else if (message.getMessageType().intValue() == 1007) {
							try {
								JSONObject json = JsonUtils.parse(message.getMessage());
								if (json != null) {
									JSONObject content = json.getJSONObject("content");
									// Finds the local copy by server message id and uuid, then
									// deletes it by its local id; no match means nothing is
									// deleted.
									SelectableMessage target = ChatMessageStore.findMessage(context,
											content.getString("message_id"),
											content.getString("message_uuid"));
									if (target != null) {
										MessageStore.deleteMessage(context,
												target.getMessageId().intValue());
									}
								}
							} catch (JSONException e) {
							}
						} else if (message.getMessageType().intValue() == 1006) {
							Log.d("c_message_notify_center_svr",
									"message_type_weme_group_user_exit_group_1006 =>" + text);
							JSONObject json = JsonUtils.parse(message.getMessage());
							if (json != null) {
								try {
									JSONObject content = json.getJSONObject("content");
									String groupId = content.getString("group_id");
									// Here user_id_a is passed before group_id, the opposite order
									// from the 1002 and 1000 branches.
									c_group_broadcast.updateGroupByMsg(context,
											"com.oblalio.group.weme_receiver_action_group_removed",
											content.getString("user_id_a"), groupId);
								} catch (JSONException e) {
								}
							}
						} else if (message.getMessageType().intValue() == 1004) {
							Log.d("c_message_notify_center_svr",
									"message_type_weme_group_friend_xxx_add_a_friend_1004 =>" + text);
							JSONObject json = JsonUtils.parse(message.getMessage());
							if (json != null) {
								try {
									JSONObject content = json.getJSONObject("content");
									// Hands the new friend's id and info string from content to
									// FriendHelper.
									FriendHelper.onFriendAdded(context,
											content.getString("user_id_a"),
											content.getString("user_info_a"));
								} catch (JSONException e) {
								}
							}
						} else if (message.getMessageType().intValue() == 1005) {
							Log.d("c_message_notify_center_svr",
									"message_type_weme_group_main_message_peak_ok_or_down_1005 =>" + text);
							JSONObject json = JsonUtils.parse(message.getMessage());
							if (json != null) {
								try {
									JSONObject content = json.getJSONObject("content");
									String messageSn = content.getString("message_sn");
									String okNumber = content.getString("ok_number");
									String downNumber = content.getString("down_number");
									String replyNumber = content.getString("reply_number");
									// The counts arrive as strings and are converted with
									// Integer.valueOf; the update is keyed by message_sn and
									// message_uuid, with -1 as the last argument.
									MessageStore.updateMessageStatus(context, messageSn,
											content.getString("message_uuid"),
											Integer.valueOf(okNumber).intValue(),
											Integer.valueOf(downNumber).intValue(),
											Integer.valueOf(replyNumber).intValue(), -1);
								} catch (JSONException e) {
								}
							}
						} else if (message.getMessageType().intValue() == 1002) {
							Log.d("c_message_notify_center_svr",
									"message_type_weme_group_a_tell_group_info_to_friend_1002 =>" + text);
							JSONObject json = JsonUtils.parse(message.getMessage());
							if (json != null) {
								try {
									JSONObject content = json.getJSONObject("content");
									// Types 1002 and 1000 send the same invitation action with
									// group_id then user_id_a.
									c_group_broadcast.updateGroupByMsg(context,
											"com.oblalio.group.weme_receiver_action_group_invitation",
											content.getString("group_id"),
											content.getString("user_id_a"));
								} catch (JSONException e) {
								}
							}
						} else if (message.getMessageType().intValue() == 1001) {
							Log.d("c_message_notify_center_svr",
									"message_type_weme_group_a_dismiss_group_1001 =>" + text);
							JSONObject json = JsonUtils.parse(message.getMessage());
							if (json != null) {
								try {
									JSONObject content = json.getJSONObject("content");
									// Sends the dismiss action with the group flag and a dialog
									// key as the extra argument.
									c_group_broadcast.updateGroupByMsg(context,
											"com.oblalio.group.weme_receiver_action_group_dismiss",
											content.getString("group_id"),
											content.getString("group_flag"),
											"weme_receiver_dismiss_group_dialog_yes");
								} catch (JSONException e) {
								}
							}
						} else if (message.getMessageType().intValue() == 1000) {
							Log.d("c_message_notify_center_svr",
									"message_type_weme_group_a_start_chat_with_b_1000 =>" + text);
							JSONObject json = JsonUtils.parse(message.getMessage());
							if (json != null) {
								try {
									JSONObject content = json.getJSONObject("content");
									c_group_broadcast.updateGroupByMsg(context,
											"com.oblalio.group.weme_receiver_action_group_invitation",
											content.getString("group_id"),
											content.getString("user_id_a"));
								} catch (JSONException e) {
								}
							}
						} else if (message.getMessageType().intValue() != 9) {
							// Types 11, 17, 21, 22, 29 and 30 parse the HTML body and then record
							// who sent a friend request; true makes saveFriendSender store
							// user_id_a, false stores user_id_b.
							if (message.getMessageType().intValue() == 10) {
								context.getApplicationContext();
							} else if (message.getMessageType().intValue() == 11) {
								context.getApplicationContext();
								Boolean.valueOf(true);
								parseHtmlContent(message);
								saveFriendSender(context, message, Boolean.valueOf(true));
							} else if (message.getMessageType().intValue() == 17) {
								context.getApplicationContext();
								Boolean.valueOf(false);
								parseHtmlContent(message);
								saveFriendSender(context, message, Boolean.valueOf(false));
							} else if (message.getMessageType().intValue() == 21) {
								context.getApplicationContext();
								Boolean.valueOf(false);
								parseHtmlContent(message);
								saveFriendSender(context, message, Boolean.valueOf(false));
							} else if (message.getMessageType().intValue() == 22) {
								context.getApplicationContext();
								Boolean.valueOf(true);
								parseHtmlContent(message);
								saveFriendSender(context, message, Boolean.valueOf(true));
							} else if (message.getMessageType().intValue() == 24) {
								context.getApplicationContext();
								Boolean.valueOf(true);
								parseHtmlContent(message);
							} else if (message.getMessageType().intValue() == 25) {
								context.getApplicationContext();
								Boolean.valueOf(false);
								parseHtmlContent(message);
							} else if (message.getMessageType().intValue() == 29) {
								context.getApplicationContext();
								Boolean.valueOf(false);
								parseHtmlContent(message);
								saveFriendSender(context, message, Boolean.valueOf(false));
							} else if (message.getMessageType().intValue() == 30) {
								context.getApplicationContext();
								Boolean.valueOf(true);
								parseHtmlContent(message);
								saveFriendSender(context, message, Boolean.valueOf(true));
							} else if (message.getMessageType().intValue() == 19) {
								// Types 19, 27 and 28 skip the HTML parse and go straight to
								// saveFriendSender with the application context.
								saveFriendSender(context.getApplicationContext(), message,
										Boolean.valueOf(true));
							} else if (message.getMessageType().intValue() == 27) {
								saveFriendSender(context.getApplicationContext(), message,
										Boolean.valueOf(false));
							} else if (message.getMessageType().intValue() == 28) {
								saveFriendSender(context.getApplicationContext(), message,
										Boolean.valueOf(true));
							} else if (message.getMessageType().intValue() != 32) {
								if (message.getMessageType().intValue() == 12) {
									context.getApplicationContext();
									JsonUtils.parse(Html.fromHtml(message.getMessage()).toString());
								} else if (message.getMessageType().intValue() == 13) {
									context.getApplicationContext();
									JsonUtils.parse(Html.fromHtml(message.getMessage()).toString());
								} else if (message.getMessageType().intValue() == 14) {
									context.getApplicationContext();
									JsonUtils.parse(Html.fromHtml(message.getMessage()).toString());
								} else if (message.getMessageType().intValue() == 15) {
									context.getApplicationContext();
									JsonUtils.parse(Html.fromHtml(message.getMessage()).toString());
								} else if (message.getMessageType().intValue() == 16) {
									context.getApplicationContext();
									JsonUtils.parse(Html.fromHtml(message.getMessage()).toString());
								} else if (message.getMessageType().intValue() != 0
										&& message.getMessageType().intValue() != 1
										&& message.getMessageType().intValue() != 2
										&& message.getMessageType().intValue() != 3
										&& message.getMessageType().intValue() != 36
										&& message.getMessageType().intValue() != 18
										&& message.getMessageType().intValue() != 23
										&& message.getMessageType().intValue() != 26
										&& message.getMessageType().intValue() != 31
										&& message.getMessageType().intValue() != 27) {
									message.getMessageType().intValue();
								}
							}
						}
						// Reached for every saved type after its branch has run, including 9, 32
						// and the plain chat types that have no branch of their own.
						if (notifyNewMessage) {
							Intent intent = new Intent(
									"com.oblalio.groupdefine_app_broadcast_recive_new_chat_message_receive");
							// The extras are the local row id and the type, both boxed Integers.
							intent.putExtra("id", message.getMessageId());
							intent.putExtra("message_type", message.getMessageType());
							context.getApplicationContext().sendBroadcast(intent);
						}
					}
				}
			}
		}
	}

	/**
	 * Blocks the calling thread until LoginUtil reports a login, polling every 400 ms. It returns
	 * only after setting running to true. receiveMessages does not loop at all without this,
	 * because onCreate leaves running false.
	 */
	static void waitForLogin(c_message_notify_center_svr service) {
		Boolean triedLogin = false;
		while (!LoginUtil.isLoggedIn(service.getApplicationContext())) {
			// If none of the attempts succeeds, later passes only keep polling isLoggedIn.
			if (!triedLogin) {
				// at most 8 login attempts, only on the first pass
				for (int i = 0; i < 8
						&& !LoginUtil.autoLogin(service.getApplicationContext()); i++) {
				}
				triedLogin = true;
			}
			try {
				Thread.sleep(400L);
			} catch (InterruptedException e) {
			}
		}
		service.running = true;
	}

	/**
	 * Keeps one stream open at a time while running is true. Each round sleeps 3 s, makes sure the
	 * stream address is known, then blocks in readMessageStream until that stream ends, fails or
	 * is stopped. A stop takes effect only after the current readMessageStream returns.
	 */
	static void receiveMessages(c_message_notify_center_svr service) {
		while (service.running) {
			try {
				Thread.sleep(3000L);
			} catch (InterruptedException e) {
			}
			if (service.subServerUrl == null) {
				// ask the server for the notify channel address until it answers
				while (true) {
					// The request sends the current user id as v_user_id; the address comes from
					// content.current_message_notify_svr_for_sub.
					HashMap params = new HashMap();
					params.put("v_user_id",
							LoginUtil.getUserId(service.getApplicationContext()));
					JSONObject json = JsonUtils.parse(HttpUtils.get(ApiUrls.build(
							ApiUrls.GET_NOTIFY_SERVER.intValue(), params)));
					// A reply that does not parse, as with no network, waits 3 s and asks again;
					// the loop ends only once the address field is read.
					if (json == null) {
						try {
							Thread.sleep(3000L);
						} catch (InterruptedException e) {
						}
						Log.d("c_message_notify_center_svr",
								"mnc_ini_message_notify_channel => no network,login failed !");
						continue;
					}
					try {
						service.subServerUrl = json.getJSONObject("content")
								.getString("current_message_notify_svr_for_sub");
						break;
					} catch (JSONException e) {
					}
				}
			}
			// The returned leftover text is ignored; complete lines reach the service only through
			// the callback.
			service.readMessageStream(service.subServerUrl,
					new CenterCallback(service));
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not offered, so the service runs only through startService.
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Cleared first so the read loop stops at its next character and receiveMessages stops
		// after the current stream.
		running = false;
		// These are the three receivers registered in onCreate; unregistering a receiver that is
		// not registered throws IllegalArgumentException.
		unregisterReceiver(screenReceiver);
		unregisterReceiver(offlineMessageReceiver);
		unregisterReceiver(networkReceiver);

		// Drops the shared connection that readMessageStream may be reading from.
		disconnectConnection();

		Context context = getApplicationContext();
		// Stops and then starts the service again through the application context, so a destroy is
		// followed by a fresh onCreate.
		context.getApplicationContext()
				.stopService(
						new Intent(context.getApplicationContext(),
								c_message_notify_center_svr.class));
		context.startService(new Intent(context,
				c_message_notify_center_svr.class));
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Reset before the worker starts, so the boxed flag is not null when read and the stream
		// address is fetched anew.
		running = false;
		subServerUrl = null;

		screenReceiver = new c_broadcast_for_screen_on_or_off();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.SCREEN_ON");
		filter.addAction("android.intent.action.SCREEN_OFF");
		registerReceiver(screenReceiver, filter);

		// NetworkChangeReceiver is given this service and is registered for the offline-message
		// action.
		offlineMessageReceiver = new NetworkChangeReceiver(this);
		IntentFilter offlineMessageFilter = new IntentFilter(
				"com.oblalio.groupdefine_app_broadcast_recive_user_offline_message");
		registerReceiver(offlineMessageReceiver, offlineMessageFilter);

		networkReceiver = new c_broadcast_for_jni_network_data_incoming();
		IntentFilter networkFilter = new IntentFilter(
				"com.oblalio.groupdefine_app_broadcast_jni_network_data_incoming");
		registerReceiver(networkReceiver, networkFilter);

		// Started last, after the flags and all three receivers are in place.
		new CenterWorkerThread(this, this).start();
	}

	/**
	 * Disconnects and clears the shared connection; a null connection is left alone and any
	 * exception from disconnect is ignored.
	 */
	final void disconnectConnection() {
		try {
			if (connection != null) {
				connection.disconnect();
				connection = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Opens the stream URL and reads it one char at a time. It cuts the text into lines at each
	 * CRLF and passes each trimmed non-empty line to callback.onText. Whatever follows the last
	 * complete line is returned.
	 */
	private String readMessageStream(String url, TextCallback callback) {

		StringBuilder builder = new StringBuilder();
		// Set only on a normal end of stream or a stop; finally uses it to decide whether the
		// partial line stays in the returned text.
		Boolean iAmConnected = false;

		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(8 * 1000);
			// 60 * 60 * 1000 * 60 is 216,000,000 ms, so the stream can stay silent for 60 hours
			// before a read times out with SocketTimeoutException.
			connection.setReadTimeout(60 * 60 * 1000 * 60);
			// Decodes as UTF-8. The reader is kept in a field so finally can close it.
			reader = new InputStreamReader(connection.getInputStream(), "utf-8");
			while (true) {

				int c = reader.read();
				if (c == -1) {
					iAmConnected = true;
					break;
				}

				// Checked only after a char arrives, so a stop waits for the next char, the end of
				// the stream or an error.
				if (running == false) {
					Log.d("c_message_notify_center_svr",
							" => [break] http input stream ");
					iAmConnected = true;
					break;
				}

				builder.append((char) c);
				// Example: a, b, c, CR, LF gives length 5 ending in CR LF, so abc goes to the
				// callback and the buffer is emptied. A lone CR LF at the start has length 2 and
				// is kept, then trimmed off together with the next line.
				if (builder.length() > 2
						&& builder.substring(builder.length() - 2,
								builder.length()).equals("\r\n")) {
					// trim strips the CR LF and surrounding spaces, so blank lines produce no
					// callback.
					String text = builder.toString().trim();
					if (text.length() > 0) {
						callback.onText(text);
					}
					builder.delete(0, builder.length());
				}
			}
		} catch (UnknownHostException e) {
		} catch (UnsupportedEncodingException e) {
		} catch (SocketException e) {
		} catch (ConnectTimeoutException e) {
		} catch (SocketTimeoutException e) {
		} catch (ProtocolException e) {
		} catch (MalformedURLException e) {
		} catch (InterruptedIOException e) {
		} catch (IOException e) {
		} catch (Exception e) {
		} catch (Throwable e) {
			// Every exception listed above is swallowed and the method returns normally, so
			// receiveMessages reconnects while running is true. Any other throwable is logged and
			// rethrown after finally runs.
			Log.d("c_message_notify_center_svr",
					"mnc_receive_message_by_stream => http.close [ ok ]");
			throw e;
		} finally {
			// Closes and clears the reader before the connection is dropped; a failing close is
			// ignored.
			try {
				if (reader != null) {
					reader.close();
					reader = null;
				}
			} catch (IOException e) {
			}
			HttpURLConnection conn = connection;
			if (conn != null) {
				conn.disconnect();
				connection = null;

				// After an exception the partial line is discarded, so only text from a clean end
				// or a stop is returned.
				if (!iAmConnected) {
					builder.delete(0, builder.length());
				}
			}
		}
		Log.d("c_message_notify_center_svr",
				"mnc_receive_message_by_stream => http.close [ ok ]");
		return builder.toString();
	}

	/**
	 * Stores one message and returns the count from the store call, or 0 when this message_sn is
	 * already stored for the current user. Session uuid -2 takes its own path: it updates the
	 * receiver's time-apart count and inserts without the duplicate check.
	 */
	public static Integer saveMessage(Context context, SelectableMessage message) {
		Integer saveCount = 0;

		String messageCategory=message.getSessionUuid();
		
		if (messageCategory.equals("-2")) {
			MessageStore.updateTimeApartCount(context, message.getReceiveUserId());
			saveCount = MessageStore.insertMessage(context, message, false);
		} else {
			// Single quotes in message_sn are doubled so it stays one SQL string literal; O'1
			// becomes 'O''1'. The user id goes in unquoted.
			String existsMessageSql = "select id from message"
					+ " where current_userid="
					+ LoginUtil.getUserId(context)
					+ " and message_sn='"
					+ String.valueOf(message.getMessageSn()).replace("'", "''") + "'";

			if (DbManager.queryString(context, existsMessageSql).isEmpty()) {
				// max_message_id advances only for messages not already stored, and before the
				// save itself.
				PreferenceUtils.putString(context, "max_message_id", message.getMessageSn());
				saveCount = MessageStore.saveMessage(context, message);
			}
		}
		return saveCount;
	}

	/**
	 * Strips HTML from the body, parses it as JSON and writes one id into this message's
	 * friend_add_sender_id column: user_id_a when isPositiveOrder is true, user_id_b otherwise.
	 * Both ids must be present, because a missing one throws before the update and nothing is
	 * written. A body that does not parse does nothing.
	 */
	static void saveFriendSender(Context context, SelectableMessage message,
			Boolean isPositiveOrder) {
		String htmlText = Html.fromHtml(message.getMessage()).toString();
		JSONObject json = JsonUtils.parse(htmlText);
		if (json != null) {
			String inviter = null;
			String invitee = null;
			try {
				inviter = json.getString("user_id_a");
				invitee = json.getString("user_id_b");
				// message.getMessageId() must already be set by handleMessage before this call.
				if (isPositiveOrder) {
					MessageStore.updateMessageField(context, message.getMessageId()
							.toString(), "friend_add_sender_id", inviter);
				} else {
					MessageStore.updateMessageField(context, message.getMessageId()
							.toString(), "friend_add_sender_id", invitee);
				}
			} catch (JSONException e) {
			}
		}
	}

	/**
	 * Strips HTML markup from the message body and parses the rest as JSON; the parsed object is
	 * not returned and the message is not changed.
	 */
	static void parseHtmlContent(SelectableMessage message) {
		String htmlText = Html.fromHtml(message.getMessage()).toString();
		JsonUtils.parse(htmlText);
	}
}
