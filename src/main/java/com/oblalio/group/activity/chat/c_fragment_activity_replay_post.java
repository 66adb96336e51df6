/*
 * Shows one post and its replies. onCreate resolves the post from the intent's id or md5, loads
 * its replies, group and sender, and may fetch post details from the server; initViews then builds
 * the reply list and the input fragment. New replies, emotion picks, deletions, send-state changes
 * and nickname changes arrive as EventBus events and update replyList and the adapter in place.
 * When a post was found, replyList is kept non-empty by a placeholder bean marked dirty. On back
 * or destroy, counts are broadcast to other screens and the static selected-picture list on the
 * input activity is cleared.
 */
package com.oblalio.group.activity.chat;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblalio.group.activity.chat.cache.ChatMessageHelper;
import com.oblalio.group.activity.chat.cache.ChatMessageStore;
import com.oblalio.group.bean.SelectableMessage;
import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.bean.MessageSet;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.bean.CodeHolder;
import com.oblalio.group.bean.TextBean;
import com.oblalio.group.bean.IdBean;
import com.oblalio.group.bean.IndexHolder;
import com.oblalio.group.bean.MessageUpdate;
import com.oblalio.group.bean.CodeText;
import com.oblalio.group.bean.ZanCaiUpdateBean;
import com.oblalio.group.bean.TimestampBean;
import com.oblalio.group.bean.KeyValue;
import com.oblalio.group.chat.adapter.ReplyListAdapter;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.comm.ExpressionResources;
import com.oblalio.group.dao.NotifyMessageDao;
import com.oblalio.group.dao.UserInfoDao;
import com.oblalio.group.db.DbManager;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.log.FileLogger;
import com.oblalio.group.util.DeviceTracker;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.MessageStore;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.HttpUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;
import com.oblalio.im.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("deprecation")
public class c_fragment_activity_replay_post extends c_fragment_activity_base {
	Context context;
	ReplyInputFragment inputFragment;
	String currentUserId;
	RelativeLayout replyLayout;
	private View blankView;
	private boolean showInputMethod;
	ListView replyListView;
	RelativeLayout emotionLayout;
	private ImageView emotionImage;
	private ImageView emotionDeleteImage;

	ReplyListAdapter replyAdapter;
	boolean loaded = false;
	UserInfo contact;
	private String messageMd5;
	private ProgressDialog progressDialog;
	/**
	 * MessageBean replies under the post; when there are none, it holds a single placeholder with
	 * dirty set.
	 */
	private ArrayList replyList;
	/**
	 * Wraps the post as its draft. It stays null when no post was resolved, which skips the
	 * adapter, the count broadcasts and the group update guards.
	 */
	MessageSet replyMessage;
	public Handler handler = new AdapterRefreshHandler(this);
	public TextView joinButton;
	SelectableMessage currentMessage;
	/**
	 * -1 means no emotion is pending.
	 */
	public int pendingEmotionId = -1;//记录将要发送的表情ID
	GroupDetail group;
	/**
	 * Index in replyList of the reply the screen was opened for; 0 also means no match.
	 */
	private int scrollPosition = 0;
	/**
	 * Set only when the opened message had session uuid "-2", so initViews can scroll to that
	 * reply.
	 */
	private SelectableMessage lastReplyMessage;
	private c_group_broadcast groupBroadcast;

	/**
	 * Both receivers are unregistered and nulled in onDestroy.
	 */
	private BroadcastReceiver groupTiesReceiver = new ReplyMessageReceiver(this);
	private BroadcastReceiver svrMessageReceiver = new ChatBroadcastReceiver(this);
	static String TAG = "c_fragment_activity_replay_post";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_replay_post_layout);
		context = c_fragment_activity_replay_post.this;
		EventBus.getDefault().register(this);
		
		this.currentUserId = LoginUtil.getUserId(this);
		// 获取数据
		int messageId = getIntent().getIntExtra("n_id", 0);
		messageMd5 = getIntent().getStringExtra("message_md5");
		Log.i("Corvin", "message_md5: " + messageMd5);
		showInputMethod = getIntent().getBooleanExtra("b_show_input_method",
				false);
		// An id of 0, or one MessageStore does not hold, is replaced by the id looked up by
		// message_md5; a failed lookup yields "0" and therefore id 0.
		if (messageId == 0) {
			messageId = Integer.parseInt(readMessageIdFromDb(messageMd5));
		} else if (messageId != 0
				&& !MessageStore.hasMessage(this, Integer.valueOf(messageId))) {
			messageId = Integer.parseInt(readMessageIdFromDb(messageMd5));
		}
		SelectableMessage tempMessage = MessageStore.getMessageById(
				getApplicationContext(), String.valueOf(messageId));
		// If no message is found, none of the setup below runs: currentMessage, replyMessage and
		// group stay null, and initViews creates neither the input fragment nor the adapter.
		if (tempMessage != null) {
			NotifyMessageDao.markNotifyRead(this, String.valueOf(messageId));
			currentMessage = tempMessage;
			// For type 1005, the post shown is the message that MessageStore.getReferencedMessage
			// returns for it.
			if (tempMessage != null && tempMessage.getMessageType() == 1005) {
				currentMessage = MessageStore.getReferencedMessage(
						getApplicationContext(), tempMessage);
			}
			// With session uuid "-2", the opened message is kept for scrolling, and the post shown
			// is the one ChatMessageStore finds by the message's receive user id.
			if (tempMessage.getSessionUuid().equals(
					String.valueOf(-2))) {
				lastReplyMessage = tempMessage;
				Log.i("Corvin", "temp_message.get_m_str_user_receive_id(): "
						+ tempMessage.getReceiveUserId());
				Log.i("Corvin", "temp_message.get_m_str_message_sn(): "
						+ tempMessage.getMessageSn());
				currentMessage = ChatMessageStore.findMessage(
						getApplicationContext(),
						tempMessage.getReceiveUserId(), "");
			}
			MessageBean message = ChatMessageHelper.parseMessage(
					getApplicationContext(), currentUserId, currentMessage);
			if (message != null) {
				// The join button is shown only for a message with a receive group whose fetched
				// group has join state "1".
				if (!TextUtils.isEmpty(message.getReceiveGroupId())) {
					group = GroupServices.getInstance()
							.fetchGroup(context, currentUserId, message.getReceiveGroupId(), null);
					if (group != null && group.getJoinState().equals("1")) {
						joinButton = (TextView) findViewById(R.id.crp_tv_join);
						joinButton.setVisibility(View.VISIBLE);
						joinButton.setOnClickListener(new ReplyPostJoinClickListener(this));
					}
				}
				Log.i("Corvin", "m_main_post_item.get_m_str_message_sn(): " + currentMessage.getMessageSn());
				// Replies are loaded by the post's sn and the message's receive group id.
				replyList = MessageStore.loadReplies(getApplicationContext(), currentMessage.getMessageSn(),
						false, message.getReceiveGroupId(), true);
				FileLogger.logDebug("c_message_insert initdate()-----------mlist_reply_message.size() = " + replyList.size());
				contact = UserInfoDao.queryUser(getApplicationContext(),
						message.getSendUserId());
				String sendUserId = message.getSendUserId();
				// An unknown sender is requested in the background; initViews then shows an empty
				// title because contact is still null.
				if (null == contact) {
					GroupHelper.requestOtherUserInfo(getApplicationContext(),
							sendUserId, new ChatInfoCallback(
									this, sendUserId));
				}
				replyMessage = new MessageSet();
				// With local pictures, the recommend index is set from calcItemWidth for that
				// picture count.
				if ((message.getLocalPictures() != null && message
						.getLocalPictures().length > 0))
					message.setRecommendIndex(ChatMessageHelper
							.calcItemWidth(this, message.getLocalPictures().length));
				replyMessage.setDraft(message);
				replyMessage.getDraft().setSendStatus(
						ChatMessageHelper.resolveChatType(
								getApplicationContext(), message));
				// A numeric sn on the opened message causes its row's message_sn and message
				// columns to be rewritten; the JSON is wrapped in single quotes for the SQL
				// update.
				if (DeviceUtils.isNumeric(tempMessage.getMessageSn())) {
					MessageStore.updateMessageField(getApplicationContext(),
							String.valueOf(message.getLocalId()), "message_sn",
							message.getServerSn());
					MessageStore.updateMessageField(
							getApplicationContext(),
							String.valueOf(message.getLocalId()),
							"message",
							"'" + MessageBean.toEscapedJson(message, false) + "'");
				}
				// An sn that is non-numeric or "0" means the details must come from the server.
				// Any open dialog is dismissed first so that only one is shown, and cancelling
				// runs CancelToastListener. A null sn skips both branches.
				if (currentMessage.getMessageSn() != null &&
						(!DeviceUtils.isNumeric(currentMessage.getMessageSn()) || 
						"0".equals(currentMessage.getMessageSn()))) {
					dismissProgress();
					progressDialog = ProgressDialog.show(c_fragment_activity_replay_post.this, "", "", false,
									true);
					progressDialog.setContentView(R.layout.comm_progress_dialog);
					progressDialog.setOnCancelListener(new CancelToastListener(this));
					HashMap<String, String> mParams = new HashMap<String, String>();
					mParams.put("v_message_sn", currentMessage.getMessageSn());
					HttpUtils.postAsync(DispatchUrls.getUrl(DispatchUrls.CMD_MESSAGE_DETAIL.intValue()), mParams,
							new SendMessageCallback(this));
				} else if (!TextUtils.isEmpty(currentMessage.getMessageSn())) {
					PreferenceUtils.putString(getApplicationContext(),
							"notify_chat_post_sn", currentMessage.getMessageSn());
				}
			}
		}
		// Registered on every path, matching the unconditional unregister in onDestroy.
		registerReceiver(svrMessageReceiver, new IntentFilter(
				"com.oblalio.groupdefine_activity_broadcast_action_svr_2_myself"));
		// Group broadcasts are registered only when a group was fetched.
		if (group != null) {
			groupBroadcast = c_group_broadcast.register(this,
				new String[] { "com.oblalio.group.weme_receiver_action_group_add",
							   "com.oblalio.group.weme_receiver_action_group_dismiss",
							   "com.oblalio.group.weme_receiver_action_group_removed",
							   "com.oblalio.group.weme_receiver_action_group_blacklist" }, this,
					group.getId());
		}
		// initViews must run before the listeners below, because it looks up emotionImage,
		// emotionDeleteImage, replyLayout and blankView.
		initViews();
		findViewById(R.id.back_layout).setOnClickListener(new PostClickListener(this));
		findViewById(R.id.message_nums_layout).setOnClickListener(new DelegateClickListener(this));
		emotionImage.setOnClickListener(new OpenExpressionCardListener(this));
		emotionDeleteImage.setOnClickListener(new ClearInputClickListener(this));
		replyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));
		blankView.setOnTouchListener(new TouchHideKeyboardListener(this));

		DeviceTracker.trackDailyActive(context);
		registerReceiver(groupTiesReceiver, new IntentFilter(
				"com.oblalio.groupdefine_activity_broadcast_action_update_group_ties_type"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A list whose first item is the dirty placeholder reports 0 replies; otherwise it reports
		// the list size, so three real replies report 3.
		if(replyMessage != null && replyList != null) {
			if(!((MessageBean)replyList.get(0)).dirty)
				broadcastReplyNumber(replyList.size());
			else
				broadcastReplyNumber(0);
		}
		// selectedPictures is static and shared with the input activity; finishActivity clears it
		// the same way, so the next input screen starts with no picks.
		if(c_fragment_activity_input.selectedPictures != null){
			c_fragment_activity_input.selectedPictures.clear();
			c_fragment_activity_input.selectedPictures = null;
		}
		EventBus.getDefault().unregister(this);
		unregisterReceiver(svrMessageReceiver);
		svrMessageReceiver = null;
		c_group_broadcast.unregister(this, groupBroadcast);
		if (groupTiesReceiver != null) {
			unregisterReceiver(groupTiesReceiver);
			groupTiesReceiver = null;
		}
	}

	@Override
	public void onBackPressed() {
		// Counts are broadcast before the screen finishes.
		sendZanCaiUpdate();
		finishActivity();
	}

	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are passed to the input fragment only when it exists.
		if(inputFragment != null){
			inputFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
	/**
	 * 初始化列表
	 */
	private void initViews() {
		TextView title = (TextView) findViewById(R.id.titile_name);
		// The title falls back to an empty string while the sender is unknown.
		title.setText(contact != null ? contact.getNickname() : "");
		replyListView = (ListView) findViewById(R.id.listview_reply);
		blankView = findViewById(R.id.reply_blank_view);
		replyLayout = (RelativeLayout) findViewById(R.id.reply_layout);
		if(currentMessage != null) {
			if(null == replyList)
				replyList = new ArrayList();
			// The dirty flag lets addNewReply drop the placeholder and makes onDestroy report 0.
			if(replyList.size() == 0) {
				MessageBean bean = new MessageBean();
				bean.dirty = true;
				replyList.add(bean);
			} else {
				updateReplyCount(replyList.size());
				// Scrolling to the opened reply is attempted only when there is more than one
				// item, matching replies by local id.
				if(lastReplyMessage != null && replyList.size() > 1) {
					MessageBean _reply_msgBean = ChatMessageHelper.parseMessage(
							getApplicationContext(), currentUserId, lastReplyMessage);
					for(int i = 0;i< replyList.size();i++) {
						MessageBean replyMessage = (MessageBean) replyList.get(i);
						if(replyMessage.getLocalId() == _reply_msgBean.getLocalId()) {
							scrollPosition = i;
							break;
						}
					}
				}
			}
			FragmentManager fManager = getSupportFragmentManager();
	        FragmentTransaction fTransaction = fManager.beginTransaction();
	        inputFragment = new ReplyInputFragment();
	        Bundle bundle = new Bundle();
			// The fragment's arguments identify the post: receive user id as group_id, local id,
			// sn and md5.
			bundle.putString("group_id", currentMessage.getReceiveUserId());
			bundle.putString("n_id", currentMessage.getMessageId().toString());
			bundle.putString("message_id", currentMessage.getMessageSn());
			bundle.putString("message_md5", messageMd5);
			inputFragment.setArguments(bundle);
	        fTransaction.replace(R.id.botton_input, inputFragment).commit();
		}
		
		if(replyMessage != null) {
			replyAdapter = new ReplyListAdapter(this, replyMessage, replyList, replyListView);
			replyListView.setAdapter(replyAdapter);
			// A match at index 0 leaves scrollPosition at 0, so that case scrolls to the end just
			// like no match; other matches select index plus one.
			if(scrollPosition != 0) {
				replyListView.setSelection(scrollPosition + 1);
			} else {
				replyListView.setSelection(replyAdapter.getCount());
			}
		}
		// These lookups come after the adapter setup but before onCreate attaches their listeners.
		emotionLayout = (RelativeLayout) this
				.findViewById(R.id.lobi_layout_emotion_reply_view);
		emotionImage = (ImageView) this
				.findViewById(R.id.emotion_img_reply_view);
		emotionDeleteImage = (ImageView)this.findViewById(R.id.emotion_img_delete_reply_view);
	}
    /**
     * Shared exit path: it clears the static picture list, hides the keyboard, then finishes with
     * the exit animation.
     */
    final void finishActivity(){
    	if(c_fragment_activity_input.selectedPictures != null){
    		c_fragment_activity_input.selectedPictures.clear();
    		c_fragment_activity_input.selectedPictures = null;
    	}
    	DeviceUtils.hideSoftInput(getApplicationContext(), getWindow()
				.getDecorView());
    	UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter,
    			R.anim.activity_finish_exit);
    }
	/**
	 * An emotion pick shows its icon in the overlay, records its code as pending, and lifts the
	 * overlay above the input fragment's bottom layout while enabling send.
	 */
	public void onEvent(CodeHolder codeHolder) {
		if (codeHolder != null) {
			FileLogger.logInfo("接收到表情回调=" + codeHolder.code);
			emotionLayout.setVisibility(View.VISIBLE);
			emotionImage.setImageResource(ExpressionResources.getInstance().getIconId(codeHolder.code));
			pendingEmotionId = codeHolder.code;
			if(inputFragment != null) {
				setEmotionBottomMargin(inputFragment.bottomLayout.getHeight());
				inputFragment.setSendEnabled(true);
			}
		}
	}

	/**
	 * The overlay is hidden on every call; only the text "ok" with a pending emotion sends a
	 * reply.
	 */
	public void onEvent(TextBean textBean) {
		emotionLayout.setVisibility(View.GONE);
		if (textBean != null) {
			if ("ok".equals(textBean.text)) {
				if (pendingEmotionId != -1) {
					FileLogger.logInfo("发送表情1");
					// 将要发送的表情
					int emotionId = pendingEmotionId;
					String senderId = LoginUtil.getUserId(this);
					String messageSN = currentMessage.getMessageSn();
					MessageBean message = new MessageBean();
					message.setIsMyMessage(true);
					message.setBadCount(0);
					message.setGoodCount(0);
					message.setReplyCount(0);
					// 发送端ID
					message.setSendUserId(senderId);
					// The post's sn goes into the receive group id, the same way addNewReply ties
					// replies to the post.
					message.setReceiveGroupId(messageSN);
					// 表情数据
					message.setEmotionId(String.valueOf(emotionId));
					// 设置消息类型
					message.setMessageType(2002);
					// 发送时间
					message.setSendTimeMillis(System.currentTimeMillis());
					// 消息服务器SN
					message.setServerSn(DeviceUtils.generateUuid());
					// Uuid "-2" is what onEvent(MessageBean) requires before adding a reply.
					message.setUuid(String.valueOf(-2));
					message.setSendStatus(ChatMessageHelper.resolveChatType(this,
							message));
					Log.d("send_emotion", currentMessage.getMessageSn());
					if (message.getMessageType() == 2002) {
						// After saving, the posted message reaches this activity's
						// onEvent(MessageBean), which copies it and adds it through addNewReply.
						ChatMessageHelper.sendAndSave(getApplicationContext(), message);
						//将新数据加入当前列表
						EventBus.getDefault().post(message);
					}
				}
			}
		}
		// The reset also runs when the text is not "ok", so a dismissed pick is discarded.
		pendingEmotionId = -1;// 表情发送完毕，重置pendingEmotionId
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.a_2.b(this);
		// The flag is cleared so that only the first resume scrolls to the end.
		if (showInputMethod) {
			showInputMethod = false;
			scrollToEnd();
		}
	}

	public final void scrollToEnd() {
		// Posting on the list view with a 200 ms delay lets layout finish before scrolling.
		replyListView.postDelayed(new ScrollToEndRunnable(this), 200);
	}

	/**
	 * 将收到的新回帖加入列表
	 * 
	 * @param message
	 *            新回帖
	 */
	void addNewReply(MessageBean message) {
		if (message != null) {
			NotifyMessageDao.markNotifyRead(this, String.valueOf(message.getLocalId()));
			//判断是否重复发送回帖数据
			if(replyList.size() == 1) {
				FileLogger.logInfo("boolean=" + ((MessageBean)replyList.get(0)).dirty);
				if(((MessageBean)replyList.get(0)).dirty) {
					replyList.remove(0);
				}
			}
			if(replyList.size() > 0) {
				for(Object item : replyList) {
					MessageBean temp = (MessageBean) item;
					String receiveGroupId = temp.getReceiveGroupId();
					String receiverGroupid1= temp.getSendUserId();
					
					String sendUserId =  message.getSendUserId();
					String timestamp = ""+ temp.getSendTimeMillis();
					String timestamp2 = ""+ message.getSendTimeMillis();
					// A duplicate has the same sender id and send time, compared as strings; for
					// example, sender "42" at 1500000000000 arriving twice is added once.
					if(receiverGroupid1.equals(sendUserId)&&timestamp2.equals(timestamp)) {
						FileLogger.logError("有重复回帖数据=" + receiveGroupId);
						return;
					}
				}
			}
			// Fields are normalized to this post before adding: reply uuid, the post's sn as both
			// group id and server sn, sent-ok state, and a formatted send time.
			message.setUuid(String.valueOf(-2));
			message.setReceiveGroupId(currentMessage.getMessageSn());
			message.setServerSn(currentMessage.getMessageSn());
			message.setSendDataOk(true);
			message.setSendTime(ChatMessageHelper.formatTime(message.getSendTimeMillis()));
			replyList.add(message);
			updateReplyCount(replyList.size());
			replyAdapter.notifyDataSetChanged();
			// The scroll to the end runs 500 ms later, after the adapter refresh.
			scheduleScroll();
			FileLogger.logDebug("add_new_message()-----------mlist_reply_message.size() = " + replyList.size());
		}
	}
	
	private void updateReplyCount(int replyCount) {
		// The draft's count is written only when it differs.
		if(replyMessage.getDraft().getReplyCount() != replyCount)
			replyMessage.getDraft().setReplyCount(replyCount);
	}

	/**
	 * 更新最外层的列表 回复的数量
	 * 
	 * @param number
	 *            回复的数量
	 */
	private void broadcastReplyNumber(int number) {
		if(replyMessage == null) return;
		// Counts are first saved and posted through GroupChatFragment, then broadcast with the
		// post's local id and server sn for listening screens.
		GroupChatFragment.saveAndPostEvent(this,
				replyMessage.getDraft().getServerSn(),
				replyMessage.getDraft().getUuid(),
				replyMessage.getDraft().getGoodCount(),
				replyMessage.getDraft().getBadCount(), number);
		int messageId = replyMessage.getDraft().getLocalId();
		String messageSVRSN = replyMessage.getDraft().getServerSn();
		Intent intent = new Intent(
				"com.oblalio.groupdefine_activity_broadcast_action_update_reply_number");
		intent.putExtra("message_db_n_id", messageId);
		intent.putExtra("m_reply_number", number);
		intent.putExtra("message_svr_sn", messageSVRSN);
		this.sendBroadcast(intent);
	}
	
	/* 收到新回帖消息，刷新列表 */
	public void onEvent(MessageBean message) {
		if(message != null) {
			// A copy is changed, so the object posted on EventBus stays untouched.
			MessageBean mbean = MessageBean.copyOf(message);
			if (mbean.getText() != null) {
				mbean.setSendTime(ChatMessageHelper.formatTime(mbean
						.getSendTimeMillis()));
			}
			// Only messages with uuid "-2" are treated as replies to add.
			if(mbean.getUuid().equals(String.valueOf(-2)))
				addNewReply(mbean);
			FileLogger.logDebug("onEvent()  收到新消息");
		}
	}
	
	public void onEvent(MessageUpdate messageUpdate) {
		// This EventBus delivers onEvent on the posting thread, so the state update is moved to
		// the UI thread.
		runOnUiThread(new MessageStateUpdater(this, messageUpdate));
	}

	public void onEvent(IndexHolder indexHolder) {
		// Deleting the post itself closes the screen; deleting a reply removes it and restores the
		// placeholder if the list becomes empty.
		if (replyMessage != null
				&& replyMessage.getDraft().getLocalId() == indexHolder.index) {
			UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter,
					R.anim.activity_finish_exit);
		} else {
			for (Object item : replyList) {
				MessageBean message = (MessageBean) item;
				if (message.getLocalId() == indexHolder.index) {
					replyList.remove(message);
					if(replyList.size() == 0) {
						MessageBean bean = new MessageBean();
						bean.dirty = true;
						replyList.add(bean);
					}
					replyAdapter.notifyDataSetChanged();
					// Returning right after the removal stops the for-each from continuing over
					// the modified list.
					return;
				}
			}
		}
	}

	public void onEvent(IdBean idBean) {
		// Marks the post or the matching reply as not sent successfully.
		if (replyMessage != null
				&& replyMessage.getDraft().getLocalId() == idBean.id) {
			replyMessage.getDraft().setSendDataOk(false);
			replyAdapter.notifyDataSetChanged();
		} else {
			for (Object item : replyList) {
				MessageBean message = (MessageBean) item;
				if (message.getLocalId() == idBean.id) {
					message.setSendDataOk(false);
					replyAdapter.notifyDataSetChanged();
					return;
				}
			}
		}
	}

	public void onEvent(TimestampBean timestampBean) {
		// The timestamp field is compared with local ids, and a match marks the post or the reply
		// as sent successfully.
		if (replyMessage != null
				&& replyMessage.getDraft().getLocalId() == timestampBean.timestamp) {
			replyMessage.getDraft().setSendDataOk(true);
			replyAdapter.notifyDataSetChanged();
		} else {
			for (Object item : replyList) {
				MessageBean message = (MessageBean) item;
				if (message.getLocalId() == timestampBean.timestamp) {
					message.setSendDataOk(true);
					replyAdapter.notifyDataSetChanged();
					return;
				}
			}
		}
	}

	public final void scheduleScroll() {
		// The Handler is bound to the calling thread's looper.
		new Handler().postDelayed(new ScrollToEndRunnable(this), 500);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.a_2.a(this);
	}
	
	public void onEvent(KeyValue item) {
		if (this.isFinishing())
			return;
		// The adapter is refreshed for every non-null item; the title changes only when contact is
		// known and the new nickname is non-empty and different.
		if (item == null)
			return;
		if (replyAdapter != null)
			replyAdapter.notifyDataSetChanged();
		if(contact == null)
			return;
		String nick = item.value;
		if (nick == null || "".equals(nick) || contact.getNickname().equals(nick))
			return;
		((TextView) findViewById(R.id.titile_name)).setText(nick);
	}

	/**
	 * 通过 message_md5 查表获取消息id
	 */
	private String readMessageIdFromDb(String messageMd5) {
		// 转义单引号，避免拼接进 SQL 时被注入
		String escapedMd5 = messageMd5 == null ? null : messageMd5.replace("'", "''");
		// For example, an md5 of a'b gives the condition message_md5 = 'a''b'.
		String sql = "select " + "id" + " from " + "message"
				+ " where " + "message_md5" + " = " + '\'' + escapedMd5
				+ '\'';
		Log.d(TAG, "read_message_id_from_db  message_md5 = " + messageMd5);
		String result = DbManager.queryString(context, sql);
		// An empty result becomes "0" so that parseInt in onCreate receives a number.
		if (result.isEmpty())
			result = "0";
		return result;
	}
	
	public void onEvent(CodeText codeText) {
		if (codeText != null) {
			// Only events naming this class apply; their code is the bottom margin in pixels.
			if ("c_fragment_activity_replay_post".equals(codeText.text)) {
				setEmotionBottomMargin(codeText.code);
			}
		}
	}
	
	/* 调整表情放层在输入框的上方 */
	private void setEmotionBottomMargin(int paramInt) {
		// Full parent width, 100 dp high, pinned to the parent's bottom (rule 12); the bottom
		// margin raises it, so a 120 px input bar puts the overlay 120 px up.
		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
				-1, DeviceUtils.dip2px(this, 100.0f));
		localLayoutParams.setMargins(0, 0, 0, paramInt);
		localLayoutParams.addRule(12, 1);
		emotionLayout.setLayoutParams(localLayoutParams);
	}
	
	public final void updateGroup(GroupDetail group) {
		if (joinButton != null)
			joinButton.setVisibility(8);
		// With a null group, the stored group's join state becomes "0", yet the adapter and
		// fragment still receive null; both must already exist.
		if (group != null) {
			this.group = group;
		} else {
			this.group.setJoinState("0");
		}
		replyAdapter.setGroup(group);
		inputFragment.setGroupInfo(group);
	}
	
	final void sendZanCaiUpdate(){
		if (replyMessage == null) return;
		// The post's good, bad and reply counts and its had-good and had-bad flags are sent, keyed
		// by its local id under "id".
		ZanCaiUpdateBean zanCaiUpdateBean = new ZanCaiUpdateBean(replyMessage
				.getDraft().getGoodCount(), replyMessage.getDraft().getBadCount(),
				replyMessage.getDraft().getReplyCount(), replyMessage.getDraft().
				isHadGood(), replyMessage.getDraft().isHadBad());
		Intent localIntent = new Intent(
				"com.oblalio.groupdefine_activity_broadcast_action_update_zan_cai_nums");
		localIntent.putExtra("c_bean_update_zan_cai", zanCaiUpdateBean);
		localIntent.putExtra("id", replyMessage.getDraft().getLocalId());
		sendBroadcast(localIntent);
	}
}
