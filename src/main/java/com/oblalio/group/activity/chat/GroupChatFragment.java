/*
 * Shows one group's message timeline in a ListView with a group-info header and a "more" footer.
 * Rows are MessageSet objects held newest first in items, which backs the adapter: each row
 * carries a top-level draft plus up to two replies in its received and sent slots, and a
 * MessageSet with count 1 serves as a single loading row kept at the end. loadLocalMessages stages
 * a page of stored messages in pendingItems, mergePendingItems or appendPendingItems move them
 * into items, and loadFromServer asks the server for more through ServerRequests; the flags
 * loading, refreshing, requesting and localDone and the cursors pageIndex and lastMessageId gate
 * these loads. Broadcast receivers and EventBus onEvent handlers keep rows, send status and header
 * in step, and the static helpers that take the fragment as first argument act on its
 * package-visible state. onActivityCreated must run before any of this, since it creates items,
 * pendingItems, the views and the adapter.
 */
package com.oblalio.group.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.oblalio.group.activity.chat.cache.ChatMessageHelper;
import com.oblalio.group.activity.chat.cache.GroupInfoCache;
import com.oblalio.group.bean.CountedItem;
import com.oblalio.group.bean.IdBean;
import com.oblalio.group.bean.IndexHolder;
import com.oblalio.group.bean.KeyValue;
import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.bean.MessageSet;
import com.oblalio.group.bean.MessageUpdate;
import com.oblalio.group.bean.MessageWrapper;
import com.oblalio.group.bean.NameCount;
import com.oblalio.group.bean.PositionHolder;
import com.oblalio.group.bean.SelectableMessage;
import com.oblalio.group.bean.TimestampBean;
import com.oblalio.group.broadcast.SvrMessageSender;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.db.DbManager;
import com.oblalio.group.db.user.UserTable;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.layout.c_message_notification_number_float;
import com.oblalio.group.log.FileLogger;
import com.oblalio.group.log.ImageDisplayUtils;
import com.oblalio.group.ui.chat.adapter.ChatItemHolder;
import com.oblalio.group.chat.adapter.ChatListAdapter;
import com.oblalio.group.util.LogUtil;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.MessageStore;
import com.oblalio.group.util.RequestHelper;
import com.oblalio.group.util.ServerRequests;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GroupChatFragment extends ChatBaseFragment {
	
	/**
	 * Tag for the Log.d timing lines written during setup and loading.
	 */
	static String TAG = "c_fragment_chat_window_list_view";
	
	/**
	 * Set to true in onActivityCreated; read and written through getVisible and setVisible.
	 */
	public boolean visible = false;
	Context context;

	String userId;
	/**
	 * Counts local pages that returned rows; loadFromServer shows the full-screen progress bar
	 * only while it is 0, and resetPageIndex puts it back to 0.
	 */
	int pageIndex = 0;
	/**
	 * Group id from the activity; a null or "null" id is replaced with "0" in onActivityCreated
	 * before messages are queried.
	 */
	String groupId = "0";
	/**
	 * Row that insertHeader places into items; while it is null insertHeader does nothing.
	 */
	MessageSet headerItem;
	GroupDetail groupInfo;
	/**
	 * Selects the local query in loadLocalMessages: modes 0, 100 and -1 read chat messages, mode 1
	 * reads received messages, and any other mode loads nothing.
	 */
	private int chatMode;
	/**
	 * Pool of three threads created in onActivityCreated and stopped with shutdownNow in
	 * onDestroy.
	 */
	private ExecutorService executor;
	/**
	 * Set from the argument of refresh; while true, loadFromServer returns without sending a
	 * request.
	 */
	boolean refreshing = false;
	/**
	 * Becomes true after the first loadFromServer that gets past its guard, so the full-screen
	 * progress bar is shown at most once per fragment instance.
	 */
	private boolean loadingShown = false;
	/**
	 * Set by loadFromServer and cleared only through resetLoading; while true a second
	 * loadFromServer returns at once, and showContent keeps the progress bar when items is empty.
	 */
	boolean loading = false;
	/**
	 * Guard for requestOnce; cleared by refresh and resetRequesting, so a second requestOnce
	 * before either of those does nothing.
	 */
	boolean requesting = false;
	/**
	 * Starts true and is only ever cleared, by clearFirstLoad.
	 */
	boolean firstLoad = true;
	/**
	 * Cursor for local paging: starts one above the highest stored index (a max of 41 gives 42),
	 * then after each non-empty page takes the flag of that page's first row; a value of 1 is
	 * stored as 0.
	 */
	int lastMessageId;
	/**
	 * While true loadFromServer sends "0" as the message id; once clearLocalDone sets it false,
	 * the first stored message sn is sent instead.
	 */
	boolean localDone = true;
	//ListView
	ListView listView;
	/**
	 * Built in onActivityCreated over items, so each change to items needs notifyDataSetChanged to
	 * appear on screen.
	 */
	ChatListAdapter adapter;
	/**
	 * items backs the adapter with the newest row at index 0; pendingItems is a staging buffer
	 * filled by loadLocalMessages and emptied after each merge or append.
	 */
	ArrayList items, pendingItems;
	/**
	 * moreView is the list footer driven by setMoreState; headerView holds the group info views
	 * looked up in onActivityCreated.
	 */
	private View moreView,headerView;
	
	//Top block
	private View titleLayout;
	private View packUpLayout;
	ImageView packUpImageView;
	private ImageView bigImageView;
	private TextView groupNameText;
	private TextView personNumText;
	private TextView introText;
	View introLayout;
	private FrameLayout listFrame;
	//ListView
	public boolean listEnabled = true;
	public boolean pendingRefresh = false;
	/**
	 * Android system broadcast
	 */
	// --------- Receive the message -------------.........................................
	private BroadcastReceiver svrMessageReceiver = new SvrMessageReceiver(this);

	//--------- After receiving the operation ---------
	/**
	 *  Group blacklist changed
	 * 
	 */
	private BroadcastReceiver blacklistReceiver = new BlacklistReceiver(this);
	/**
	 * Modify the group information
	 */
	private BroadcastReceiver groupInfoReceiver= new GroupInfoNotifyReceiver(this);
	/**
	 * Modify the private group information
	 */
	private BroadcastReceiver privateGroupInfoReceiver = new PrivateGroupInfoNotifyReceiver(this);
	/**
	 * 退出或解散群组后关闭群详细页面广播
	 */
	private BroadcastReceiver groupExitReceiver = new GroupExitNotifyReceiver(this);
	/**
	 * Broadcast sent own message
	 */
	private BroadcastReceiver myselfMessageReceiver = new ChatMessageReceiver(this);
	/**
	 * Update message send time
	 */
	private BroadcastReceiver updateTimeReceiver = new ChatRefreshReceiver(this);
	/**
	 * Update reply count
	 */
	private BroadcastReceiver replyNumberReceiver = new ReplyNumberReceiver(this);
	/**
	 * Update group post type
	 */
	private BroadcastReceiver groupTiesReceiver = new MessageStatusReceiver(this);
	/**
	 * Update praise state
	 * */
	private BroadcastReceiver praiseOnReceiver = new UnreadCountReceiver(this);
	/**
	 *  Member list permission changed
	 */
	private BroadcastReceiver memberPermissionReceiver = new GroupReloadReceiver(this);
	
	/**
	 * loadLocalMessages(true) sends empty message 0 to this handler once a page has been staged.
	 */
	private WeakRefreshHandler messageHandler = new WeakRefreshHandler(this);
	
	/**
	 * Parses a broadcast message into a MessageBean; nothing happens without an activity or when
	 * parsing returns null. A bean whose uuid is "-2" is merged into an existing row by
	 * handleRecall; any other bean becomes a new row at index 0 after a group message broadcast.
	 * The adapter is not notified here, so the caller has to redraw.
	 */
	static void handleServerMessage(GroupChatFragment fragment, SelectableMessage message) {
		if (fragment.getActivity() != null) {
			// request the sender's info if it is not stored yet
			if (!UserTable.exists(fragment.getActivity(), message.getSendUserId())) {
				SvrMessageSender.sendTextToSvrByType(fragment.getActivity(), message.getSendUserId());
			}
			MessageBean bean = ChatMessageHelper.parseMessage(fragment.getActivity(), fragment.userId, message);
			if (bean != null) {
				// The row width index comes from the number of local pictures, 0 when the bean has
				// none.
				bean.setRecommendIndex(ChatMessageHelper.calcItemWidth(fragment.getActivity(),
						bean.getLocalPictures() != null ? bean.getLocalPictures().length : 0));
				// Marks the bean as own when its sender equals the logged-in user id held in
				// userId.
				if (bean.getSendUserId().equals(fragment.userId)) {
					bean.setIsMyMessage(true);
				} else {
					bean.setIsMyMessage(false);
				}
				if (bean.getUuid().equals(String.valueOf(-2))) {
					FileLogger.logInfo("接收到回帖消息");
					fragment.handleRecall(bean);
				} else {
					MessageSet item = fragment.buildItem(bean);
					// The broadcast carries the group id, the formatted send time that buildItem
					// fills in, and "1" as the new-message flag.
					c_group_broadcast.sendAction(fragment.getActivity(),
							new Intent()
							.putExtra("group_id", item.getDraft().getReceiveGroupId())
							.putExtra("group_adate", item.getDraft().getSendTime())
							.putExtra("group_msg_new", "1"), "com.oblalio.group.weme_receiver_action_group_msg");
					if (item != null) {
						// Index 0 keeps the newest message at the top of the list.
						fragment.items.add(0, item);
					}
				}
			}
		}
	}
	
	/**
	 * Passes value to the holder of each row now on screen. Positions run from the first visible
	 * one for getChildCount entries, and the child index is position minus first visible, so first
	 * visible 5 with 3 children visits positions 5, 6, 7 as children 0, 1, 2. Views whose tag is
	 * not a ChatItemHolder are skipped, and off-screen rows are not touched.
	 */
	static void updateVisibleHolders(GroupChatFragment fragment, String value) {
		if (fragment.listView != null) {
			int firstVisiblePosition = fragment.listView.getFirstVisiblePosition();
			int childCount = fragment.listView.getChildCount();
			for (int i = firstVisiblePosition; i < firstVisiblePosition + childCount; i++) {
				View child = fragment.listView.getChildAt(i - firstVisiblePosition);
				if (child != null && child.getTag() instanceof ChatItemHolder) {
					ChatItemHolder holder = (ChatItemHolder) child.getTag();
					if (holder != null) {
						holder.update(value);
					}
				}
			}
		}
	}
	
	/**
	 * Stores the intro on/off value for the group row in weme_group_list; both values go through
	 * sqlLiteral, so a null value is written as SQL null.
	 */
	static void saveInfoOnOff(GroupChatFragment fragment, String groupId, String onOff) {
		String sql = "update  weme_group_list  set weme_group_list_info_on_or_off = " + sqlLiteral(onOff)
				+ " where weme_group_list_id = " + sqlLiteral(groupId);
		DbManager.execute(fragment.getActivity(), sql);
	}
	
	/**
	 * Reads the same column saveInfoOnOff writes, through queryOnOff.
	 */
	static String getInfoOnOff(GroupChatFragment fragment, String groupId) {
		return fragment.queryOnOff(groupId);
	}
	
	/**
	 * Starts at most one server load until requesting is cleared by refresh or resetRequesting;
	 * loadFromServer still applies its own loading and refreshing guard.
	 */
	static void requestOnce(GroupChatFragment fragment) {
		if (!fragment.requesting) {
			fragment.requesting = true;
			fragment.loadFromServer();
		}
	}
	
	/**
	 * Moves a staged page to the top of items, places the header row, redraws and reveals the
	 * list. A null or empty pendingItems does nothing.
	 */
	static void mergePendingItems(GroupChatFragment fragment) {
		if (fragment.pendingItems != null && fragment.pendingItems.size() != 0) {
			fragment.items.addAll(0, fragment.pendingItems);
			fragment.insertHeader();
			fragment.adapter.notifyDataSetChanged();
			fragment.showContent();
			// A short page, such as 4 rows, gets a loading row at the end; addLoadingItem adds
			// none if the last row already is one.
			if (fragment.pendingItems.size() < 10) {
				fragment.addLoadingItem();
			}
			fragment.pendingItems.clear();
			// The no-argument Handler binds to the calling thread's Looper, so this must run on a
			// thread that has one, such as the main thread.
			new Handler().postDelayed(new ReloadRunnable(fragment), 1000L);
		}
	}
	
	static void clearFirstLoad(GroupChatFragment fragment) {
		if (fragment.firstLoad) {
			fragment.firstLoad = false;
		}
	}
	
	/**
	 * Always returns false, so a caller can clear the flag and use the value in one expression.
	 */
	static boolean resetLoading(GroupChatFragment fragment) {
		fragment.loading = false;
		return false;
	}
	
	/**
	 * Always returns 0 after resetting the page counter.
	 */
	static int resetPageIndex(GroupChatFragment fragment) {
		fragment.pageIndex = 0;
		return 0;
	}
	
	/**
	 * Reloads a page without messaging the handler, so the caller decides when the staged rows are
	 * moved.
	 */
	static void reloadLocalMessages(GroupChatFragment fragment) {
		fragment.loadLocalMessages(false);
	}
	
	/**
	 * Appends a staged page at the end of items, before a trailing loading row if there is one,
	 * and returns how many rows were moved, 0 when pendingItems is null. For example items a, b, L
	 * with L of count 1 and pending c, d gives a, b, c, d, L.
	 */
	static int appendPendingItems(GroupChatFragment fragment) {
		long start = System.currentTimeMillis() / 1000L;
		int size;
		if (fragment.pendingItems != null) {
			// keep the loading item at the end of the list
			if (fragment.items.size() <= 0
					|| ((MessageSet) fragment.items.get(fragment.items.size() - 1)).getCount() != 1) {
				fragment.items.addAll(fragment.pendingItems);
				fragment.insertHeader();
			} else {
				fragment.items.addAll(fragment.items.size() - 1, fragment.pendingItems);
				fragment.insertHeader();
			}
			size = fragment.pendingItems.size();
			fragment.pendingItems.clear();
		} else {
			size = 0;
		}
		// Both times are cut to whole seconds, so a fast append logs 0.
		long elapsed = System.currentTimeMillis() / 1000L - start;
		Log.d(TAG, "add_db_to_adapter = " + elapsed);
		return size;
	}
	
	/**
	 * Always returns false after clearing the request guard.
	 */
	static boolean resetRequesting(GroupChatFragment fragment) {
		fragment.requesting = false;
		return false;
	}
	
	/**
	 * State 0 hides the footer in setMoreState.
	 */
	static void hideMoreView(GroupChatFragment fragment) {
		fragment.setMoreState(0);
	}
	
	/**
	 * Always returns false; with localDone false, the next loadFromServer sends the first stored
	 * message sn.
	 */
	static boolean clearLocalDone(GroupChatFragment fragment) {
		fragment.localDone = false;
		return false;
	}
	
	/**
	 * Shows the list and hides the progress bar unless a load is running while items is still
	 * empty; does nothing before the view exists.
	 */
	final void showContent() {
		if ((!loading || items.size() > 0) && getView() != null) {
			listFrame.setVisibility(View.VISIBLE);
			getView().findViewById(R.id.id_progrssbar).setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The activity supplies the group id and window type, and must be a
		// c_fragment_activity_chat_window_group for these casts to hold.
		groupId = ((c_fragment_activity_chat_window_group)getActivity()).getChatUserId();
		chatMode =  c_fragment_activity_chat_window_group.getWindowType();
		
		// Only for a group whose status is "1", a request with its group_id is posted with a
		// GroupAdvInfoCallback.
		if("1".equals(((c_fragment_activity_chat_window_group)getActivity()).getCurrentGroup().getStatus())) {
			HashMap params = new HashMap();
			params.put("group_id", ((c_fragment_activity_chat_window_group)getActivity()).getChatUserId());
			RequestHelper.postWithParams(DispatchUrls.groupAdvInfo.intValue(), params,
				new GroupAdvInfoCallback(this));
		}
		// Runs before the "null" to "0" replacement below, so the raw id from the activity is used
		// for this lookup.
		lastMessageId = MessageStore.getMaxIdx(getActivity(), String.valueOf(groupId)) + 1;
		LogUtil.logWithTag("get_svr_off_message", "onActivityCreated last_message_id: "+ lastMessageId);
		context = getActivity();
		// selfFragment is the reference handed to the adapter and to ServerRequests.
		selfFragment = this;
		long start = 0, end = 0;
		groupInfo = ((c_fragment_activity_chat_window_group)getActivity()).getCurrentGroup();
		start = System.currentTimeMillis();
		// Registration makes the onEvent methods receive EventBus posts; onDestroy unregisters.
		EventBus.getDefault().register(this);
		userId = LoginUtil.getUserId(getActivity());
		visible = true;
		end = System.currentTimeMillis();
		Log.d(TAG, "init_data() = "+ (end - start) );
		
		long initStart = System.currentTimeMillis();
		executor = Executors.newFixedThreadPool(3);
		// items and pendingItems must exist before the adapter is built and before any load stages
		// rows.
		items = new ArrayList();
		pendingItems = new ArrayList();
		View view = getView();
		
		start = System.currentTimeMillis();
		headerView = getActivity().getLayoutInflater().inflate(R.layout.c_chat_window_lobi_group_info, null);
		titleLayout = headerView.findViewById(R.id.rl_chat_window_group_info_title);
		introLayout = headerView.findViewById(R.id.lin_chat_window_group_info_intrduce);
		packUpLayout = headerView.findViewById(R.id.lin_group_info_launch_packup);
		packUpImageView = (ImageView) headerView.findViewById(R.id.img_chat_window_group_info_launch_packup);
		bigImageView = (ImageView) headerView.findViewById(R.id.img_chat_window_group_info_big);
		groupNameText = (TextView) headerView.findViewById(R.id.txt_chat_window_group_info_name);
		personNumText = (TextView) headerView.findViewById(R.id.txt_chat_window_group_info_person_nums);
		introText = (TextView) headerView.findViewById(R.id.txt_chat_window_group_info_detials);
		
		titleLayout.setOnClickListener(headerClickListener);
		introLayout.setOnClickListener(headerClickListener);
		packUpLayout.setOnClickListener(headerClickListener);
		bigImageView.setOnClickListener(headerClickListener);
		
		// Reads the intro on/off state with groupId before the "null" replacement below, and needs
		// the activity's current group to be non-null.
		updateIntroView();
		end = System.currentTimeMillis();
		Log.d(TAG, "inItHeadview = "+ (end - start) );
		
		listFrame = (FrameLayout) view.findViewById(R.id.c_chat_talk_listview_fram);
		listView = (ListView)view.findViewById(R.id.c_chat_listview);
		// Header and footer are added before setAdapter, which older ListView releases require.
		listView.addHeaderView(headerView);
		moreView = getActivity().getLayoutInflater().inflate(R.layout.more_data, null);
		moreView.setBackgroundColor(Color.TRANSPARENT);
		// The footer starts hidden; loadFromServer switches it to its loading state.
		setMoreState(0);
		listView.addFooterView(moreView);
		
		DeviceUtils.getDensity(getActivity());
		// A groupId of "null" or null is passed to the adapter as 0, matching the "null" to "0"
		// fallback below.
		adapter = new ChatListAdapter(getActivity(), items, listView, Integer.valueOf((groupId == null || groupId.equals("null")) ? "0" : groupId), selfFragment);
		listView.setAdapter(adapter);
		end = System.currentTimeMillis();
		Log.d(TAG, "init() = "+ (end - initStart) );
		
		start = System.currentTimeMillis();
		// Image loading pauses during flings only (pause on scroll off, pause on fling on), and
		// scroll events are passed on to LoadMoreScrollListener.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, new LoadMoreScrollListener(this)));
		moreView.setOnClickListener(new LoadMoreClickListener(this));
		end = System.currentTimeMillis();
		Log.d(TAG, "initEvent() = "+ (end - start) );
		
		// Fills the header from the activity's current group.
		fillHeader(getActivity(), groupInfo);
		// treat a missing group id as "0"
		if((groupId !=null && groupId.equals("null")) || groupId == null ){
			groupId = "0";
		}
		// query messages
		if(groupId != null){
			// Loads synchronously on this thread; with true, the staged page is handed to
			// messageHandler.
			loadLocalMessages(true);
		}
		// The server load follows at once; pageIndex is 1 here if the local page had rows, and
		// then the full-screen progress bar is skipped.
		loadFromServer();
		
		start = System.currentTimeMillis();
		// svrMessageReceiver and myselfMessageReceiver are registered for the same action, so both
		// receive each such broadcast.
		getActivity().registerReceiver(svrMessageReceiver, new IntentFilter("com.oblalio.groupdefine_activity_broadcast_action_svr_2_myself"));
		// zanCaiReceiver is declared further down, but every field initialiser runs at
		// construction, so it is set by now.
		getActivity().registerReceiver(zanCaiReceiver, new IntentFilter("com.oblalio.groupdefine_activity_broadcast_action_update_zan_cai_nums"));
		getActivity().registerReceiver(updateTimeReceiver, new IntentFilter("com.oblalio.groupdefine_activity_broadcast_action_update_time"));
		getActivity().registerReceiver(myselfMessageReceiver, new IntentFilter("com.oblalio.groupdefine_activity_broadcast_action_svr_2_myself"));
		getActivity().registerReceiver(replyNumberReceiver, new IntentFilter("com.oblalio.groupdefine_activity_broadcast_action_update_reply_number"));
		getActivity().registerReceiver(groupTiesReceiver, new IntentFilter("com.oblalio.groupdefine_activity_broadcast_action_update_group_ties_type"));
		getActivity().registerReceiver(praiseOnReceiver, new IntentFilter("com.oblalio.groupdefine_activity_broadcast_action_update_praise_on"));
		
		getActivity().registerReceiver(groupInfoReceiver, new IntentFilter("com.oblalio.groupdefine_activity_broadcast_group_info__notify_activity_action"));
		getActivity().registerReceiver(groupExitReceiver, new IntentFilter("com.oblalio.groupdefine_activity_broadcast_group_info__notify_exit_activity_action"));
		getActivity().registerReceiver(privateGroupInfoReceiver, new IntentFilter("com.oblalio.groupdefine_activity_broadcast_private_group_info__notify_activity_action"));
		
		getActivity().registerReceiver(blacklistReceiver, new IntentFilter("com.oblalio.groupdefine_activity_broadcast_group_blacklist_activity_action"));
		getActivity().registerReceiver(memberPermissionReceiver, new IntentFilter("com.oblalio.groupdefine_acitivty_broadcast_action_update_member_list_permission"));
		end = System.currentTimeMillis();
		Log.d(TAG, "initBroadcast() = "+ (end - start) );
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.c_chat_listview, container, false);
	}
	
	/**
	 * Unregisters every receiver, clears shared caches, leaves EventBus and stops the executor.
	 * All steps share one try block, so an exception at any step skips the ones after it and is
	 * discarded.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try{
			// clear all data...
			lastMessageId = 0;
			getActivity().unregisterReceiver(svrMessageReceiver );
			svrMessageReceiver = null;
			
			getActivity().unregisterReceiver(zanCaiReceiver);
			zanCaiReceiver = null;
			
			getActivity().unregisterReceiver(blacklistReceiver);
			blacklistReceiver = null;
			
			/**
			 * Modify the private group information
			 */
			getActivity().unregisterReceiver(privateGroupInfoReceiver);
			privateGroupInfoReceiver = null;

			/**
			 * 退出或解散群组后关闭群详细页面广播
			 */
			getActivity().unregisterReceiver(groupExitReceiver);
			groupExitReceiver = null;
					
			/**
			 * Modify the group information
			 */
			getActivity().unregisterReceiver(groupInfoReceiver);
			groupInfoReceiver = null;
			
			/**
			 * 发送广播自己的消息
			 */
			getActivity().unregisterReceiver(myselfMessageReceiver);
			myselfMessageReceiver = null;
			
			/**
			 * 自动更新消息发送时间
			 */
			getActivity().unregisterReceiver(updateTimeReceiver);
			updateTimeReceiver = null;
			
			
			if(replyNumberReceiver != null){
				getActivity().unregisterReceiver(replyNumberReceiver);
				replyNumberReceiver = null;
			}
			if(groupTiesReceiver !=null){
				getActivity().unregisterReceiver(groupTiesReceiver);
				groupTiesReceiver = null;
			}
			if(praiseOnReceiver !=null){
				getActivity().unregisterReceiver(praiseOnReceiver);
				praiseOnReceiver = null;
			}
			
			getActivity().unregisterReceiver(memberPermissionReceiver);
			memberPermissionReceiver = null;
			
			// shownUrls is static and shared, so clearing it affects every list that uses
			// FadeInImageListener.
			if(FadeInImageListener.shownUrls != null ){
				FadeInImageListener.shownUrls.clear();
			}
			
			// Clears the singleton group info cache that buildItem fills.
			GroupInfoCache.getInstance().clearCache();
			EventBus.getDefault().unregister(this);
			// shutdownNow interrupts pool tasks that are still running.
			executor.shutdownNow();
		}catch (Exception e){
		}
	}
	
	/**
	 * Reports the group as read through a modify broadcast with new flag "0"; with an empty list
	 * nothing is sent.
	 */
	public void onPause() {
		super.onPause();
			
		boolean hasLists = (items != null && items.size()> 0);
		// A first row with count 1 is the loading row, whose draft is empty, so no send time is
		// reported for it.
		if(hasLists && ((MessageSet)items.get(0)).getCount() != 1){
			// Includes the top row's send time in milliseconds as group_adate.
			Intent modify = new Intent().putExtra("group_id", ((c_fragment_activity_chat_window_support)getActivity()).getCurrentGroup().getId()).putExtra("group_adate", String.valueOf(((MessageSet)items.get(0)).getDraft().getSendTimeMillis())).putExtra("group_msg_new", "0");
			c_group_broadcast.sendAction(getActivity(), modify, "com.oblalio.group.weme_receiver_action_group_modify");
		}else if(hasLists && ((MessageSet)items.get(0)).getCount() == 1){
			Intent modify = new Intent().putExtra("group_id", ((c_fragment_activity_chat_window_support)getActivity()).getCurrentGroup().getId()).putExtra("group_msg_new", "0");
			c_group_broadcast.sendAction(getActivity(), modify, "com.oblalio.group.weme_receiver_action_group_modify");
		}
	}
	
	/**
	 * Builds an emotion message from the position carried by the event and sends it through
	 * onEvent(MessageBean). Counts start at 0, the send time is now, and a freshly generated uuid
	 * is set as the server sn; onEvent(NameCount) and onEvent(MessageWrapper) can later overwrite
	 * it for the row with the same local id.
	 */
	public void onEvent(PositionHolder holder){
		FragmentActivity ctx= getActivity();
		int emoId = holder.position;
		//Get the user id
		String userId = LoginUtil.getUserId(getActivity());
		String receiverId = ((c_fragment_activity_chat_window_group)getActivity()).getChatUserId();
		final MessageBean msgBean = new MessageBean();
		msgBean.setIsMyMessage(true); 
		msgBean.setGoodCount(0);
		msgBean.setBadCount(0);
		msgBean.setReplyCount(0);
		msgBean.setSendUserId(userId);
		msgBean.setReceiveGroupId(receiverId);
		msgBean.setMessageType(2002);
		msgBean.setSendTimeMillis(System.currentTimeMillis());
		msgBean.setEmotionId(String.valueOf(emoId));
		msgBean.setServerSn(DeviceUtils.generateUuid());
		// uuid "1" makes onEvent(MessageBean) take the new-row path rather than the reply path
		// kept for "-2".
		msgBean.setUuid(String.valueOf(1));
		//Find the type of message we sent
		int serverType =  ChatMessageHelper.resolveChatType(ctx, msgBean);
		msgBean.setSendStatus(serverType);
		onEvent(msgBean);
	}
	
	/**
	 * Shows a message at once: a uuid of "-2" is merged by handleRecall without being sent, and
	 * anything else is sent and saved, then added as a new row at index 0 after a group message
	 * broadcast. The list scrolls to the top 300 ms later through ScrollToTopRunnable.
	 */
	public void onEvent(MessageBean bean){
		if(!bean.getUuid().equals(String.valueOf(-2))){
			ChatMessageHelper.sendAndSave(getActivity(), bean);
		}
		// The row uses a copy marked as sent at once; onEvent(IdBean) can set it back to false for
		// the same local id.
		MessageBean beanCopy = MessageBean.copyOf(bean);
		// send ok....
		beanCopy.setSendDataOk(true);
		
		if(beanCopy.getUuid().equals(String.valueOf(-2))) {
			//uuid -2 marks a reply
			handleRecall(beanCopy);
		} else {
			MessageSet item = buildItem(beanCopy);
			c_group_broadcast.sendAction(getActivity(), 
					new Intent()
					.putExtra("group_id", item.getDraft().getReceiveGroupId())
					.putExtra("group_adate", item.getDraft().getSendTime()) 
					.putExtra("group_msg_new", "1"), "com.oblalio.group.weme_receiver_action_group_msg");
			if (item != null) {
				int localPic = 0;
				if (item.getDraft().getLocalPictures() != null) {
					localPic = item.getDraft().getLocalPictures().length;
				}
				item.getDraft().setRecommendIndex(
						ChatMessageHelper.calcItemWidth(getActivity(), localPic));
				items.add(0, item);
			}
		}
		listView.postDelayed(new ScrollToTopRunnable(this), 300);
	}
	
	/**
	 * Wraps a bean as a row and attaches stored replies found by its server sn; returns null only
	 * for a null bean. With two or more replies the first fills received and the second fills
	 * sent, and the rest are left out, so r1, r2, r3 gives received r1 and sent r2; a single reply
	 * goes to sent.
	 */
	private MessageSet buildItem(MessageBean _msgBean) {
		if(_msgBean == null) return null;
		// A missing or empty send time is filled from the millisecond timestamp.
		if (_msgBean.getSendTime() == null || _msgBean.getSendTime().isEmpty()) {
			_msgBean.setSendTime(ChatMessageHelper.formatTime(_msgBean.getSendTimeMillis()));
		}
		MessageSet mSet = new MessageSet();
		mSet.setDraft(_msgBean);
		// The draft's sender and each kept reply's sender are looked up in GroupInfoCache; the
		// returned value is not used here.
		GroupInfoCache.getInstance().getGroupInfo(getActivity(), _msgBean.getSendUserId());
		//load the replies of this message
		ArrayList _rlist = MessageStore.loadReplies(getActivity(), _msgBean.getServerSn(),
				true,
				((c_fragment_activity_chat_window_group)getActivity()).getChatUserId(),
				false);
		if(_rlist != null){
			int rsize = _rlist.size();
			if (rsize >= 2) {
				for(int i = 0, len = rsize; i < len; i++) {
					if (i >= 0) {
						MessageBean item = (MessageBean) _rlist.get(i);
						if (mSet.getReceived() == null) {
							mSet.setReceived(item);
							GroupInfoCache.getInstance().getGroupInfo(getActivity(), item.getSendUserId());
						} else if (mSet.getSent() == null) {
							mSet.setSent(item);
							GroupInfoCache.getInstance().getGroupInfo(getActivity(), item.getSendUserId());
						}
						// Stops once both slots are filled.
						if (mSet.getSent() != null && mSet.getReceived() != null) {
							break;
						}
					}
				}
			} else if (rsize == 1){
				MessageBean one = (MessageBean) _rlist.get(0);
				mSet.setSent(one);
				GroupInfoCache.getInstance().getGroupInfo(getActivity(), one.getSendUserId());
			}
		}
		return mSet;
	}
	
	/**
	 * Copies the server sn onto the first row whose draft has the same local id, then merges the
	 * carried reply through handleRecall and redraws.
	 */
	public void onEvent(final MessageWrapper parameter) {
		for (int i = 0, len = items.size(); i < len; i++) {
			MessageSet item = (MessageSet) items.get(i);
			if (item.getDraft().getLocalId() == parameter.messageSet.getDraft().getLocalId()) {
				item.getDraft().setServerSn(parameter.messageSet.getDraft().getServerSn());
				break;
			}
		}
		handleRecall(parameter.message);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Merges a reply (uuid "-2") into its parent row; other beans are ignored. A row is the parent
	 * when its draft's server sn equals the reply's receive group id.
	 */
	private void handleRecall(MessageBean _msgBean){
		if(_msgBean.getUuid().equals(String.valueOf(-2))){
			_msgBean.setSendTime(ChatMessageHelper.formatTime(_msgBean.getSendTimeMillis()));
			for(Iterator iterator = items.iterator(); iterator.hasNext();) {
				MessageSet item = (MessageSet) iterator.next();
				// When the draft still has the reply's own server sn, the draft's sn is rewritten
				// to the reply's receive group id in memory and in the store; draft sn A, reply sn
				// A and receive group id B leave the draft at B, so the next test matches in the
				// same pass.
				if(item.getDraft() != null && item.getDraft().getServerSn().equals(_msgBean.getServerSn()))
				{
					item.getDraft().setServerSn(_msgBean.getReceiveGroupId());
					MessageStore.updateMessageField(getActivity(), String.valueOf(item.getDraft().getLocalId()), "message_sn", _msgBean.getReceiveGroupId());
					// The message field is passed as JSON wrapped in single quotes, while
					// message_sn is passed bare.
					MessageStore.updateMessageField(getActivity(), String.valueOf(item.getDraft().getLocalId()), "message", "'" + MessageBean.toEscapedJson(item.getDraft(), false) + "'");
				}
				if(item.getDraft() != null && item.getDraft().getServerSn().equals(_msgBean.getReceiveGroupId()))
				{
					// With a free slot, the reply goes to received if sent is already filled,
					// otherwise to sent.
					if(item.getSent() == null || item.getReceived() == null){
						if(item.getSent() != null){
							String userId1 = item.getSent().getSendUserId();
							String userId2 = _msgBean.getSendUserId();
							String timeId1 = ""+item.getSent().getSendTimeMillis();
							String timeId2 = ""+_msgBean.getSendTimeMillis();
							FileLogger.logInfo("发送时间毫秒="+timeId1+";==>"+timeId2);
							// The same sender with the same send millisecond counts as a
							// duplicate, and the method returns without changing the row.
							if(userId1.equals(userId2) && timeId1.equals(timeId2)){
								FileLogger.logError("相同消息");
								return;
							}
							item.setReceived(_msgBean);
						}else{
							item.setSent(_msgBean);
						}
					}else{
						// With both slots full and a reply whose local id is in neither, the slots
						// shift: received moves to sent and the reply becomes received, so sent S,
						// received R and reply N give sent R, received N.
						if(_msgBean.getLocalId() != item.getSent().getLocalId() && _msgBean.getLocalId() != item.getReceived().getLocalId()){
							String userId1 = item.getReceived().getSendUserId();
							String userId2 = _msgBean.getSendUserId();
							String timeId1 = ""+item.getReceived().getSendTimeMillis();
							String timeId2 = ""+_msgBean.getSendTimeMillis();
							FileLogger.logInfo("发送时间毫秒="+timeId1+";==>"+timeId2);
							if(userId1.equals(userId2) && timeId1.equals(timeId2)){
								FileLogger.logError("相同消息");
								return;
							}
							item.setSent(item.getReceived());
							item.setReceived(_msgBean);
						}
					}
					// Only the first parent row is updated.
					break;
				}
			}
		}
	}
	
	/**
	 * Sets the server sn named in the event on the first row whose draft local id equals the event
	 * count; the adapter is not notified.
	 */
	public void onEvent(NameCount namecount) {
		for (int i = 0; i < items.size(); i++) {
			MessageSet item = (MessageSet) items.get(i);
			if (item.getDraft() != null && item.getDraft().getLocalId() == namecount.count) {
				item.getDraft().setServerSn(namecount.name);
				break;
			}
		}
	}
	
	/**
	 * Loads one page of stored messages for the group into pendingItems, starting from
	 * lastMessageId, and advances that cursor. Synchronized, so overlapping calls on this fragment
	 * run one after another.
	 */
	private synchronized void loadLocalMessages(boolean show) {
		long start = System.currentTimeMillis();
		ArrayList list;
		if (chatMode != 0 && 100 != chatMode && -1 != chatMode) {
			if (1 == chatMode) {
				list = MessageStore.loadReceivedMessages(
						getActivity(),
						String.valueOf(groupId),
						lastMessageId, true);
			} else {
				list = null;
			}
		} else {
			list = MessageStore.loadChatMessages(getActivity(),
					String.valueOf(groupId), lastMessageId, true);
		}

		if(list != null && list.size() > 0){
			// The cursor moves to the flag of the first row the query returned.
			lastMessageId = ((SelectableMessage)list.get(0)).getFlag();
		}

		// A page whose first flag is 1 leaves the cursor at 0.
		if(1 == lastMessageId){
			lastMessageId = 0;
		}
		int size;
		// A null or empty page leaves pendingItems and pageIndex unchanged.
		if (list != null && (size = list.size()) > 0) {
			LogUtil.logWithTag("get_svr_off_message", "get_db_main_message_ex size: "+ size);
			pendingItems.clear();
			// Rows are staged in reverse of query order, last row first; rows that fail to parse
			// are skipped.
			for (int i = size - 1; i >= 0; i--) {
				SelectableMessage cMsg = (SelectableMessage) list.get(i);
				MessageBean _cBean = ChatMessageHelper.parseMessage(getActivity(), userId, cMsg);
				if(_cBean == null)continue;
				//Count the local pictures of the message
				int picNums=0;
				if(_cBean.getLocalPictures()!=null){
					picNums = _cBean.getLocalPictures().length;
				}
				_cBean.setRecommendIndex(ChatMessageHelper.calcItemWidth(getActivity(), picNums));
				MessageSet item = buildItem(_cBean);
				if (item != null) {
					pendingItems.add(item);
				}
			}
			// Counted once per non-empty page, even if every row was skipped.
			pageIndex++;
		}else{
			LogUtil.logWithTag("get_svr_off_message", "get_db_main_message_ex size 0 ");
		}
		LogUtil.logWithTag("get_svr_off_message", "get_db_main_message_ex last_message_id: "+ lastMessageId);
		// With show false, the caller has to move pendingItems itself.
		if (show) {
			messageHandler.sendEmptyMessage(0);
		}
		long end = System.currentTimeMillis();
		Log.d(TAG, "get_db_main_message_ex = "+ (end - start) );
	}
	
	/**
	 * Starts a server page load unless there is no activity or a load or refresh is already
	 * running. It sets loading, puts the footer in its loading state and passes the message id and
	 * a GroupListCallback to ServerRequests; loading stays set until resetLoading.
	 */
	final void loadFromServer() {
		if(getActivity() != null) {
			if(!loading && !refreshing){
				setMoreState(1);
				loading = true;
			}else{
				return;
			}
		} else {
			return;
		}
		if (pageIndex == 0) {
			//初次进入显示loading对话框，不需要在cache下显示该对话框。
			if(!loadingShown){
				// The net effect of these three lines is the list hidden and the full-screen
				// progress bar shown.
				showContent();
				listFrame.setVisibility(View.GONE);
				(getView().findViewById(R.id.id_progrssbar)).setVisibility(View.VISIBLE);
			}
		} 
		loadingShown = true;
		
		final String messageId;
		// localDone true sends "0", otherwise the first stored message sn for the group.
		if(!localDone){
			messageId = MessageStore.getFirstMessageSn
					(getActivity().getApplicationContext(), groupId);
		}else{
			messageId = "0";
		}
		LogUtil.logWithTag("get_svr_off_message", "message_current_id: "+ messageId);
		ServerRequests.startChatListLoad(selfFragment, getActivity().getApplicationContext(),
				((c_fragment_activity_chat_window_group)getActivity()).getChatUserId(), messageId, new GroupListCallback(this));
	}
	
	/**
	 * Keeps at most one loading row, of count 1, at the end: it is appended to an empty list or
	 * after a last row that is not already one. The adapter is notified in every case.
	 */
	final void addLoadingItem(){
		MessageSet msg = new MessageSet();
		msg.setCount(1);
		if(items != null && items.size() > 0
				&& ((MessageSet) items.get(items.size() - 1)).getCount() != 1) {
			items.add(msg);
		}
		//Empty list: show only the loading item
		if(items != null && items.size() == 0){
			items.add(msg);
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Places headerItem only when no row has a share group. With two rows or fewer it goes before
	 * a trailing loading row or at the end, so a, L gives a, H, L; with more rows it goes at index
	 * 2, so a, b, c, d gives a, b, H, c, d.
	 */
	public void insertHeader() {
		if (headerItem != null) {
			boolean mini = true;
			for(int idx = 0; idx < items.size(); idx++){
				if (((MessageSet)this.items.get(idx)).getDraft().getShareGroup() != null) {
					mini = false;
					break;
				}
			}
			if (mini) {
				if(this.items != null && this.items.size() <= 2){
					int round;
					for (round = 0; round < this.items.size()
							&& ((MessageSet)this.items.get(round)).getDraft().getShareGroup() == null; round++) {
					}
					if(this.items.size() > 0
							&& ((MessageSet) items.get(this.items.size() - 1)).getCount() == 1) {
						this.items.add(this.items.size() - 1, headerItem);
					} else {
						this.items.add(headerItem);
					}
					adapter.notifyDataSetChanged();
				}else{
					this.items.add(2, headerItem);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	/**
	 * Sets refreshing from the argument, clears requesting, hides the footer and ensures a
	 * trailing loading row; does nothing when the activity is gone or finishing.
	 */
	final synchronized void refresh(boolean refresing) {
		if(getActivity() != null && !getActivity().isFinishing()) {
			if(refresing){
				refreshing = true;
			}else{
				refreshing = false;
			}
			requesting = false;
			setMoreState(0);
			int size = items.size();
			addLoadingItem();
		}
	}
	/**
	 * Group state changed
	 * @param updateBean
	 */
	public void onEvent(final MessageUpdate updateBean) {
		// EventBus calls onEvent on the posting thread, so the row update is moved to the UI
		// thread through GroupStateUpdater.
		getActivity().runOnUiThread(new GroupStateUpdater(this, updateBean));
	}
	
	/**
	 * Removes the message or reply with the given local id
	 * @param bean
	 */
	public void onEvent(IndexHolder bean){
		// When a reply slot holds the id, the slot is emptied and the draft's reply count is
		// lowered but kept at 0 or more, so 0 stays 0. Only the first matching row changes.
		for(int i = 0,len = items.size(); i<len ; i++){
			final MessageSet item = (MessageSet)items.get(i);
			if(item.getDraft().getLocalId() == bean.index){
				items.remove(item);
				adapter.notifyDataSetChanged();
				break;
			}else if(item.getSent() != null && item.getSent().getLocalId() == bean.index){
				int replyCount = item.getDraft().getReplyCount() -1;
				if(replyCount < 0)replyCount = 0;
				item.getDraft().setReplyCount(replyCount);
				item.setSent(null);
				adapter.notifyDataSetChanged();
				break;
			}else if(item.getReceived() != null && item.getReceived().getLocalId() == bean.index){
				int replyCount = item.getDraft().getReplyCount() -1;
				if(replyCount < 0)replyCount = 0;
				item.getDraft().setReplyCount(replyCount);
				item.setReceived(null);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}
	/**
	 * Marks the message as sent
	 * @param bean
	 */
	public void onEvent(TimestampBean bean){
		// Checks the draft, sent and received of each row in that order and stops at the first
		// local id match.
		for(int i = 0,len = items.size(); i<len ; i++){
			final MessageSet item = (MessageSet)items.get(i);
			if(item.getDraft().getLocalId() == bean.timestamp){
				item.getDraft().setSendDataOk(true);
				adapter.notifyDataSetChanged();
				break;
			}
			if(item.getSent()!=null  && item.getSent().getLocalId() == bean.timestamp){
				item.getSent().setSendDataOk(true);
				adapter.notifyDataSetChanged();
				break;
			}
			if(item.getReceived()!=null  && item.getReceived().getLocalId() == bean.timestamp){
				item.getReceived().setSendDataOk(true);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}
	/**
	 * Marks the message as failed to send
	 * @param bean
	 */
	public void onEvent(IdBean bean) {
		// Same search as for TimestampBean, setting the flag to false instead.
		for (int i = 0, len = items.size(); i < len; i++) {
			final MessageSet item = (MessageSet) items.get(i);
			if (item.getDraft().getLocalId() == bean.id) {
				item.getDraft().setSendDataOk(false);
				adapter.notifyDataSetChanged();
				break;
			}
			if (item.getSent() != null && item.getSent().getLocalId() == bean.id) {
				item.getSent().setSendDataOk(false);
				adapter.notifyDataSetChanged();
				break;
			}
			if (item.getReceived() != null && item.getReceived().getLocalId() == bean.id) {
				item.getReceived().setSendDataOk(false);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}
	
    //Group state changes
	public static synchronized void sendGroupEvent(Context ctx, String userId, 
			String serverSn, int chatType, int status, int count){
		// Delegates to saveAndPostEvent.
		saveAndPostEvent(ctx, userId, serverSn, chatType, status, count);
	}
    //save and post notification
	public static synchronized void saveAndPostEvent(Context ctx, String userId,
			String serverSn, int chatType, int status, int count){
		// Both methods are static synchronized on the class, so concurrent callers do not
		// interleave their store update and post. The store is updated before MessageUpdate
		// reaches onEvent(MessageUpdate) of registered fragments.
		MessageStore.updateMessageStatus(ctx, userId, serverSn, chatType, status, count, -1);
		EventBus.getDefault().post(
		new MessageUpdate(userId, serverSn, Integer.valueOf(chatType), Integer.valueOf(status), count));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		c_message_notification_number_float.setDisplay(getActivity(), "show");
		// Pushes the activity's current group to the adapter on each resume; adapter stays null
		// until onActivityCreated has run.
		if(adapter != null) {
			adapter.setGroupInfo(((c_fragment_activity_chat_window_group)getActivity()).getCurrentGroup());
			adapter.refreshItems();
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Replaces the held group and redraws rows; the header is not refilled here.
	 */
	public void setGroupInfo(GroupDetail groupInfo){
		this.groupInfo = groupInfo;
		if (adapter != null) {
			adapter.setGroupInfo(groupInfo);
			adapter.notifyDataSetChanged();
		}
	}
	//Handles joining or leaving the group
	public void onEvent(CountedItem cntItem){
		// Count 1 joins the group and count 2 leaves it; other counts are ignored. The member
		// count is text that is parsed and written back, so "12" becomes "13" on join and "11" on
		// leave, then the header is refilled. Without a held group the activity's current group is
		// used.
		if (getActivity() != null && !getActivity().isFinishing()) {
			if(cntItem.count == 1){
				final String userId = LoginUtil.getUserId(getActivity());
				GroupServices.getGroupService().joinGroup(getActivity(), ((c_fragment_activity_chat_window_group)getActivity()).getChatUserId(), userId, userId, new GroupEventCallback(this));
				if(adapter != null){
					if(groupInfo != null){
						groupInfo.setMemberCount((Integer.parseInt(groupInfo.getMemberCount()) + 1)+"");
					}else{
						groupInfo = ((c_fragment_activity_chat_window_group)getActivity()).getCurrentGroup();
						groupInfo.setMemberCount((Integer.parseInt(groupInfo.getMemberCount()) + 1)+"");
					}
					fillHeader(context, groupInfo);
				}
			}else if(cntItem.count == 2){
				//Exit group
				((c_fragment_activity_chat_window_group)getActivity()).initFragments();
				adapter.refreshItems();
				adapter.notifyDataSetChanged();
				if(adapter != null){
					if(groupInfo != null){
						groupInfo.setMemberCount(((Integer.parseInt(groupInfo.getMemberCount())) - 1)+"");
					}else{
						groupInfo = ((c_fragment_activity_chat_window_group)getActivity()).getCurrentGroup();
						groupInfo.setMemberCount(((Integer.parseInt(groupInfo.getMemberCount())) - 1)+"");
					}
					fillHeader(context, groupInfo);
				}
			}
		}
	}
	public void onEvent(KeyValue keyValue){
		// Removes the GroupInfoCache entry for this key.
		if(keyValue != null) {
			GroupInfoCache.getInstance().removeFromCache(getActivity(), keyValue.key);
		}
	}
// --------- Receive broadcast operation -------------.........................................

	/**
	 * Praise and tread
	 */
	private BroadcastReceiver zanCaiReceiver = new ZanCaiUpdateReceiver(this);
	
	public final boolean getVisible(){
		return this.visible;
	}
	
	public final void setVisible(boolean _visible){
		this.visible = _visible;
	}
	/**
	 * Shared click handler for the header's title, intro, pack-up and image views, attached in
	 * onActivityCreated.
	 */
	private View.OnClickListener headerClickListener = new GroupInfoClickListener(this);
	private GroupChatFragment selfFragment;
	/**
	 * Only sortOrder is used, holding the on/off text that updateIntroView reads from the
	 * database.
	 */
	MessageSet introState = new MessageSet();
	/**
	 * Footer state: 1 shows loading, anything else hides it
	 */
	void setMoreState(int state) {
		// For 1 the bottom bar is made invisible but still laid out while text and progress show
		// the loading string; otherwise text and progress are hidden and the text reset to the
		// plain more string. moreView must be inflated before any call.
		switch (state) {
		case 1:
			moreView.setVisibility(View.VISIBLE);
			((LinearLayout) moreView.findViewById(R.id.more_bottom_linear)).setVisibility(View.INVISIBLE);
			((TextView) moreView.findViewById(R.id.more_data_tv)).setVisibility(View.VISIBLE);
			((TextView) moreView.findViewById(R.id.more_data_tv)).setText(R.string.more_loading);
			moreView.findViewById(R.id.more_data_progress).setVisibility(View.VISIBLE);
			break;
		default:
			moreView.setVisibility(View.GONE);
			((TextView) moreView.findViewById(R.id.more_data_tv)).setVisibility(View.GONE);
			((TextView) moreView.findViewById(R.id.more_data_tv)).setText(R.string.more);
			moreView.findViewById(R.id.more_data_progress).setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * Returns the intro on/off text stored for this group, as DbManager.queryString gives it.
	 */
	private String queryOnOff(String groupId) {
		String query = "select weme_group_list_info_on_or_off from weme_group_list where weme_group_list_id = "
				+ sqlLiteral(groupId);
		String onOff = DbManager.queryString(getActivity(), query);
		return onOff;
	}
	
	/**
	 * sqlEscapeString wraps the value in single quotes and doubles inner ones, so O'K becomes
	 * 'O''K'; null becomes the SQL keyword null.
	 */
	private static String sqlLiteral(String value) {
		return value == null ? "null" : DatabaseUtils.sqlEscapeString(value);
	}
	
	/**
	 * Keeps the given group and fills the header; a null group leaves the views as they are. A
	 * null or empty intro shows the no-introduction string.
	 */
	private void fillHeader(Context _ctx, GroupDetail _ginfo){
		long start = System.currentTimeMillis();
		//Set Picture、NameString、PersonNumber、Introduce
		groupInfo = _ginfo;
		if(_ginfo != null){
			String intro = _ginfo.getIntro();
			if(intro != null && !intro.equals("") && intro.length() >= 0){
				introText.setText(_ginfo.getIntro());
			}else{
				introText.setText(_ctx.getResources().getString(R.string.char_window_no_group_info_introduce));
			}
			groupNameText.setText(_ginfo.getGroupName());
			personNumText.setText(_ginfo.getMemberCount());
			ImageDisplayUtils.displayHead(bigImageView, _ginfo.getHeadUrl(), false);
		}
		long end = System.currentTimeMillis();
		Log.d(TAG, "fillHeadViewData() = "+ (end - start) );
	}
	/**
	 * Shows or hides the group introduction
	 */
	final void updateIntroView() {
		// The stored value and the group's intro flag must both be non-null. Stored "1" shows the
		// intro with the up icon for flag "0" or "1"; stored "0" hides it with the down icon for
		// flag "0" and shows it for flag "1"; any other stored value shows it only for flag "1";
		// other combinations leave the views unchanged.
		introState.sortOrder = queryOnOff(groupId);
		if (introState.sortOrder.equals("1") && groupInfo.getIntroFlag().equals("0")) {
			packUpImageView.setImageResource(R.drawable.group_info_introduce_up);
			introLayout.setVisibility(View.VISIBLE);
		}else if(introState.sortOrder.equals("1") && groupInfo.getIntroFlag().equals("1")){
			packUpImageView.setImageResource(R.drawable.group_info_introduce_up);
			introLayout.setVisibility(View.VISIBLE);
		}else if (introState.sortOrder.equals("0") && groupInfo.getIntroFlag().equals("0")) {
			packUpImageView.setImageResource(R.drawable.group_info_introduce_down);
			introLayout.setVisibility(View.GONE);
		}else if(introState.sortOrder.equals("0") && groupInfo.getIntroFlag().equals("1")){
			packUpImageView.setImageResource(R.drawable.group_info_introduce_up);
			introLayout.setVisibility(View.VISIBLE);
		}else if(groupInfo.getIntroFlag().equals("1")){
			packUpImageView.setImageResource(R.drawable.group_info_introduce_up);
			introLayout.setVisibility(View.VISIBLE);
		}
	}
}
