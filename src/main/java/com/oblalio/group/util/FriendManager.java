/*
 * Manages a user's friends on Android. It builds friend profiles from the local user database,
 * shows a confirmation dialog before a friend is deleted, and sends delete and remove requests
 * through asynchronous HTTP with callbacks that get this manager. The confirmation and progress
 * dialogs are kept in fields so the dismiss methods can close them, and each dismiss clears its
 * field so the next show builds a new one. The static deleteFriend takes the manager as a
 * parameter, so code elsewhere in the package can run the delete flow with it.
 */
package com.oblalio.group.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.bean.UserProfile;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.dao.CachedRecord;
import com.oblalio.group.dao.UserInfoDao;
import com.oblalio.group.log.PinyinUtils;
import com.oblalio.group.slidingmenu.ContactListFragment;
import com.oblalio.im.R;
import com.oblalio.library.util.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * FriendManager.java
 * 好友操作帮助类
 * 
 */
public final class FriendManager {
	/**
	 * setListener fills this field when the listener is a MessageCallback and fills actionListener
	 * for any other listener.
	 */
	MessageCallback friendListener;
	Callback actionListener;

	private Dialog deleteDialog;
	// 名称比较工具
	private NameComparator helper = new NameComparator();
	List friends = null;
	List pendingFriends = null;

	Context context;
	// 网络请求进程框
	public ProgressDialog progressDialog;

	/**
	 * 显示进度框并发送删除好友请求
	 * @param manager 好友管理对象
	 * @param activity 上下文
	 * @param user 需要删除的好友
	 */
	static void deleteFriend(FriendManager manager, Activity activity, UserProfile user) {
		manager.dismissDeleteDialog();
		// The progress dialog is built only when the field is null, so an existing one is reused
		// until dismissProgressDialog clears it.
		if (manager.progressDialog == null) {
			manager.progressDialog = ProgressDialog.show(activity, "", "", false, true);
			manager.progressDialog.setCancelable(true);
			manager.progressDialog.setCanceledOnTouchOutside(false);
			manager.progressDialog.setContentView(R.layout.comm_progress_dialog);
		}
		// With an empty user id no request is sent, and a toast is shown instead.
		if (TextUtils.isEmpty(user.getUserId())) {
			manager.dismissDeleteDialog();
			Toast.makeText(manager.context, " \u53c2\u6570\u9519\u8bef", 0).show();
		} else {
			String userid = user.getUserId();
			HashMap<String, Object> params = new HashMap<String, Object>();
			// The request names both the logged-in user and the friend being deleted.
			params.put("userid_myself", LoginUtil.getUserId(manager.context));
			params.put("userid_friend", userid);
			// The callback gets the manager and the friend id so it can act on this manager when
			// the reply arrives.
			HttpUtils.getAsync(DispatchUrls.buildQuery(DispatchUrls.commandDeleteFriend, params),
					new FriendDeleteCallback(manager, userid));
		}
	}

	public FriendManager(Context context) {
		this.context = context;
	}

	/**
	 * 设置回调
	 * @param listener 回调
	 */
	public final void setListener(Callback listener) {
		if (listener instanceof MessageCallback) {
			friendListener = (MessageCallback) listener;
		} else {
			actionListener = listener;
		}
	}
	
	/**
	 * 获取本地好友列表
	 */
	public final List getLocalFriends(List ids, int maxFriendsWithFlag) {
		List list = new ArrayList();

		// The loop is capped at maxFriendsWithFlag. For example, 50 records with a cap of 20
		// examine only the first 20.
		int size = ids.size();
		if(size > maxFriendsWithFlag){
			size = maxFriendsWithFlag;
		}
		
		for (int i = 0; i < size; i++) {

			// Each entry must be a CachedRecord whose content is the user key. Keys missing from
			// the database are skipped, so the list can be shorter than the cap.
			if(UserInfoDao.userExists(context, ((CachedRecord) ids.get(i)).getContent())){
				UserInfo userBean = UserInfoDao.queryUser(context,
						((CachedRecord) ids.get(i)).getContent());
				UserProfile user = new UserProfile();
				String extra_info = ((CachedRecord) ids.get(i)).getValue();
				// When the record's value is empty, the extra info falls back to the nickname.
				if (TextUtils.isEmpty(extra_info)) {
					extra_info = userBean.getNickname();
				}

				user.setExtraInfo(extra_info);
				user.setUserId(userBean.getUserId());
				user.setGenderCode("1");
				user.setNickname(userBean.getNickname());
				user.setSignature(userBean.getSignature());
				user.setGender(userBean.getGender());
				user.setAvatarUrl(userBean.getAvatarUrl());
				user.setAvatarBigUrl(userBean.getAvatarBigUrl());
				user.setWemeNo(userBean.getWemeNo());
				// The alias is the pinyin initials of the upper-cased nickname, so a null nickname
				// throws here.
				user.setAlias(PinyinUtils.toPinyinInitials(user.getNickname()
						.toUpperCase(Locale.CHINA)));
				list.add(user);
			}
		}

		LogUtil.logWithTag(ContactListFragment.TAG, "ContactHelper::getAllLocalFriends contact list from database size: " + list.size());

		return list;
	}

	public final void notifyFriendChanged() {
		if (friendListener != null) {
			MessageCallback listener = friendListener;
		}
	}

	public final void removeFriend(String userid) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userid_myself", LoginUtil.getUserId(context));
		params.put("userid_friend", userid);
		params.put("type", -1);

		// The request sends the friend id with a type of -1 under command705.
		String url = DispatchUrls.buildQuery(DispatchUrls.command705, params);

		HttpUtils.getAsync(url, new FriendAddCallback(this,
				userid));
	}

	
	/**
	 * 显示删除好友对话框
	 * @param activity 上下文
	 * @param user 当前需要删除的好友
	 */
	public final void showDeleteDialog(Activity activity, final UserProfile user) {
		deleteDialog = new Dialog(activity, R.style.MyDialogStyle_alpha);
		// 加载dialog_delete_friend界面布局
		LayoutInflater m_inflater = activity.getLayoutInflater();
		View dialogContent = m_inflater.inflate(R.layout.dialog_delete_friend, null);
		// 根据id在布局中找到控件对象
		TextView title = (TextView) dialogContent
				.findViewById(R.id.dialog_delete_friend_title);

		ItemClickListener itemClick = new ItemClickListener(
				this,activity);

		title.setText(user.getNickname());

		// 点击删除好友
		View delete_friend_delete = dialogContent
				.findViewById(R.id.dialog_delete_friend_delete_layout);
		// The profile is stored as the view's tag so the click listener can read it when the row
		// is tapped.
		delete_friend_delete.setTag(user);
		delete_friend_delete.setOnClickListener(itemClick);

		deleteDialog.setContentView(dialogContent, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		deleteDialog.show();
	}

	public final void dismissDeleteDialog() {
		if (deleteDialog != null && deleteDialog.isShowing()) {
			deleteDialog.dismiss();
		}
		// The field is cleared even when the dialog was not showing, so a later show always builds
		// a new dialog.
		deleteDialog = null;
	}

	public final void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}
}
