/*
 * Shows a user's personal space as a ListView whose header holds avatar, nickname, gender,
 * signature, bindings and follower counts, and whose rows are that user's groups. onCreate reads
 * the viewed user id from the intent and sets relation to 0 for the logged-in user, otherwise to
 * the flag from FriendDao. It then lays out the header for that relation, fills it from the
 * locally stored UserInfo and group rows, and asks the server for fresh space data. Server replies
 * return through listener classes into applyUserSpaceResult, which merges the new UserInfo, sends
 * change broadcasts and EventBus events, and redraws. The fields userInfo, relation and
 * needRefresh are shared by these callbacks, and the handler is sent message 3 before a loading
 * request and message 6 after the group list is parsed.
 */
package com.oblalio.group.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.oblalio.group.adapter.GroupListAdapter;
import com.oblalio.group.bean.KeyValue;
import com.oblalio.group.bean.RelationChangeEvent;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.dao.FriendDao;
import com.oblalio.group.dao.UserInfoDao;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.layout.LoadingPopup;
import com.oblalio.group.log.ImageDisplayUtils;
import com.oblalio.group.slidingmenu.DrawerHomeActivity;
import com.oblalio.group.util.FollowCountNotifier;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.RequestHelper;
import com.oblalio.group.view.EllipsizeText;
import com.oblalio.im.R;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人空间
 *
 */
public class c_user_info_space extends c_comm_activity_base implements View.OnClickListener {

	

	// ---------------- 初始化参数 --------------
	private TextView 				titleText;
	private ImageView 				backImage;
	private ImageView 				rightImage;
	private LinearLayout 			rightLinear;
	private ListView 				listView;
	
	
	private RelativeLayout backRelat;

	/**
	 * 群列表头部
	 */
	private View 				headerView;
	
	// 默认背景
	LinearLayout 				defaultLinear;		
	
	// 头像和背景布局
	LinearLayout 				headBgLinear;
	
	// 头像大图 小图
	ImageView 					defaultBigBgImage;			
	ImageView 					headBigImage;
	
	ImageView 					headSmallImage;
	
	// 昵称
	private TextView 			nicknameText;
	/**
	 * 性别
	 */
	private ImageView 			genderImage;
	
	// 签名
	private LinearLayout 		singleLinear;
	
	private LinearLayout 		distanceLinear;		
	
	// Weme ID
	private LinearLayout 		wemeIdLinear;			
	private EllipsizeText 		singleText;

	private LinearLayout 		btnLinear;
	
	// 添加
	private RelativeLayout 		addRelat;			
	// 发送消息
	private RelativeLayout 		sendRelat;			
	// 好友
	private RelativeLayout 		friendRelat;

	// 空间图片
	private ImageView 			pictureImage;
	// 个人首页图片
	private ImageView 			headPictureImage;
	
	// 头像、第二头像预览
	private ImageView 			firstHeadImage; 			// 第一个默认头像
	private ImageView 			secondHeadImage; 			// 第二个默认头像
	
	// Weme ID
	private TextView 			wemeIdText;						

	// 自己
	private LinearLayout 		myLinear;
	// 我关注的人
	private LinearLayout 		followOtherLinear;
	// 关注我的人
	private LinearLayout 		fansMyselfLinear;
	// 关注XX
	private TextView 			followOtherText; 								
	// XX个粉丝
	private TextView 			fansMyselfText; 									
	// Wemeid
	private TextView 			myselfWemeIdText;
	
	// 用户粉丝
	private TextView 			userFansText;
	// 自己粉丝
	private RelativeLayout 		myUserFansRelat;
	// 其他人粉丝
	private RelativeLayout 		otherFansRelat;
	// 其他人粉丝个数
	private TextView 			otherFansText;		

	// 绑定
	private LinearLayout 		bangLinear;
	// 手机
	private ImageView 			phoneImage;
	// 新浪
	private ImageView 			sinaImage;
	// 腾讯
	private ImageView 			tengImage;
	
	/**
	 * Handle returned by c_group_broadcast.register in onCreate; onDestroy passes it back to
	 * unregister.
	 */
	private c_group_broadcast groupBroadcast;

	// ---------- 个人信息数据 ----------------

	// userId
	String 						userId 					= "";
	// 小头像地址
	String 						smallHeadUrl 			= "";
	// 大头像地址
	String 						bigHeadUrl 				= "";
	// 性别
	String 						gender 					= "";
	// 签名
	String 						signature 				= "";
	// 昵称
	String 						nickname 				= "";									
	String 						distance 				= "";									
	// wemeId
	String 						wemeIdNumber 			= "";		
	/**
	 * Filled by refreshUserInfo from getAddressProvince(); the Weme ID row shows it only when both
	 * this and wemeIdNumber are non-empty.
	 */
	String 						wemeIdLabel 			= "";
	
	/**
	 * Chooses the header layout, title, top-right action and group query: 0 is set only when the
	 * viewed id equals the logged-in id, otherwise it comes from FriendDao; applyRelationView
	 * gives -1, 1, 2 and 3 each their own button layout.
	 */
	int							relation				= 0;
	int 						defaultRelation 		= -1;

	// 群列表数据适配器
	GroupListAdapter 			adapter;
	// 加载群列表转换后的List
	List  parsedGroups;									
	// 加载群列表数据
	List<GroupDetail> groups;
	
	// 查看大图返回图片地址
	private ArrayList picUrlList = null; 

	// 进度对话框
	public ProgressDialog 		progressDialog;

	// 资源
	Resources 					resources;
	
	// PopupWindow
	LoadingPopup 		popupWindow;

	// 个人数据
	UserInfo 					userInfo;
	
	// 添加提示框、取消关注对话框
	Dialog addDialog,copyDialog = null;
	
	/**
	 * SpaceHandler is built with this activity; requestUserSpace sends it what 3, and
	 * parseGroupList sends it what 6 with arg1 1 or 2.
	 */
	Handler 					handler = new SpaceHandler(this);

	// 解析群列表等后台任务
	ExecutorService executor = Executors.newSingleThreadExecutor();
	
	// 刷新
	boolean needRefresh = false;

	/**
	 * Registered in onCreate for the user info change action and unregistered in onDestroy.
	 */
	private BroadcastReceiver userInfoReceiver = new AvatarChangeReceiver(this);

	/**
	 * 处理个人空间接口返回的用户信息
	 */
	static void applyUserSpaceResult(c_user_info_space activity, String response) {
		// Any exception, including a null getter inside the comparisons below, is printed and
		// swallowed; the remaining steps, loadHeadImages included, are then skipped.
		try {
			UserInfo newInfo = GroupHelper.parseUserInfo(activity, response);
			// For anyone but the logged-in user the current relation flag is written to FriendDao
			// before the cached and new records are compared.
			if (activity.relation != 0) {
				FriendDao.updateRelationFlag(activity, activity.userId, activity.relation);
			}
			// Comparison needs both records; the equals calls need the new record's avatar,
			// nickname and signature getters to be non-null.
			if (newInfo != null && activity.userInfo != null) {
				// 头像、昵称或签名变化时发送空间信息变化广播
				if ((activity.relation == 2 || activity.relation == 3)
						&& (!newInfo.getAvatarUrl().equals(activity.userInfo.getAvatarUrl())
						|| !newInfo.getNickname().equals(activity.userInfo.getNickname())
						|| !newInfo.getSignature().equals(activity.userInfo.getSignature()))) {
					// Example: relation 2 and only the nickname changed, so this broadcast goes
					// out, the avatar block is skipped, and the next block sets needRefresh,
					// replaces userInfo and redraws, after which the KeyValue event carries the
					// new nickname.
					Context context = activity.getApplicationContext();
					String changedUserId = "" + activity.userId;
					Intent intent = new Intent("com.oblalio.groupdefine_broadcast_user_space_info_change");
					intent.putExtra("change_user_id", changedUserId);
					context.sendBroadcast(intent);
				}
				if (!newInfo.getAvatarBigUrl().equals(activity.userInfo.getAvatarBigUrl())
						|| !newInfo.getAvatarUrl().equals(activity.userInfo.getAvatarUrl())) {
					// Only the two avatar URLs are copied onto the cached record here; needRefresh
					// then makes the KeyValue event below fire.
					activity.userInfo.setAvatarBigUrl(newInfo.getAvatarBigUrl());
					activity.userInfo.setAvatarUrl(newInfo.getAvatarUrl());
					activity.needRefresh = true;
				}
				if (!newInfo.getNickname().equals(activity.userInfo.getNickname())
						|| !newInfo.getSignature().equals(activity.userInfo.getSignature())
						|| newInfo.getFansCount() != activity.userInfo.getFansCount()
						|| newInfo.getAttentionCount() != activity.userInfo.getAttentionCount()) {
					// A nickname change alone raises needRefresh; signature or count changes
					// redraw without it.
					if (!newInfo.getNickname().equals(activity.userInfo.getNickname())) {
						activity.needRefresh = true;
					}
					// Follow counts are reported only for the logged-in user's own space.
					if (activity.relation == 0
							&& (newInfo.getFansCount() != activity.userInfo.getFansCount()
							|| newInfo.getAttentionCount() != activity.userInfo.getAttentionCount())) {
						FollowCountNotifier.notifyCountChanged(activity.getApplicationContext());
					}
					// The whole cached record is replaced, so the new counts, signature and
					// nickname reach refreshUserInfo.
					activity.userInfo = newInfo;
					activity.refreshUserInfo();
				}
				// needRefresh is only ever set to true in this class, so once it is raised every
				// later reply posts this event again.
				if (activity.needRefresh) {
					EventBus.getDefault().post(new KeyValue(activity.userId, activity.userInfo.getNickname()));
				}
			}
			// First-load path, taken when no local record existed and requestUserSpace(true) was
			// used; relations 2 and 3 also send a RelationChangeEvent.
			if (activity.userInfo == null) {
				if (activity.relation == 2 || activity.relation == 3) {
					FriendDao.updateRelationFlag(activity, activity.userId, activity.relation);
					EventBus.getDefault().post(new RelationChangeEvent(activity.userId, activity.relation));
				}
				// newInfo may be null here; refreshUserInfo then leaves the header as it was, and
				// loadHeadImages catches the resulting null access itself.
				activity.userInfo = newInfo;
				activity.updateTitle();
				activity.refreshUserInfo();
			}
			// Runs on every reply that got this far, so the avatars are redrawn from the current
			// userInfo.
			activity.loadHeadImages();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示加载弹窗
	 */
	static void showLoadingPopup(c_user_info_space activity) {
		// A finishing activity gets no popup; otherwise the popup is created once and reused until
		// dismissPopup clears it.
		if (!activity.isFinishing()) {
			if (activity.popupWindow == null) {
				activity.popupWindow = new LoadingPopup(activity);
				activity.popupWindow.setAnimationStyle(R.style.Anim_alph);
			}
			// PopupRunnable is run on a fresh thread for each call.
			new Thread(new PopupRunnable(activity)).start();
		}
	}

	/**
	 * 显示添加提示框，state 为 "0" 时一秒后自动关闭
	 */
	static void showAddDialog(c_user_info_space activity, String state) {
		// Each call builds a new Dialog and replaces the previous reference, which onDestroy
		// dismisses if it is still showing.
		activity.addDialog = new Dialog(activity, R.style.MyDialogStyle_alpha);
		Window window = activity.addDialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.gravity = Gravity.CENTER;
		window.setAttributes(attributes);
		View view = LayoutInflater.from(activity).inflate(R.layout.friend_add_show_dialog, null);
		activity.addDialog.setCanceledOnTouchOutside(false);
		activity.addDialog.setContentView(view);
		activity.addDialog.show();
		// For any state other than "0" no delayed dismissal is posted.
		if (state.equals("0")) {
			activity.handler.postDelayed(activity.dismissRunnable, 1000L);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_user_info_space);
		resources = getResources();
		
		titleText = (TextView) findViewById(R.id.comm_tops_text);
		backImage = (ImageView) findViewById(R.id.comm_img_change_view);
		backImage.setImageResource(R.drawable.comm_back);
		rightImage = (ImageView) findViewById(R.id.comm_right_ok_img);
		rightLinear = (LinearLayout) findViewById(R.id.comm_righ_linear_sure);
		
		backRelat = (RelativeLayout) findViewById(R.id.comm_back_relat);
		
		listView = (ListView) findViewById(R.id.space_listview_game);
		
		// Inflated against listView with attachToRoot false so the header keeps list layout
		// params; it is attached through addHeaderView below.
		headerView = LayoutInflater.from(this).inflate(R.layout.info_space_list_head, listView, false);
		defaultBigBgImage = (ImageView) headerView.findViewById(R.id.image_default_big_bg);
		defaultLinear = (LinearLayout) headerView.findViewById(R.id.space_linear_default);
		headBgLinear = (LinearLayout) headerView.findViewById(R.id.c_space_head_linear_bg);
		headBigImage = (ImageView) headerView.findViewById(R.id.c_space_head_big);
		headSmallImage = (ImageView) headerView.findViewById(R.id.c_space_head_small);
		nicknameText = (TextView) headerView.findViewById(R.id.space_head_nickname_tx);
		genderImage = (ImageView) headerView.findViewById(R.id.space_head_gener);
		singleLinear = (LinearLayout) headerView.findViewById(R.id.space_linear_sigle);
		distanceLinear = (LinearLayout) headerView.findViewById(R.id.space_linear_distance);
		wemeIdLinear = (LinearLayout) headerView.findViewById(R.id.space_head_wemem_id_linear);
		
		singleText = (EllipsizeText) headerView.findViewById(R.id.space_single_text);
		
		btnLinear = (LinearLayout) headerView.findViewById(R.id.space_head_btn_linear);
		addRelat = (RelativeLayout) headerView.findViewById(R.id.space_head_add_relat);
		sendRelat = (RelativeLayout) headerView.findViewById(R.id.space_head_send_relat);
		friendRelat = (RelativeLayout) headerView.findViewById(R.id.space_head_friend_relat);
		pictureImage = (ImageView) headerView.findViewById(R.id.my_space_picture_img);
		headPictureImage = (ImageView) headerView.findViewById(R.id.my_space_head_picture_img);
		firstHeadImage = (ImageView) headerView.findViewById(R.id.info_space_head_img_frist);
		secondHeadImage = (ImageView) headerView.findViewById(R.id.info_space_head_img_secode);
		
		wemeIdText = (TextView) headerView.findViewById(R.id.space_head_weme_id_tx);
		
		myLinear = (LinearLayout) headerView.findViewById(R.id.info_space_my_linear);
		
		followOtherText = (TextView) headerView.findViewById(R.id.follow_other_tx);
		fansMyselfText = (TextView) headerView.findViewById(R.id.fans_myself_tx);
		myselfWemeIdText = (TextView) headerView.findViewById(R.id.myself_weme_id_tx);
		
		followOtherLinear = (LinearLayout) headerView.findViewById(R.id.follow_other_linear);
		fansMyselfLinear = (LinearLayout) headerView.findViewById(R.id.fans_myself_linear);
	
		userFansText = (TextView) headerView.findViewById(R.id.c_user_fans_tx);
		
		myUserFansRelat = (RelativeLayout) headerView.findViewById(R.id.my_user_fans_relat);
		otherFansRelat = (RelativeLayout) headerView.findViewById(R.id.c_user_other_fans_relat);
		
		otherFansText= (TextView) headerView.findViewById(R.id.other_fans_tx);
		
		bangLinear = (LinearLayout) headerView.findViewById(R.id.space_head_bang_linear);
		phoneImage = (ImageView) headerView.findViewById(R.id.space_bang_item_phone_img);
		sinaImage = (ImageView) headerView.findViewById(R.id.space_bang_item_sina_img);
		tengImage = (ImageView) headerView.findViewById(R.id.space_bang_item_teng_img);
		
		// Image loading is paused during both scroll and fling; scroll events are passed on to
		// EmptyScrollListener.
		PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new EmptyScrollListener(this));
		listView.setOnScrollListener(listener);
		
		// The intent must carry show_user_id; a null id would throw at the equals call below.
		userId = getIntent().getStringExtra("show_user_id");
		// Header is added before any adapter is set by refreshAdapter, which older ListView
		// versions require.
		listView.addHeaderView(headerView);
		if(userId.equals(LoginUtil.getUserId(getApplicationContext()))){
			relation = 0;
		}else{
			relation = FriendDao.getRelationFlag(getApplication(), String.valueOf(userId));
		}
		// Needs the header views bound above, and relation must already be decided.
		applyRelationView();
		
		updateTitle();
		// 个人信息
		loadUserInfo();
		//所有的群
		loadGroups();
		//刷新个人信息数据
		refreshUserInfo();
		backRelat.setOnClickListener(this);
		addRelat.setOnClickListener(this);
		sendRelat.setOnClickListener(this);
		friendRelat.setOnClickListener(this);
		headBigImage.setOnClickListener(this);
		headSmallImage.setOnClickListener(this);
		
		rightLinear.setOnClickListener(this);
		followOtherLinear.setOnClickListener(this);
		fansMyselfLinear.setOnClickListener(this);
		
		listView.setOnItemClickListener(new FriendItemClickListener(this));
		
		// Own space always draws from local data and then refreshes without the loading popup;
		// another user with no local record shows loading and waits for the reply, which reaches
		// the userInfo == null branch of applyUserSpaceResult.
		if(relation == 0){
			loadHeadImages();
			// The adapter is still null here, so refreshAdapter(true) creates and sets it.
			refreshAdapter(true);
			requestUserSpace(false);
		}else{
			if(userInfo != null){
				loadHeadImages();
				refreshAdapter(false);
				requestUserSpace(false);
			}else{
				requestUserSpace(true);
			}
		}
		
		// Paired with unregisterReceiver in onDestroy.
		IntentFilter recevieFilter = new IntentFilter("com.oblalio.groupdefine_broadcast_user_info_change");
		registerReceiver(userInfoReceiver, recevieFilter);
		
		// 注册广播接收者
		groupBroadcast = c_group_broadcast.register(this, new String[] { "com.oblalio.group.weme_receiver_action_group_dismiss" }, this);
	}
	
	
	/**
	 * Example: relation 2 hides the top-right group and shows the ok linear, hides the own-space
	 * pictures, swaps to the other-user fan count, shows only the send button and sets the more
	 * icon. Any relation outside -1..3 gets only the relation != 0 changes.
	 */
	public final void applyRelationView(){
		findViewById(R.id.comm_top_right_relat).setVisibility(View.GONE);
		
		// For relation 1 the sure button and ok linear keep their layout visibility.
		if (relation != 1) {
			findViewById(R.id.comm_right_btn_sure).setVisibility(View.GONE);
			findViewById(R.id.comm_right_linear_ok).setVisibility(View.VISIBLE);
		}

		if(relation != 0){
			// 查看他人空间
			pictureImage.setVisibility(View.GONE);
			headPictureImage.setVisibility(View.GONE);
			firstHeadImage.setVisibility(View.GONE);
			secondHeadImage.setVisibility(View.GONE);
			
			myUserFansRelat.setVisibility(View.GONE);
			otherFansRelat.setVisibility(View.VISIBLE);
		}
		if(relation == -1){
			myLinear.setVisibility(View.GONE);
			addRelat.setVisibility(View.GONE);
			sendRelat.setVisibility(View.GONE);
			friendRelat.setVisibility(View.GONE);
		}
		if(relation == 0 ){
			btnLinear.setVisibility(View.GONE);
			myLinear.setVisibility(View.VISIBLE);
			addRelat.setVisibility(View.GONE);
			sendRelat.setVisibility(View.GONE);
			friendRelat.setVisibility(View.GONE);
			rightImage.setImageResource(R.drawable.my_space_setting_img);
			
			pictureImage.setVisibility(View.VISIBLE);
			headPictureImage.setVisibility(View.VISIBLE);
			firstHeadImage.setVisibility(View.GONE);
			secondHeadImage.setVisibility(View.VISIBLE);
			
			otherFansRelat.setVisibility(View.GONE);
			myUserFansRelat.setVisibility(View.VISIBLE);
			
			btnLinear.setVisibility(View.GONE);
			
		}else if(relation == 1){
			myLinear.setVisibility(View.GONE);
			addRelat.setVisibility(View.VISIBLE);
			sendRelat.setVisibility(View.GONE);
			friendRelat.setVisibility(View.GONE);
		}else if(relation == 2){
			myLinear.setVisibility(View.GONE);
			addRelat.setVisibility(View.GONE);
			sendRelat.setVisibility(View.VISIBLE);
			friendRelat.setVisibility(View.GONE);
			rightImage.setImageResource(R.drawable.more_space_top_img);
		}else if(relation == 3){
			myLinear.setVisibility(View.GONE);
			addRelat.setVisibility(View.GONE);
			sendRelat.setVisibility(View.GONE);
			friendRelat.setVisibility(View.VISIBLE);
			rightImage.setImageResource(R.drawable.more_space_top_img);
		}
	}
	
	
	//更新个人空间标题
	final void updateTitle(){
		// Own space uses the first title string, everyone else the second.
		if(relation == 0){
			titleText.setText(resources.getString(R.string.space_top_first_tx));
		}else{
			titleText.setText(resources.getString(R.string.space_top_secode_tx));
		}
	}
	
	/**
	 * 刷新个人信息
	 */
	public final void refreshUserInfo(){
		// 加载个人基本信息
		if(userInfo != null){
			// Copies the record into the string fields: distance takes getWemeId(), wemeIdNumber
			// takes getAddressCity() and wemeIdLabel takes getAddressProvince().
			nickname = userInfo.getNickname();
			gender = userInfo.getGender();
			signature = userInfo.getSignature();
			distance = userInfo.getWemeId();
			wemeIdNumber = userInfo.getAddressCity();
			wemeIdLabel = userInfo.getAddressProvince();
			
			// 昵称
			nicknameText.setText(nickname);
			// 性别
			if ("0".equals(gender)) {
				// Gender "0" shows the boy drawable and "1" the girl drawable; any other value,
				// null included, hides the icon because equals is called on the literal.
				genderImage.setImageResource(R.drawable.big_boy_img);
				genderImage.setVisibility(View.VISIBLE);
			} else if ("1".equals(gender)) {
				genderImage.setImageResource(R.drawable.big_girl_img);
				genderImage.setVisibility(View.VISIBLE);
			} else {
				genderImage.setVisibility(View.GONE);
			}
			
			// 签名
			if(!TextUtils.isEmpty(signature)){
				// Signature row and distance row are mutually exclusive: an empty or null
				// signature shows the distance row.
				singleText.setText(signature);
				singleLinear.setVisibility(View.VISIBLE);
				distanceLinear.setVisibility(View.GONE);
			}else{
				singleLinear.setVisibility(View.GONE);
				distanceLinear.setVisibility(View.VISIBLE);
			}
			
			// 绑定
			if (userInfo.getBindMobileType() == 1
					|| userInfo.getBindSinaType() == 1
					|| userInfo.getBindQqType() == 1) {
				// Shown when any one of the three bind flags is 1, with each icon following its
				// own flag; example: mobile 1, Sina 0, QQ 0 shows the strip with the phone icon
				// only.
				bangLinear.setVisibility(View.VISIBLE);
				if (userInfo.getBindMobileType() == 1) {
					phoneImage.setVisibility(View.VISIBLE);
				} else {
					phoneImage.setVisibility(View.GONE);
				}

				if (userInfo.getBindSinaType() == 1) {
					sinaImage.setVisibility(View.VISIBLE);
				} else {
					sinaImage.setVisibility(View.GONE);
				}

				if (userInfo.getBindQqType() == 1) {
					tengImage.setVisibility(View.VISIBLE);
				} else {
					tengImage.setVisibility(View.GONE);
				}
			} else {
				bangLinear.setVisibility(View.GONE);
			}

			// 加载Weme id
			if(!TextUtils.isEmpty(wemeIdNumber) && !TextUtils.isEmpty(wemeIdLabel)){
				// Both parts must be non-empty; the label and the number with a leading space go
				// into separate text views.
				wemeIdLinear.setVisibility(View.VISIBLE);
				myselfWemeIdText.setText(wemeIdLabel);
				wemeIdText.setText(" "+wemeIdNumber);
			}else{
				wemeIdLinear.setVisibility(View.GONE);
			}
			
		}
		
		// For relation 0 the counts are only drawn once a userInfo record is available.
		if(relation == 0){
			if(userInfo != null){
				//关注
				followOtherText.setText(""+userInfo.getAttentionCount());
				//粉丝
				userFansText.setText(userInfo.getFansCount()+" ");
			}
		}else{
			// Another user's count falls back to "0 " so changeOtherFansCount always has a number
			// to parse.
			if(userInfo != null){
				otherFansText.setText(userInfo.getFansCount()+" ");
			}else{
				otherFansText.setText("0"+" ");
			}
		}
	}
	
	public final void changeOtherFansCount(int unit){
		// Parses the displayed count after trimming its trailing space: "12 " with unit -1 gives
		// 11, written back as "11 ". Text that is not an integer throws NumberFormatException,
		// which is not caught here.
		int count = Integer.parseInt(otherFansText.getText().toString().trim())+unit;
		otherFansText.setText(count+" ");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comm_back_relat:
			UiHelper.finishWithAnimation(c_user_info_space.this,
					R.anim.activity_finish_enter, R.anim.activity_finish_exit);
			break;

		case R.id.comm_righ_linear_sure:
			// Own space opens the drawer home screen on its setting fragment.
			if(relation == 0){
				Intent personInfoIntent = new Intent(c_user_info_space.this, DrawerHomeActivity.class);
				personInfoIntent.putExtra("fragment_tag","setting");
				UiHelper.startActivity(c_user_info_space.this, true, personInfoIntent);
			}if(relation == 2 || relation == 3){
				// The dialog object is reused, but its content view is inflated anew on each
				// click. This if is separate from the one above, but relation cannot be 0 and 2 or
				// 3 at once.
				if(copyDialog == null){
					copyDialog = new Dialog(this, R.style.MyDialogStyleBottom2);
	           }
		 			
				View view = LayoutInflater.from(this).inflate(R.layout.c_dialog_copy_content,null);
				LinearLayout topLinear = (LinearLayout) view.findViewById(R.id.copy_content_top_linear);
				LinearLayout linear = (LinearLayout) view.findViewById(R.id.copy_content_url_linear);
				TextView contentText = (TextView) view.findViewById(R.id.tx_copy_content);
				topLinear.setBackgroundResource(R.drawable.photo_head_bg_round_selector);
				linear.setVisibility(View.GONE);
				contentText.setText(resources.getString(R.string.cancel_follow_tx));
				// Tapping the top row is handled by DismissPopupClickListener.
				topLinear.setOnClickListener(
						new DismissPopupClickListener(this));
				
				// Dialog content spans the full screen width.
				copyDialog.setContentView(view, new ViewGroup.LayoutParams(GroupHelper.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT));
		 	    if(copyDialog != null) copyDialog.show();
			}
			
			break;
			
		case R.id.c_space_head_big:
			// 自己
			if (relation == 0) {
				// Request code 1000 is matched by the big-head branch of onActivityResult.
				IntentLauncher.openHeadDialog(this, "0", "1", "1", "1", 1000,false);
			}
			break;

		case R.id.c_space_head_small:
			if(relation == 0){
				// Request code 1001 is matched by the small-head branch of onActivityResult.
				IntentLauncher.openHeadDialog(this, "0", "1", "0", "0", 1001,true);
			}else{
				// The list is built from the avatar URL on the first click only and reused until
				// onDestroy clears it; userInfo must be non-null here.
				if(picUrlList == null){
					picUrlList = new ArrayList();
					picUrlList.add(userInfo.getAvatarUrl());
				}
				IntentLauncher.openPhotoPager(c_user_info_space.this, userId, needRefresh, picUrlList, 0,"detai_info_head_scan_picture");
			}
			break;
		
		case R.id.space_head_add_relat:
			// 添加关注
			requestFollowAction(DispatchUrls.command101);
			break;
		case R.id.space_head_send_relat:
			// 发送消息
			// 取消关注
			requestFollowAction(DispatchUrls.command102);
			break;
		 case R.id.space_head_friend_relat:
			 // 取消关注
			 requestFollowAction(DispatchUrls.command102);
			break;
		}
	}
	
	/**
	 * 如果userInfo等于null需要第一次执行  等到接口返回后，再刷新UI
	 */
	public final void loadUserInfo(){
		// May return null when nothing is stored for this id; the other methods check userInfo
		// before use.
		userInfo = UserInfoDao.queryUserWithCounts(getApplicationContext(),String.valueOf(userId));
	}
	
	/**
	 * 加载群数据
	 */
	private void loadGroups(){
		if(relation == 0){
			// Own space queries by the logged-in id, while another user's query passes that user's
			// id and "1" in the fourth argument; both sort by current member count, descending.
			groups = GroupServices.getGroupDao().queryGroups(this, null, LoginUtil.getUserId(this), null, null, "0", " order by group_current_total_number desc");
		}else{
			groups = GroupServices.getGroupDao().queryGroups(this, null, userId, "1", null, "0", " order by group_current_total_number desc");
		}
	}
	/**
	 * 加载头像
	 */
	final void loadHeadImages(){
		// Needs userInfo; before a record exists the null access is caught and printed, and no
		// avatar loads.
		try{
			
			final boolean smallHeadCacheExists = isImageCached(userInfo.getAvatarUrl());
			final boolean bigHeadCacheExists = isImageCached(userInfo.getAvatarBigUrl());
			// 加载小头像
			loadSmallHead(userInfo.getAvatarUrl(), smallHeadCacheExists);
			loadBigHead(userInfo.getAvatarBigUrl(), bigHeadCacheExists);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public final void refreshGroupList(){
		// Any exception from the query or adapter rebuild is discarded.
		try{
			loadGroups();
			// loadGroups builds a new list, so the adapter is rebuilt around it.
			refreshAdapter(false);
		}catch (Exception e) {}
	}
	
	private void requestUserSpace(boolean showLoading){
		// Same two-id parameter map as requestFollowAction.
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("userid_myself", LoginUtil.getUserId(getApplicationContext()));
		maps.put("userid_other", userId);
		if (showLoading) {
			// Sent only for first loads, where no local record can be shown yet.
			handler.sendEmptyMessage(3);
		}
		
		// RelationResponseListener is given showLoading along with the activity.
		RequestHelper.postWithParams(DispatchUrls.command100, maps,
				new RelationResponseListener(this, showLoading));
	}
	
	/**
	 * Declared after handler, so both exist before showAddDialog posts this with a one-second
	 * delay.
	 */
	Runnable dismissRunnable =
	        new DismissDialogRunnable(this);
	 
	public final void parseGroupList(String response,boolean needSave,boolean emptyShow){
	
		try {
			// The reply must be a JSON array whose objects carry every key read below, since
			// getString throws on a missing key. The catch then drops the error silently: no
			// message 6 is sent and parsedGroups keeps the rows parsed so far.
			JSONArray array = new JSONArray(response);
			parsedGroups = new ArrayList();
			if(array.length()>0){
				for(int i=0;i<array.length();i++){
					
					GroupDetail group = new GroupDetail();

					JSONObject json = array.getJSONObject(i);
					
					group.setGroupId(json.getString("group_id"));
					group.setViewDate(json.getString("group_view_adate"));
					group.setName(json.getString("group_name"));
					group.setSn(json.getString("group_sn"));
					group.setBulletinInfo(json.getString("group_bulletin_info"));
					group.setDescription(json.getString("group_description"));
					group.setZbarUrl(json.getString("group_url_for_zbar"));
					group.setCoverUrl(json.getString("group_url_for_cover"));
					group.setUserPermission(json.getString("user_permission"));
					group.setCurrentTotalNumber(json.getString("group_current_total_number"));
					group.setIconUrl(json.getString("group_url_for_icon"));
					group.setFlag(json.getString("group_flag"));
					group.setCategoryId(json.getString("group_category_id"));
					group.setGroupId(json.getString("group_id"));
					group.setAgreeJoinStatus(json.getString("agree_join_status"));
					
					// With needSave each group is also written to the group store under the viewed
					// userId.
					if(needSave){
						GroupServices.getGroupDao().saveGroup(getApplicationContext(), null, userId, group);
					}
					parsedGroups.add(group);
				}
			}
			// 加载群列表
			Message message  = new Message();
			// An empty array still sends message 6; arg1 is 1 when emptyShow is false and 2 when
			// it is true.
			if (!emptyShow) {
				message.what = 6;
				message.arg1 = 1;
			}else {
				message.what = 6;
				message.arg1 = 2;
			}
			handler.sendMessage(message);
		} catch (Exception e) {
		}
	
	}
	
	/**
	 * flag  true 刷新 false 重新设置adapter
	 */
	public final void refreshAdapter(boolean flag){
		// true keeps one adapter and only calls notifyDataSetChanged after the first call; false
		// always wraps the current groups list in a new adapter, which is needed after loadGroups
		// replaces the list.
		if(flag){
			if(adapter == null){
				adapter = new GroupListAdapter(this, groups);
				listView.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
		}else{
			adapter = new GroupListAdapter(this, groups);
			listView.setAdapter(adapter);
		}
	}
	
	public final void requestFollowAction(int url){
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("userid_myself", LoginUtil.getUserId(getApplicationContext()));
		maps.put("userid_other", userId);
		// Cancelable progress dialog created only when none is showing; dismissProgress clears it
		// so the next request makes a new one.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(c_user_info_space.this, "", "", false, true);
			progressDialog.setContentView(R.layout.comm_progress_dialog);
		}
		RequestHelper.postWithParams(url, maps,
				new FollowResponseListener(this));
	}
	
	public final void showFollowError(){
		// Relation 1 had the add button, so its failure message is the add error; every other
		// relation gets the delete error.
		if(relation == 1){
			UiHelper.showToast(getApplicationContext(),
					resources.getString(R.string.follow_add_user_other_error));
		}else{
			UiHelper.showToast(getApplicationContext(),
					resources.getString(R.string.follow_delelte_user_other_error));
		}
	}
	
	private void loadBigHead(String url,boolean contain){
		// The image is displayed without disk caching; the cache flag only goes into the
		// listener's constructor.
		SpaceAvatarLoadListener listener = new SpaceAvatarLoadListener(this, contain);
		ImageDisplayUtils.displaySpaceHeadNoCache(headBigImage, url);
	}

	public final void loadSmallHead(String url,boolean contain){
		SpaceBackgroundLoadListener listener = new SpaceBackgroundLoadListener(this, contain);
		// Load callbacks go to SpaceBackgroundLoadListener, which is built with the cache flag.
		ImageDisplayUtils.displayHeadWithListener(headSmallImage, url, false, listener);
	}

	
	final void dismissPopup(){
		// Clearing the field lets showLoadingPopup build a fresh popup next time.
		if(popupWindow != null){
			popupWindow.dismiss();
			popupWindow = null;
		}
	} 
	
	@Override
	protected void onDestroy() {
		// Popup and dialogs are dismissed before super.onDestroy so no window outlives the
		// activity.
		dismissPopup();
		dismissProgress();
		if(addDialog != null && addDialog.isShowing()){
			addDialog.dismiss();
		}
		
		//用户信息变化广播监听取消
		if(userInfoReceiver != null){
			// The receiver is registered in onCreate, so this unregister pairs with it.
			unregisterReceiver(userInfoReceiver);
		}
		// The executor is shut down here, so no new tasks can be submitted afterwards.
		executor.shutdown();
		
		// 取消广播
		c_group_broadcast.unregister(this, groupBroadcast);
		// Emptied so a later activity instance starts its photo list from the current avatar.
		if(picUrlList != null){
			picUrlList.clear();
			picUrlList = null;
		}
		if(copyDialog!=null){
			copyDialog = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// Finishes with the custom exit animation before the default back handling runs.
		UiHelper.finishWithAnimation(c_user_info_space.this,
				R.anim.activity_finish_enter, R.anim.activity_finish_exit);
		super.onBackPressed();
	}
	
	public final void dismissProgress(){
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 修改大图像处理 
		if(requestCode == 1000 && data != null){
			bigHeadUrl = data.getStringExtra("head_url_small");
			if (!TextUtils.isEmpty(bigHeadUrl)) {
				userInfo.setAvatarBigUrl(bigHeadUrl);
				// Big-head upload uses type "1", so uploadHeadImage adds no flag.
				uploadHeadImage(DispatchUrls.command88, "pic_for_user_avatar_big", bigHeadUrl, "1", 0);
				
				final boolean bigHeadCacheExists = isImageCached(userInfo.getAvatarBigUrl());				
				loadBigHead(bigHeadUrl, bigHeadCacheExists);
			}
		}
		//uploadHeadImage修改小头像
		if(requestCode == 1001 && data != null){
			// The avatar URL is set on the record even when empty; the upload, reload and event
			// happen only for a non-empty URL.
			smallHeadUrl = data.getStringExtra("head_url_small");
			int flag = data.getIntExtra("flag", 0);
			userInfo.setAvatarUrl(smallHeadUrl);
			if (!TextUtils.isEmpty(smallHeadUrl)) {
				uploadHeadImage(DispatchUrls.command90, "pic_for_user_avatar", smallHeadUrl, "0", flag);
				final boolean smallHeadCacheExists = isImageCached(userInfo.getAvatarUrl());
				loadSmallHead(smallHeadUrl, smallHeadCacheExists);
				
				// The event is keyed by the user_id stored in preferences, not by the viewed
				// userId field.
				EventBus.getDefault().post(new KeyValue(PreferenceUtils.getString2(c_user_info_space.this, "user_id"), userInfo.getNickname()));
			}
		}
	}
	
	private void uploadHeadImage(int action,String key,String imageUrl,String type,int flag){
		// Raw map, because values mix String URLs with an int flag.
		HashMap maps = new HashMap();
		maps.put("userid", userId);
		maps.put(key, imageUrl);
			
		// Only the small-avatar upload (type "0") carries the flag from the picker result.
		if ("0".equals(type)) {
			maps.put("flag", flag);
		}
		
		RequestHelper.postWithParams(action, maps, new AvatarUploadResponseListener(this, type));
	}
	
	public static boolean isImageCached(String url) {
		File cacheFile = null;
		try {
			// Looks the URL up in the image loader's disk cache; any exception thrown here yields
			// false.
			cacheFile = ImageLoader.getInstance().getDiskCache()
					.get(url);
			if ((cacheFile != null) && (cacheFile.exists())) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
