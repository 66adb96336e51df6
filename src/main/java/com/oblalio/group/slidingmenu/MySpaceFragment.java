/*
 * Shows the signed-in user's own space: a list header with avatars, profile text, follow and fan
 * counts and bound-account icons, above a list of the user's groups. onActivityCreated binds the
 * header views and fills them from preferences and the local user table. It also registers
 * broadcast receivers that call back into refreshUserInfo, refreshCounts, loadSmallAvatar,
 * loadBigAvatar and refreshGroups, and onDestroy unregisters them. A newly picked avatar comes
 * back through onActivityResult, which posts the upload and shows the image at once.
 * Package-visible fields are read and written by the helper classes in this package.
 */
package com.oblalio.group.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblalio.group.adapter.GroupListAdapter;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.dao.UserInfoDao;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.log.ImageDisplayUtils;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.RequestHelper;
import com.oblalio.group.view.EllipsizeText;
import com.oblalio.im.R;
import com.oblalio.library.util.PreferenceUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 类描述：个人空间
 * 
 * 
 */
public final class MySpaceFragment extends HomeBaseFragment {

	private TextView fansTextView;
	private View headView;
	private ListView listView;
	ImageView bigHeadImg;
	ImageView smallHeadImg;
	LinearLayout bigBgContainer;
	// 取资源
	Resources resources;
	private c_group_broadcast groupBroadcast;

	View rootView;

	// 关注和粉丝
	private LinearLayout followLayout;
	private LinearLayout fansLayout;

	LinearLayout defaultLinear;
	private LinearLayout btnLayout;
	private LinearLayout bangLayout;
	// 房间列表
	List groups;

	/**
	 * Current avatar URLs. AvatarUploadCallback persists these fields on success, so they must
	 * still hold the uploaded URL when the reply arrives.
	 */
	String smallAvatarUrl = "";
	String bigAvatarUrl = "";
	String gender = "";
	String signature = "";
	String nickname = "";
	String wemeId = "";
	String city = "";
	String province = "";

	// 群房间
	GroupListAdapter adapter;

	Bitmap defaultBigBitmap = null;
	Bitmap defaultSmallBitmap = null;

	private UserInfo userInfo;

	private TextView nicknameView;
	private ImageView genderImg;
	private TextView cityView;
	private TextView provinceView;
	private LinearLayout wemeIdLayout;
	private EllipsizeText signatureView;
	private TextView followCountView;
	private TextView fansCountView;
	private ImageView pictureImg;
	private ImageView headPictureImg;
	private RelativeLayout addRelat;
	private RelativeLayout sendRelat;
	private LinearLayout singleLayout;
	private LinearLayout distanceLayout;
	ImageView defaultBigBg;
	private ImageView phoneBangImg;
	private ImageView sinaBangImg;
	private ImageView tengBangImg;

	/**
	 * Set in onActivityCreated. Until then, isImageCached hits the null reference inside its try
	 * block and returns false.
	 */
	private ImageLoader imageLoader;
	// 修改成功后广播接收器。
	private BroadcastReceiver userInfoChangeReceiver = new UserInfoReceiver(
			this);
	// 群组解散
	private BroadcastReceiver groupRemoveReceiver = new ContentOkReceiver(this);
	// 关注粉丝变化广播
	private BroadcastReceiver followFansReceiver = new UserRefreshReceiver(this);

	/**
	 * 刷新用户信息
	 */
	public final void refreshUserInfo() {
		// Every profile field is re-read from preferences on each call, so the header reflects
		// whatever was last stored there.
		nickname = PreferenceUtils.getString2(getActivity(), "nickname");
		gender = PreferenceUtils.getString2(getActivity(), "gender");
		signature = PreferenceUtils.getString2(getActivity(), "signature");
		wemeId = PreferenceUtils.getString2(getActivity(), "weme_id");
		city = PreferenceUtils.getString2(getActivity(), "address_city");
		province = PreferenceUtils.getString2(getActivity(), "address_province");
		nicknameView.setText(nickname);
		// Gender "0" shows the boy icon and "1" the girl icon; any other value, including null,
		// hides the icon.
		if ("0".equals(gender)) {
			genderImg.setVisibility(View.VISIBLE);
			genderImg.setImageResource(R.drawable.big_boy_img);
		} else if ("1".equals(gender)) {
			genderImg.setVisibility(View.VISIBLE);
			genderImg.setImageResource(R.drawable.big_girl_img);
		} else {
			genderImg.setVisibility(View.GONE);
		}
		// A non-empty signature shows the signature row and hides the distance row, and an empty
		// one does the reverse, so exactly one of the two is visible.
		if (!TextUtils.isEmpty(signature)) {
			signatureView.setText(signature);
			singleLayout.setVisibility(View.VISIBLE);
			distanceLayout.setVisibility(View.GONE);
		} else {
			singleLayout.setVisibility(View.GONE);
			distanceLayout.setVisibility(View.VISIBLE);
		}
		// The location row needs both parts. With province "P" and city "C", it renders "P" and "
		// C", the space separating them; if either part is missing, the row is hidden.
		if (TextUtils.isEmpty(city) || TextUtils.isEmpty(province)) {
			wemeIdLayout.setVisibility(View.GONE);
		} else {
			wemeIdLayout.setVisibility(View.VISIBLE);
			provinceView.setText(province);
			cityView.setText(" " + city);
		}
	}

	/**
	 * 刷新关注粉丝
	 */
	public final void refreshCounts() {
		// userInfo must already be loaded by loadUserInfo, since it starts null. The fan count is
		// written to two views.
		followCountView.setText("" + userInfo.getAttentionCount());
		fansCountView.setText("" + userInfo.getFansCount());
		fansTextView.setText("" + userInfo.getFansCount());
	}

	/**
	 * 显示大图像
	 */
	public final void loadBigAvatar(String url, boolean isCache) {
		new AvatarImageLoadListener(this, isCache);
		ImageDisplayUtils.displaySpaceHeadNoCache(bigHeadImg, url);
	}

	/**
	 * 展示小头像
	 */
	public final void loadSmallAvatar(String url, boolean isCach) {
		// Completion is handled by BigAvatarLoadListener, which reveals the background container
		// and fades the image in when it was not cached.
		ImageDisplayUtils.displayHeadWithListener(smallHeadImg, url, true,
				new BigAvatarLoadListener(this, isCach));
	}

	/**
	 * 加载用户信息
	 */
	public final void loadUserInfo() {
		// Replaces userInfo with the row for the logged-in user, including counts; refreshCounts
		// reads this value.
		userInfo = UserInfoDao.queryUserWithCounts(getActivity(),
				LoginUtil.getUserId(getActivity()));
	}

	/**
	 * 刷新群信息
	 */
	private void loadGroups() {

		// Local query for the current user's groups, ordered by group_current_total_number
		// descending. It replaces only the field; the adapter sees the new list once refreshGroups
		// assigns adapter.members.
		groups = GroupServices
				.getGroupDao()
				.queryGroups(
						getActivity(),
						null,
						LoginUtil.getUserId(getActivity()),
						null,
						null,
						"0",
						" order by group_current_total_number desc");

	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 绑定菜单,加入此行代码即可在界面上显示menu
		this.setHasOptionsMenu(true);
		// getView returns the view built in onCreateView, which the lifecycle runs before this
		// method.
		rootView = getView();
		listView = (ListView) rootView
				.findViewById(R.id.space_listview_game);
		// Inflated with listView as parent only for layout parameters and not attached;
		// addHeaderView below attaches it.
		headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.info_space_list_head, listView, false);
		defaultBigBg = (ImageView) headView
				.findViewById(R.id.image_default_big_bg);
		defaultLinear = (LinearLayout) headView
				.findViewById(R.id.space_linear_default);
		bigHeadImg = (ImageView) headView
				.findViewById(R.id.c_space_head_big);
		smallHeadImg = (ImageView) headView
				.findViewById(R.id.c_space_head_small);
		headPictureImg = (ImageView) headView
				.findViewById(R.id.my_space_head_picture_img);
		nicknameView = (TextView) headView
				.findViewById(R.id.space_head_nickname_tx);
		genderImg = (ImageView) headView
				.findViewById(R.id.space_head_gener);
		singleLayout = (LinearLayout) headView
				.findViewById(R.id.space_linear_sigle);
		distanceLayout = (LinearLayout) headView
				.findViewById(R.id.space_linear_distance);
		signatureView = (EllipsizeText) headView
				.findViewById(R.id.space_single_text);
		pictureImg = (ImageView) headView
				.findViewById(R.id.my_space_picture_img);
		bigBgContainer = (LinearLayout) headView
				.findViewById(R.id.c_space_head_linear_bg);
		cityView = (TextView) headView
				.findViewById(R.id.space_head_weme_id_tx);
		provinceView = (TextView) headView
				.findViewById(R.id.myself_weme_id_tx);
		wemeIdLayout = (LinearLayout) headView
				.findViewById(R.id.space_head_wemem_id_linear);
		followCountView = (TextView) headView
				.findViewById(R.id.follow_other_tx);
		fansCountView = (TextView) headView
				.findViewById(R.id.fans_myself_tx);
		addRelat = (RelativeLayout) headView
				.findViewById(R.id.space_head_add_relat);
		sendRelat = (RelativeLayout) headView
				.findViewById(R.id.space_head_send_relat);
		followLayout = (LinearLayout) headView
				.findViewById(R.id.follow_other_linear);
		fansLayout = (LinearLayout) headView
				.findViewById(R.id.fans_myself_linear);
		fansTextView = (TextView) headView
				.findViewById(R.id.c_user_fans_tx);
		btnLayout = (LinearLayout) headView
				.findViewById(R.id.space_head_btn_linear);
		bangLayout = (LinearLayout) headView
				.findViewById(R.id.space_head_bang_linear);
		phoneBangImg = (ImageView) headView
				.findViewById(R.id.space_bang_item_phone_img);
		sinaBangImg = (ImageView) headView
				.findViewById(R.id.space_bang_item_sina_img);
		tengBangImg = (ImageView) headView
				.findViewById(R.id.space_bang_item_teng_img);
		/**
		 * 设置为自己群组
		 */
		btnLayout.setVisibility(View.GONE);
		addRelat.setVisibility(View.GONE);
		sendRelat.setVisibility(View.GONE);
		pictureImg.setVisibility(View.VISIBLE);
		headPictureImg.setVisibility(View.VISIBLE);

		// Must be set before any AvatarUploadCallback reply, because its toasts read
		// fragment.resources.
		resources = getResources();
		// Added before setAdapter further down; on older Android versions, ListView rejects a
		// header added after the adapter is set.
		listView.addHeaderView(headView);
		// Must precede the isImageCached calls below, which read this loader's disk cache.
		imageLoader = ImageLoader.getInstance();	
		smallAvatarUrl = PreferenceUtils.getString2(getActivity(), "pic_for_user_avatar");
		bigAvatarUrl = PreferenceUtils.getString2(getActivity(),"pic_for_user_avatar_big");
		// The cache check only decides whether a fade animation plays once the image is shown.
		boolean bigChache = isImageCached(bigAvatarUrl);
		loadBigAvatar(bigAvatarUrl,bigChache);
		boolean smallCache = isImageCached(smallAvatarUrl);
		loadSmallAvatar(smallAvatarUrl,smallCache);
		// Order matters: the text comes from preferences, then loadUserInfo fetches the row that
		// refreshCounts needs.
		refreshUserInfo();
		loadUserInfo();
		refreshCounts();
		// 上传大图像
		bigHeadImg.setOnClickListener(new AvatarUploadClickListener(this));
		// 上传小图像
		smallHeadImg.setOnClickListener(new AvatarCameraClickListener(this));
		listView.setOnItemClickListener(new ContactItemClickListener(this));
		followLayout
				.setOnClickListener(new SettingsEntryClickListener(this));
		fansLayout.setOnClickListener(new FansEntryClickListener(this));
		// 房间列表
		loadGroups();
		// The adapter starts with the list from loadGroups; refreshGroups later swaps its members.
		adapter = new GroupListAdapter(getActivity(), groups);
		listView.setAdapter(adapter);
		// 注册个人信息修改广播接收器
		IntentFilter filter = new IntentFilter(
				"com.oblalio.groupdefine_broadcast_user_info_change");
		// Each of the four receivers registered here is unregistered in onDestroy.
		getActivity().registerReceiver(userInfoChangeReceiver, filter);
		// 注册群组退出广播
		IntentFilter filter2 = new IntentFilter(
				"com.oblalio.groupdefine_broadcast_user_group_remove");
		getActivity().registerReceiver(groupRemoveReceiver, filter2);
		// 注册关注粉丝改变广播
		IntentFilter filter3 = new IntentFilter(
				"com.oblalio.groupdefine_broadcast_user_follow_fans_update");
		getActivity().registerReceiver(followFansReceiver, filter3);

		// 广播接收器注册 群发生变化时收到广播
		groupBroadcast = c_group_broadcast.register(getActivity(),
				new String[] { "com.oblalio.group.weme_receiver_action_group_dismiss" }, this);
	}

	// 填充view
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so no container is used to resolve the layout's root
		// parameters.
		View view = inflater.inflate(R.layout.myspacefragment, null);
		return view;
	}

	@Override
	public final void onDestroy() {
		// 取消接收器注册
		getActivity().unregisterReceiver(userInfoChangeReceiver);
		getActivity().unregisterReceiver(groupRemoveReceiver);
		// Uses the handle that register returned in onActivityCreated.
		c_group_broadcast.unregister(getActivity(), groupBroadcast);
		getActivity().unregisterReceiver(followFansReceiver);
		super.onDestroy();
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onResume() {
		// 显示绑定账号的详情
		String bindPhone = PreferenceUtils.getString2(getActivity(),
				"bind_mobile_type");
		String bindSinaType = PreferenceUtils.getString2(getActivity(),
				"bind_sina_type");
		String bindQqType = PreferenceUtils.getString2(getActivity(),
				"bind_qq_type");
		// The bound-account row shows when any of the phone, Sina or QQ flags is "1", with each
		// icon visible only for its own "1". It is re-read on every resume, so changes made on
		// other screens appear on return.
		if ("1".equals(bindPhone) || "1".equals(bindSinaType)
				|| "1".equals(bindQqType)) {
			bangLayout.setVisibility(View.VISIBLE);
			if ("1".equals(bindPhone)) {
				phoneBangImg.setVisibility(View.VISIBLE);
			} else {
				phoneBangImg.setVisibility(View.GONE);
			}
			if ("1".equals(bindSinaType)) {
				sinaBangImg.setVisibility(View.VISIBLE);
			} else {
				sinaBangImg.setVisibility(View.GONE);
			}
			if ("1".equals(bindQqType)) {
				tengBangImg.setVisibility(View.VISIBLE);
			} else {
				tengBangImg.setVisibility(View.GONE);
			}
		} else {
			bangLayout.setVisibility(View.GONE);
		}
		super.onResume();
	}

	@Override
	public final void onStop() {
		super.onStop();
		logMessage("ContactFragment::onStop");
	}

	@Override
	public final void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 大头像
		if (requestCode == 1000 && data != null) {
			// Assigned before the emptiness check, so a missing extra leaves the field null and
			// nothing is uploaded.
			bigAvatarUrl = data.getStringExtra("head_url_small");
			if (!TextUtils.isEmpty(bigAvatarUrl)) {
				// The upload and the local display start together; the image is shown without
				// waiting for the server reply.
				uploadAvatar(
						DispatchUrls.command88.intValue(),
						"pic_for_user_avatar_big", bigAvatarUrl, "1", 0);
				boolean bigChache = isImageCached(bigAvatarUrl);
				loadBigAvatar(bigAvatarUrl,bigChache);
			}
		}
		// 小头像
		if (requestCode == 1001 && data != null) {
			smallAvatarUrl = data.getStringExtra("head_url_small");
			// Defaults to 0 when absent, and uploadAvatar sends it only for the small avatar.
			int flag = data.getIntExtra("flag", 0);
			if (!TextUtils.isEmpty(smallAvatarUrl)) {

				uploadAvatar(
						DispatchUrls.command90.intValue(),
						"pic_for_user_avatar", smallAvatarUrl, "0", flag);
				boolean smallChache = isImageCached(smallAvatarUrl);
				loadSmallAvatar(smallAvatarUrl,smallChache);
			}
		}
	}

	/**
	 * 上传头像
	 * 
	 * @param photoType
	 *            照片类型 0：小照片；1：大照片
	 */
	private void uploadAvatar(int command, String key, String value,
			String photoType, int flag) {
		// Example for the small avatar: {userid, pic_for_user_avatar: url, flag: 0}. The large
		// avatar omits flag.
		HashMap params = new HashMap();
		params.put("userid", LoginUtil.getUserId(getActivity()));
		params.put(key, value);
		if ("0".equals(photoType)) {
			params.put("flag", flag);
		}
		// The photo type travels to the callback so it knows which URL field and preference key to
		// persist.
		RequestHelper.postWithParams(command, params, new AvatarUploadCallback(
				this, photoType));
	}

	/**
	 * 刷新群信息
	 */
	public final void refreshGroups() {
		// Receivers may fire before onActivityCreated creates the adapter or after the fragment
		// loses its activity; both cases do nothing.
		if (getActivity() != null && adapter != null) {
			loadGroups();
			// The adapter is pointed at the list just loaded and then told to redraw.
			adapter.members = groups;
			adapter.notifyDataSetChanged();
		}
	}

	public final boolean isImageCached(String url) {
		boolean isCache = false;
		try {
			// A cached file that exists counts as cached. Any exception, including an unset
			// loader, yields false.
			File file = imageLoader.getDiskCache().get(url);
			if (file != null && file.exists()){
				isCache = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isCache;
	}
}
