/*
 * Shows a paged list of user profiles in one of three modes set by the "goto_type" extra: "1"
 * fans, "2" follows, "3" people the user may know. For modes 1 and 3, onCreate first fills
 * userList from a JSON list cached in preferences and checks it against local friend records. Mode
 * 1 copies each record's count into the profile's attention flag, and mode 3 drops profiles
 * already recorded locally. It then requests page 1 through FriendListLoader, and loadMore fetches
 * further pages. In mode 1, new-fan records mark profiles with balance "1", onPause resets that
 * mark, and onDestroy posts profiles with attention flag "2" or "3" over EventBus.
 */
package com.oblalio.group.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.oblalio.group.adapter.FansFollowAdapter;
import com.oblalio.group.bean.LabelSize;
import com.oblalio.group.bean.ListHolder;
import com.oblalio.group.bean.TextCount;
import com.oblalio.group.bean.TitleContent;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.bean.UserProfile;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.dao.CachedRecord;
import com.oblalio.group.dao.FriendDao;
import com.oblalio.group.dao.UserInfoDao;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.util.FriendListListener;
import com.oblalio.group.util.FriendListLoader;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的粉丝
 */
public class c_user_fans_or_follow extends c_comm_activity_base implements View.OnClickListener {

	private ImageView backImage;
	private TextView titleText;
	private RelativeLayout topRightLayout,backLayout;
	Resources resources;
	ListView listView;
	FansFollowAdapter adapter;
	View loadingView, moreDataView;
	/**
	 * Set to true before each page request in loadMore; further loadMore calls are ignored while
	 * it stays true.
	 */
	boolean isLoading;
	FansFollowMessageHandler listCallback;
	FriendListLoader friendListRequest;
	/**
	 * onCreate requests page 1, and loadMore increments before requesting, so its first call asks
	 * for page 2; each page holds up to 24 entries.
	 */
	int page = 1, pageSize = 24;
	/**
	 * The adapter is built on this same list object, so in-place edits followed by
	 * notifyDataSetChanged appear on screen.
	 */
	public List userList = new ArrayList();
	String gotoType = "1";// 1为我的粉丝，2为我的关注 ,3为认识的朋友
	/**
	 * New-fan records for the current user in mode 1; replaced inside addUserIfMissing and cleared
	 * in onPause.
	 */
	private List cachedUsers = null;
	private AbsListView.OnScrollListener scrollListener = new LoadMoreScrollListener(this);// 滚动
	private AdapterView.OnItemClickListener itemClickListener = new FansItemClickListener(this);

	/**
	 * 粉丝关注列表回调
	 */
	private FriendListListener friendsCallback = new FansListCallback(this);
	private BroadcastReceiver newFansReceiver = new NewFriendReceiver(this);

	/**
	 * 加载下一页
	 */
	static void updateMoreState(c_user_fans_or_follow activity, int type) {
		// Static wrapper so code holding the activity can reach the private showMoreState.
		activity.showMoreState(type);
	}

	static void loadMore(c_user_fans_or_follow activity) {
		if (!activity.isLoading) {
			activity.isLoading = true;
			activity.showMoreState(1);
			activity.page++;
			// Mode "1" uses command104, "2" command103 and "3" command714. For any other mode,
			// page is still incremented and isLoading set, but no request is sent.
			if ("1".equals(activity.gotoType)) {
				activity.friendListRequest.loadFriendList(DispatchUrls.command104.intValue(), activity.page, activity.pageSize, activity.listCallback);
			} else if ("2".equals(activity.gotoType)) {
				activity.friendListRequest.loadFriendList(DispatchUrls.command103.intValue(), activity.page, activity.pageSize, activity.listCallback);
			} else if ("3".equals(activity.gotoType)) {
				activity.friendListRequest.loadFriendList(DispatchUrls.command714.intValue(), activity.page, activity.pageSize, activity.listCallback);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fans_or_follow);
		resources = getResources();
		// Replaces the default "1"; if the extra is absent this becomes null, and every
		// "x".equals(gotoType) check below is false.
		gotoType = getIntent().getStringExtra("goto_type");
		String fans_str = "";
		if ("1".equals(gotoType)) {
			fans_str = PreferenceUtils.getString2(c_user_fans_or_follow.this, "fans_people_list_json_str");
		}
		if ("3".equals(gotoType)) {
			fans_str = PreferenceUtils.getString2(c_user_fans_or_follow.this, "konw_people_list_json_str");
		}
		// Mode 2 leaves fans_str empty, so it never uses the cache.
		if (!"".equals(fans_str)) {
			try {
				List cachlist = FriendListLoader.parseFriendList(fans_str);
				if (cachlist != null && cachlist.size() > 0) {
					List blackList = FriendDao.getFriends(c_user_fans_or_follow.this, LoginUtil.getUserId(c_user_fans_or_follow.this));
					// my_i holds the position of the cached person matching the current local
					// record; it is removed before the next record is checked.
					int[] my_i = new int[1];
					// At most one index is stored per record, because the inner loop breaks on the
					// first mode-3 match. For example, a record matching cached index 4 sets
					// my_i[0]=4 and i_index=1; the entry is removed and i_index reset before the
					// next record.
					int i_index = 0;
					if (blackList != null && blackList.size() > 0) {
						for (int i = 0; i < blackList.size(); i++) {
							// 遍历本地记录
							for (int j = 0; j < cachlist.size(); j++) {
								// 粉丝列表同步关注状态，认识的人列表记录要去掉的位置
								if ("1".equals(gotoType)&& ((CachedRecord) blackList.get(i)).getContent().equals(((UserProfile) cachlist.get(j)).getUserId())) {
									((UserProfile) cachlist.get(j)).setAttentionFlag(((CachedRecord) blackList.get(i)).getCount() + "");
								}
								// In mode 1 the inner loop does not break, so every cached profile
								// with that id gets the flag; in mode 3 only the first match is
								// marked for removal.
								if ("3".equals(gotoType)&& ((CachedRecord) blackList.get(i)).getContent().equals(((UserProfile) cachlist.get(j)).getUserId())) {
									my_i[i_index] = j;
									i_index++;
									break;
								}
							}
							// Removal waits until the inner scan is over, so the indices used
							// during the scan do not shift under it.
							if (i_index > 0 && "3".equals(gotoType)) {
								for (int k = 0; k < i_index; k++) {
									cachlist.remove(my_i[k]);
								}
								i_index = 0;
							}
						}
					}
					// Here cachedUsers is still null and userList is empty, so both calls return
					// the list unchanged; they filter only once those lists hold entries.
					cachlist = markLocalUsers(cachlist);
					cachlist = removeExistingUsers(cachlist);
					userList.addAll(cachlist);
				}
			} catch (Exception e) {
				// Any parse or cast failure is logged; since addAll comes last, userList then
				// stays empty.
				e.printStackTrace();
			}
		}
		if ("1".equals(gotoType)) {
			// The empty third argument asks for all new-fan records; addUserIfMissing passes a
			// single uid instead.
			cachedUsers = FriendDao.getNewFriends(c_user_fans_or_follow.this, LoginUtil.getUserId(c_user_fans_or_follow.this), "");
		}
		// Runs after cachedUsers was read, so the new-fan records are captured before their flags
		// are cleared.
		clearLocalCache();
		titleText = (TextView) findViewById(R.id.comm_tops_text);
		backImage = (ImageView) findViewById(R.id.comm_img_change_view);
		backImage.setImageResource(R.drawable.comm_back);
		topRightLayout = (RelativeLayout) findViewById(R.id.comm_top_right_relat);
		backLayout = (RelativeLayout) findViewById(R.id.comm_back_relat);
		
		loadingView = findViewById(R.id.loading_view);
		listView = (ListView) findViewById(R.id.seach_result_listview);
		// Pauses image loading during both scroll and fling, and forwards scroll events to
		// scrollListener.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true,scrollListener));
		listView.setOnItemClickListener(itemClickListener);
		moreDataView = getLayoutInflater().inflate(R.layout.more_data, null);
		// The footer is hidden (state 3) before being attached, so it is not visible at first.
		showMoreState(3);
		listView.addFooterView(moreDataView);
		moreDataView.setOnClickListener(new LoadMoreClickListener(this));
		topRightLayout.setVisibility(View.GONE);
		if ("1".equals(gotoType)) {
			titleText.setText(resources.getString(R.string.my_fans_activity_top));
		}
		if ("2".equals(gotoType)) {
			titleText.setText(resources.getString(R.string.my_follow_activity_top));
		} else if ("3".equals(gotoType)) {
			titleText.setText(resources .getString(R.string.mayknow_people_title));
		}
		// The loading view is hidden here only when the cache produced rows.
		if (userList.size() > 0) {
			loadingView.setVisibility(View.GONE);
		}
		adapter = new FansFollowAdapter(this, userList, gotoType, false);
		listView.setAdapter(adapter);

		listCallback = new FansFollowMessageHandler(this);

		friendListRequest = new FriendListLoader(getApplicationContext());
		// friendsCallback is set once as the loader's listener, while listCallback is passed with
		// each request.
		friendListRequest.setListener(friendsCallback);

		if ("1".equals(gotoType)) {
			friendListRequest.loadFriendList(DispatchUrls.command104.intValue(), page, pageSize, listCallback);
		} else if ("2".equals(gotoType)) {
			friendListRequest.loadFriendList(DispatchUrls.command103.intValue(), page, pageSize, listCallback);
		} else if ("3".equals(gotoType)) {
			friendListRequest.loadFriendList(DispatchUrls.command714.intValue(), page, pageSize, listCallback);
		}
		backLayout.setOnClickListener(this);
		// Paired with the unregister in onDestroy; EventBus delivers TextCount and LabelSize
		// events to the onEvent methods below.
		EventBus.getDefault().register(this);
		registerReceiver(newFansReceiver, new IntentFilter("com.oblalio.group.weme_receiver_action_notify_new_fans"));
		// Same preference write and red-point broadcast as in onDestroy, sent with
		// "notify_redpoint_from_contacts" as the source.
		PreferenceUtils.putString(this, "notify_redpoint_fans", "1"); 
		Intent intent = new Intent();
		intent.putExtra("notify_redpoint_from", "notify_redpoint_from_contacts");
		c_group_broadcast.sendAction(this, intent, "com.oblalio.group.weme_receiver_action_notify_red_point");
	}
	
	/**
	 * 处理返回事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 标题栏 返回按钮
		case R.id.comm_back_relat:
			exitWithAnimation();// 退出
			break;
		default:
			break;
		}
	}

	/**
	 * 退出
	 */
	@Override
	public void onBackPressed() {
		exitWithAnimation();
		super.onBackPressed();
	}

	/**
	 * 显示加载更多
	 * 
	 * @param type
	 *            1为加载中，2为加载完毕，3为隐藏起来
	 */
	private void showMoreState(int type) {
		// State 1 shows the loading text and progress bar, state 2 shows the bottom logo without
		// text or progress, and any other value hides the whole footer.
		if (type == 1) {
			moreDataView.setVisibility(View.VISIBLE);
			moreDataView.findViewById(R.id.iggl_vi_bottom_linear).setVisibility(View.GONE);
			((TextView) moreDataView.findViewById(R.id.more_data_tv)).setText(R.string.more_loading);
			moreDataView.findViewById(R.id.more_data_progress).setVisibility(View.VISIBLE);
		} else if (type == 2) {
			moreDataView.setVisibility(View.VISIBLE);
			((ImageView) moreDataView.findViewById(R.id.iggl_iv_bottom)).setImageResource(R.drawable.white_logo_ties_light_buottom);
			moreDataView.findViewById(R.id.iggl_vi_bottom_linear).setBackgroundColor(getResources().getColor(R.color.white));
			moreDataView.findViewById(R.id.iggl_vi_bottom_linear).setVisibility(View.VISIBLE);
			((TextView) moreDataView.findViewById(R.id.more_data_tv)).setVisibility(View.GONE);
			moreDataView.findViewById(R.id.more_data_progress).setVisibility(View.GONE);
		} else {
			moreDataView.setVisibility(View.GONE);
		}
	}

	/**
	 * 退出 动画
	 */
	private void exitWithAnimation() {
		UiHelper.finishWithAnimation( this,
				R.anim.activity_finish_enter, R.anim.activity_finish_exit);
	}

	@Override
	protected void onPause() {
		clearLocalCache();
		if("1".equals(gotoType)){
			if(userList!=null&&userList.size()>0){
				for(int i=0;i<userList.size();i++){
					// Balance "1" is the new-fan mark set by markLocalUsers and addUserIfMissing;
					// leaving the screen turns it back to "0".
					if (((UserProfile)userList.get(i)).getBalance().equals("1")) {
						((UserProfile)userList.get(i)).setBalance("0");
					}
				}
				adapter.notifyDataSetChanged();
				// With this list empty, later markLocalUsers calls skip marking because it
				// requires cachedUsers.size() > 0.
				if(cachedUsers!=null){
					cachedUsers.clear();
				}
			}
		}
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		PreferenceUtils.putString(this, "notify_redpoint_fans", "1");
		Intent intent = new Intent();
		intent.putExtra("notify_redpoint_from", "notify_redpoint_from_contacts");
		c_group_broadcast.sendAction(this, intent, "com.oblalio.group.weme_receiver_action_notify_red_point");
		
		// 将关注状态为2或3的用户发送出去
		postFollowedUsers();
		EventBus.getDefault().unregister(this);
		unregisterReceiver(newFansReceiver);
		super.onDestroy();
	}

	/**
	 * 将参数userList与当前列表中的用户进行比较，将已存在的在参数中移除
	 */
	public final List removeExistingUsers(List users) {
		// Works only in mode 1 and edits the passed list in place; for each current profile, the
		// first index in `users` with the same id is recorded.
		if ("1".equals(gotoType)) {
			if(userList!=null&&userList.size()>0){
				if (users != null && users.size() > 0) {
					List<Map<String, Object>> arr = new ArrayList<Map<String, Object>>();
					Map<String, Object> map;
					arr.clear();
					for (int i = 0; i < userList.size(); i++) {
						for(int j=0;j<users.size();j++){
							if(((UserProfile) users.get(j)).getUserId().equals(((UserProfile) userList.get(i)).getUserId())){
							map = new HashMap<String, Object>();
							map.put("userid", ((UserProfile) userList.get(i)).getUserId());
							map.put("i_index", j);
							arr.add(map);
							break;
							}
						}
					}
					if(arr.size()>0){
						for (int i = 0; i < arr.size(); i++) {
							// parseInt yields a primitive int, so List.remove(int) removes by
							// position rather than searching for an equal object.
							users.remove(Integer.parseInt(arr.get(i).get("i_index").toString()));
						}
					}
				}
			}
		}

		return users;
	}

	/**
	 * 将最新的关注状态通过EventBus发送出去
	 */
	private void postFollowedUsers() {
		if ("1".equals(gotoType)) {
			if(userList!=null&&userList.size()>0){
				List<TitleContent> resultList = new ArrayList<TitleContent>();
				for (int i = 0; i < userList.size(); i++) {
					// Only flags "2" and "3" are sent, each as a TitleContent of user id and flag;
					// nothing is posted if none match.
					if (((UserProfile)userList.get(i)).getAttentionFlag().equals("3")||((UserProfile)userList.get(i)).getAttentionFlag().equals("2")) {
						resultList.add(new TitleContent(((UserProfile)userList.get(i)).getUserId(), ((UserProfile)userList.get(i)).getAttentionFlag()));
					}
				}
				if(resultList.size()>0){
					EventBus.getDefault().post(new ListHolder(resultList));
				}
			}
		}
	}
	
	/**
	 * Routes the event's text as the user id and its count as the new flag.
	 */
	public void onEvent(TextCount textCount) {
		updateUserCount(textCount.text, textCount.count);
		
	}
	
	/**
	 * Same update as for TextCount, using the event's label and size.
	 */
	public void onEvent(LabelSize event) {
		updateUserCount(event.label, event.size);
		
	}
	
	/**
	 * Sets the first profile with a matching id to the count as a string (count 3 becomes "3");
	 * the adapter is refreshed even when no id matches.
	 */
	private void updateUserCount(String uid, int count) {
		if (uid==null||userList==null||userList.size()<=0)
			return;
		int new_size = userList.size();
		for (int i = 0; i < new_size; i++) {
			if(uid.equals(((UserProfile)userList.get(i)).getUserId())){
				((UserProfile)userList.get(i)).setAttentionFlag(count+"");
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 清除本地数据库中的新朋友标志
	 */
	private void clearLocalCache() {
		if ("1".equals(gotoType)) {
			FriendDao.clearNewFriendFlags(this);

		}

	}

	/**
	 * 标记参数中的新粉丝,直接修改返回的数据;不在参数中的新粉丝尝试添加到当前列表
	 */
	public final List markLocalUsers(List users) {
		try {
			// First pass marks profiles in `users` that match a new-fan record with balance "1"
			// and collects their ids; the second pass passes every record not found to
			// addUserIfMissing.
			if ("1".equals(gotoType)&&cachedUsers!=null&&cachedUsers.size()>0) {
				List<String> list_userid = new ArrayList<String>();
				if (users != null && users.size() > 0) {
					for (int i = 0; i < cachedUsers.size(); i++) {
						for(int j=0;j<users.size();j++){
							if(((CachedRecord) cachedUsers.get(i)).getContent().equals(((UserProfile) users.get(j)).getUserId())){
								((UserProfile) users.get(j)).setBalance("1");
								list_userid.add(((UserProfile) users.get(j)).getUserId());
								break;
							}
						}
					}
					for (int i = 0; i < cachedUsers.size(); i++) {
						// Stays 1 when this record's id was not matched in `users`.
						int cc = 1;
						for (int j = 0; j < list_userid.size(); j++) {
							
							if (((CachedRecord) cachedUsers.get(i)).getContent()
									.equals(list_userid.get(j))) {
								cc=0;
								break;
							}
						}
						if (cc==1) {
							addUserIfMissing(((CachedRecord) cachedUsers.get(i)).getContent());
						}
					}
				}
			}
		} catch (Exception e) {
			// A failure is only logged; `users` is returned with whatever marks were already
			// applied.
			e.printStackTrace();
		}

		return users;
	}

	/**
	 * 判断当前列表中是否存在参数uid，如果不存在，则查询该用户信息，有的话则添加至当前列表第一项
	 */
	public final void addUserIfMissing(String uid) {
		try {
			// Also returns when userList is empty, so a new fan is never inserted into an empty
			// list.
			if (uid == null || TextUtils.isEmpty(uid)||userList==null||userList.size()<=0){
				return;
			}
			int LockToContin = 1;
			for (int i = 0; i < userList.size(); i++) {
				// A profile already listed is only marked with balance "1", not inserted again.
				if (uid.equals(((UserProfile) userList.get(i)).getUserId())) {
					LockToContin = 0;
					((UserProfile) userList.get(i)).setBalance("1");
					break;
				}
			}
			if(LockToContin==1){
				// Without a stored user row nothing is inserted.
				UserInfo tmpUser = UserInfoDao.queryUserWithCounts(c_user_fans_or_follow.this, uid);
				if (tmpUser==null) {
					LockToContin=0;
				}
				if (LockToContin==1) {
					// Reassigns the field to the records for this uid only; the first record's
					// count becomes the new profile's attention flag.
					cachedUsers = FriendDao.getNewFriends(c_user_fans_or_follow.this, LoginUtil.getUserId(c_user_fans_or_follow.this), uid);
					UserProfile userInfo = new UserProfile();
					userInfo.copyFromUserInfo(tmpUser);
					if(cachedUsers!=null&&cachedUsers.size()>0){
						userInfo.setAttentionFlag(((CachedRecord) cachedUsers.get(0)).getCount()+"");
					}
					List users1 = new ArrayList();
					users1.clear();
					users1.add(userInfo);
					// In mode 1, a non-empty result means no listed profile has this id, so it is
					// marked and put first; in other modes nothing is removed.
					List user_temp = removeExistingUsers(users1);
					if (user_temp.size() > 0) {
						userInfo.setBalance("1");
						userList.add(0,userInfo);
					}
				}
			}
			// Refreshes even when nothing changed; an exception anywhere in this method is dropped
			// without logging.
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
		} 
	}

}
