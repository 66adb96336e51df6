package com.oblalio.group.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.oblalio.group.activity.chat.cache.ChatMessageHelper;
import com.oblalio.group.bean.IdBean;
import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.bean.SelectableMessage;
import com.oblalio.group.bean.SendResult;
import com.oblalio.group.bean.c_broadcast_message_svr_data;
import com.oblalio.group.comm.CommConstants;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.ServerRequests;
import com.oblalio.group.util.MessageStore;
import com.oblalio.library.util.PreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background service that queues outgoing chat messages, uploads their pictures first and
 * broadcasts send state; it keeps a static instance for the static helpers.
 */
public class c_service_message_handle extends Service {

	private final String tag = "c_service_message_handle";
	private BroadcastReceiver zanCaiReceiver = new ZanCaiReceiver(this);
	private static c_service_message_handle instance;
	private BroadcastReceiver timeTickReceiver =new MidnightReceiver(this);
	private BroadcastReceiver mySendReceiver = new MessageReceiver(this);
	private BroadcastReceiver chatMessageReceiver = new ServerMessageReceiver(this);
	
	private BroadcastReceiver sendErrorReceiver =new MessageIdReceiver(this);
	/**
	 * Holds the message ids already handed to MessageStore.uploadMessage, so that a message is not
	 * queued twice.
	 */
	private ArrayList pendingIds;
	
	/**
	 * 上传线程池
	 */
	ExecutorService uploadExecutor;
	/**
	 * 发送线程池
	 */
	ExecutorService sendExecutor;

	/**
	 * Uploads one picture of the message; index is its slot in the picture arrays, passed on to
	 * the callback.
	 */
	static void uploadPicture(c_service_message_handle service, Context context, int index, String[] paths,
			String path, MessageBean bean) {
		// prefer the second path when it is set
		ServerRequests.postFile(TextUtils.isEmpty(paths[1]) ? path : paths[1],
				new UploadCallback(service, index, bean, context, paths, path), bean);
	}

	/**
	 * Retries the whole attachment upload while retryCount is 0, 1 or 2, so there are up to four
	 * attempts in all; after that the count is reset, the message is marked failed and its sending
	 * mark is removed.
	 */
	static void onUploadFailed(c_service_message_handle service, Context context, MessageBean bean) {
		if (bean != null) {
			if (bean.retryCount <= 2) {
				bean.retryCount++;
				Log.e("upload_file_failed",
						"\u4e0a\u4f20\u6587\u4ef6\u5931\u8d25\uff0c\u91cd\u53d1\u7b2c" + String.valueOf(bean.retryCount) + "\u6b21");
				// Clearing sharedPictures makes uploadAttachments start again from the first
				// picture.
				bean.sharedPictures = null;
				service.uploadAttachments(context, bean);
			} else {
				Log.e("upload_file_failed",
						"\u4e0a\u4f20\u6587\u4ef6\u5931\u8d25\uff0c\u91cd\u53d14\u6b21\u90fd\u5931\u8d25\u4e86\uff0c\u53ef\u6076\u554a");
				bean.retryCount = 0;
				service.notifyMessageSent(bean.getLocalId());
				PreferenceUtils.putString(service, CommConstants.UPLOAD_STATE_KEY, "1");
				finishSending(context, String.valueOf(bean.getLocalId()));
			}
		}
	}

	/**
	 * Loads the stored message by id, marks it as sending and routes it by type: 2001 with local
	 * pictures uploads them first, while 2001 without pictures and 2002 are queued directly. Other
	 * types are only marked sending.
	 */
	static void uploadMessage(c_service_message_handle service, Context context, String id) {
		long startTime = System.currentTimeMillis();
		SelectableMessage message = MessageStore.getMessageById(service, id);
		if (message == null) {
			Log.d("upload_message", "\u6570\u636e\u5e93\u83b7\u53d6\u5bf9\u8c61\u4e3a\u7a7a\uff0cID\u503c\u4e3a" + id);
		} else {
			MessageStore.markSendFailed(service.getApplicationContext(), (long) message.getMessageId().intValue());
			MessageBean bean = ChatMessageHelper.parseMessage(service.getApplicationContext(),
					LoginUtil.getUserId(service.getApplicationContext()), message);
			if (bean != null) {
				// MSG_IS_SENDIG is one string of local ids, each followed by "M_P_S"; when the
				// stored value is null, nothing is appended.
				String sending = PreferenceUtils.getString2(context, "MSG_IS_SENDIG");
				if (sending != null && !sending.contains(String.valueOf(bean.getLocalId()))) {
					PreferenceUtils.putString(context, "MSG_IS_SENDIG", sending + bean.getLocalId() + "M_P_S");
				}
				switch (message.getMessageType()) {
				case 2001:
					if (bean.getLocalPictures() != null && bean.getLocalPictures().length > 0) {
						// The message stays marked failed until its pictures have uploaded and it
						// is queued.
						MessageStore.markSendFailed(service.getApplicationContext(), (long) bean.getLocalId());
						PreferenceUtils.putString(service, CommConstants.UPLOAD_STATE_KEY, "0");
						bean.sharedPictures = null;
						service.uploadAttachments(context, bean);
						break;
					}
					PreferenceUtils.putString(service, CommConstants.UPLOAD_STATE_KEY, "1");
					service.queueMessage(message);
					break;
				case 2002:
					PreferenceUtils.putString(service, CommConstants.UPLOAD_STATE_KEY, "1");
					service.queueMessage(message);
					break;
				default:
					break;
				}
				Log.d("PERF", "upload_message_2_svr =" + (System.currentTimeMillis() - startTime));
			}
		}
	}

	/**
	 * A positive id re-broadcasts that message's state; otherwise the result content goes out as a
	 * 1538 broadcast.
	 */
	static void handleSendResult(c_service_message_handle service, SendResult result, int id) {
		if (id > 0) {
			SelectableMessage message = MessageStore.getMessageById(service.getApplicationContext(), String.valueOf(id));
			if (message != null) {
				service.broadcastMessageState(message);
			}
		} else if (result != null) {
			String content = result.getContent();
			Context appContext = service.getApplicationContext();
			c_broadcast_message_svr_data data = new c_broadcast_message_svr_data(1538, "", content);
			appContext.sendBroadcast(new Intent("com.oblalio.groupdefine_activity_broadcast_action_svr_2_myself")
					.setPackage(appContext.getPackageName()).putExtra("content", data));
		}
	}

	static void uploadFile(c_service_message_handle service, String path, int id) {
		ServerRequests.postFile(path, new FileUploadCallback(service, path, id), null);
	}

	/**
	 * Ids are removed by object equality on Integer; this does nothing while the service is not
	 * running.
	 */
	public static void removePendingId(Integer id) {
		if (instance != null && instance.pendingIds != null) {
			instance.pendingIds.remove(id);
		}
	}



	/**
	 * Compares by int value, so equal ids held in different Integer objects still match.
	 */
	private boolean containsPendingId(Integer id) {
		for (Integer i : (ArrayList<Integer>) pendingIds) {
			if (i.intValue() == id.intValue()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the receivers are registered, so that callbacks arriving straight away can
		// see the instance.
		instance = this;
		final IntentFilter rxf = new IntentFilter("com.oblalio.groupdefine_app_broadcast_recive_new_chat_message_receive");
		registerReceiver(chatMessageReceiver, rxf);
		IntentFilter txf = new IntentFilter("com.oblalio.groupdefine_app_broadcast_message_send_error");
		registerReceiver(sendErrorReceiver, txf);
		registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
		registerReceiver(mySendReceiver, new IntentFilter("com.oblalio.groupdefine_activity_broadcast_action_myself_send_2_svr"));
		registerReceiver(zanCaiReceiver, new IntentFilter("com.oblalio.groupdefine_activity_broadcast_action_update_message_zan_cai_nums"));
		pendingIds = new ArrayList();
		// Five threads are used for uploads and three for sending.
		uploadExecutor = Executors.newFixedThreadPool(5);
		sendExecutor = Executors.newFixedThreadPool(3);
		Log.d("c_message_rec_send_svr", "c_message_rec_send_svr  create success");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		instance = null;
		unregisterReceiver(chatMessageReceiver);
		chatMessageReceiver = null;
		unregisterReceiver(sendErrorReceiver);
		sendErrorReceiver = null;
		unregisterReceiver(timeTickReceiver);
		timeTickReceiver = null;
		unregisterReceiver(mySendReceiver);
		mySendReceiver = null;
		unregisterReceiver(zanCaiReceiver);
		zanCaiReceiver = null;
		pendingIds.clear();
		// Starts the service again straight after it is destroyed.
		startService(new Intent(this, c_service_message_handle.class));
	}

	@Override
	public IBinder onBind(Intent intent) {
		ServiceBinder binder = new ServiceBinder(this);
		return binder;
	}

	/**
	 * Despite its name, this marks the message as failed and posts its IdBean on the EventBus.
	 */
	void notifyMessageSent(long localId) {
		MessageStore.markSendFailed(getApplicationContext(), localId);
		IdBean bean = new IdBean(localId);
		EventBus.getDefault().post(bean);
	}
 
	void queueMessage(SelectableMessage message) {
		Log.d(tag, "c_message_one_item  id = " + message.getMessageId());

		// Skips messages that are already pending, so repeated triggers upload a message only
		// once.
		if (!containsPendingId(message.getMessageId())) {
			Integer i = message.getMessageId();
			if (instance != null) {
				if (instance.pendingIds == null) {
					instance.pendingIds = new ArrayList();
				}
				instance.pendingIds.add(i);
			}
			Log.d(tag, "mlist_cache_send = " + pendingIds.toString());
			MessageStore.uploadMessage(getApplicationContext(), message);
		}
	}

	/**
	 * 取发送者资料; id 为待继续处理的消息 id (0 表示没有)
	 */
	void fetchUserInfo(String userId, int id) {
		ServerRequests.fetchUserInfo(getApplicationContext(), userId, new UserInfoCallbackImpl(this, userId, id));
	}

	/**
	 * 资料取到与否都继续处理该消息
	 */
	void handleUserInfo(UserInfo info, int id) {
		if (id > 0) {
			SelectableMessage message = MessageStore.getMessageById(getApplicationContext(), String.valueOf(id));
			if (message != null) {
				broadcastMessageState(message);
			}
		}
	}

	/**
	 * 上传图片文件
	 */
	void  uploadAttachments (Context ctx, MessageBean _sendingMbean) {
		// sharedPictures parallels getLocalPictures(); a null entry means that picture has not
		// been uploaded yet. Example: with three pictures where only the first is done, i stops at
		// 1.
		if (_sendingMbean.sharedPictures==null) {
			_sendingMbean.sharedPictures = new String[_sendingMbean.getLocalPictures().length];
		}
		/**
		 * 有未分享的图片
		 */
		String path ="";
		boolean allshared = true;
		int i=0;
		for (i=0; i< _sendingMbean.sharedPictures.length; ++i) {
			path = _sendingMbean.getLocalPictures()[i];
			if (_sendingMbean.sharedPictures[i] ==null) {
				allshared= false;
				break;
			} 
		}
		// Compresses and uploads the first unshared picture; once every picture has been shared,
		// the message JSON is rebuilt and queued.
		if (!allshared) {
			PicCompressTask task = new PicCompressTask(this,path,ctx,i,_sendingMbean);
			task.execute();
		}else{
			SelectableMessage item = MessageStore.getMessageById(getApplicationContext(), String.valueOf(_sendingMbean.getLocalId()));
			item.setMessage(MessageBean.toEscapedJson(_sendingMbean, true));
			queueMessage(item);
		}
	}
 

	void broadcastMessageState(SelectableMessage entity) {
		if (entity != null) {
			// A session uuid of "-2" also updates the stored message sn for the receiver.
			if (entity.getSessionUuid().equals(String.valueOf(-2))) {
				try {
					MessageStore.updateMessageSn(getApplicationContext(), entity.getMessageSn(), entity.getReceiveUserId());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			c_broadcast_message_svr_data data = new c_broadcast_message_svr_data(
					1536, entity.getMessageId().toString(), "");
			getApplicationContext().sendBroadcast(new Intent("com.oblalio.groupdefine_activity_broadcast_action_svr_2_myself")
					.setPackage(getPackageName()).putExtra("content", data));
		}
	}

	/**
	 * Removes id + "M_P_S" from the sending list and broadcasts 1537. Because the check is a
	 * substring match, id "12" also matches an entry for "123" even though the replace then does
	 * nothing. This needs instance to be non-null.
	 */
	public static void finishSending(Context context, String id) {
		String sending = PreferenceUtils.getString2(context, "MSG_IS_SENDIG");
		if (sending.contains(id)) {
			sending = sending.replace(id + "M_P_S", "");
			PreferenceUtils.putString(context, "MSG_IS_SENDIG", sending);
			c_broadcast_message_svr_data data = new c_broadcast_message_svr_data(1537, String.valueOf(id), "");
			instance.sendBroadcast(new Intent("com.oblalio.groupdefine_activity_broadcast_action_svr_2_myself")
					.setPackage(instance.getPackageName()).putExtra("content", data));
		}
	}

}
