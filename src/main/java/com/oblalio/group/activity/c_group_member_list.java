/*
 * Shows a group's members in a paged list and lets the user search them by nickname. onCreate
 * reads the group from the intent extras and fills the list from the first 15 locally stored rows.
 * It then asks the group service for the next page. The static helpers take the activity as an
 * argument and expose page loading, flag clearing and background handling of a fetched page to
 * code outside the instance. Search swaps the list adapter over to searchResults, and resetSearch
 * swaps it back to members. Two receivers are registered in onCreate and released in onDestroy.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.oblalio.group.adapter.GroupMemberListAdapter;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.group.GroupNumMode;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.group.model.PostDetail;
import com.oblalio.group.util.LogUtil;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.RequestHelper;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class c_group_member_list extends c_comm_activity_base
{
	/**
	 * @name 成员列表
	 */
	Activity activity = null;
	/**
	 * @name 当前登录的用户ID
	 */
	private String								userId					= "";
	/**
	 * @name 群组ID
	 */
	private String								groupId					= "";
	/**
	 * @name 群组名称
	 */
	private String								groupName				= "";
	/**
	 * @name 标志群组类别的字符串
	 */
	private String								groupFlag				= "";
	/**
	 * @name 当前群组的成员数量
	 */
	private String								groupMemberNum			= "0";
	/**
	 * @name 群组广播接收器的辅助类，用于注册和注销群组广播接收器（点击查看 {@link c_group_broadcast}）
	 */
	private c_group_broadcast							broadcastHelper;

	/**
	 * @name 标题View
	 */
	private TextView							titleView;
	/**
	 * @name 成员列表控件
	 */
	ListView									memberListView;
	/**
	 * @name 成员列表适配器
	 */
	GroupMemberListAdapter								memberAdapter;
	/**
	 * @name 成员列表数据源
	 */
	List<PostDetail>							members;
	/**
	 * @name “加载更多”视图所在的布局，用于设置显示和隐藏
	 */
	View										loadMoreView;
	/**
	 * @name 标志列表是否正在加载中，避免重复加载
	 */
	boolean										loading;
	/**
	 * @name 当前已加载到第几页，用于分页加载
	 */
	int											pageIndex;
	/**
	 * @name 每页数据分页量
	 */
	private final int							pageLimit				= 15;				//用来控制分页大小
	

	
	/**
	 * @name 正在搜索的关键字，如果为空表示当前没有在搜索
	 */
	String										searchKeyword			= "";
	/**
	 * @name 搜索结果列表
	 */
	List<PostDetail>							searchResults			= new ArrayList();
	/**
	 * @name 搜索列表是否滑动到最底部（是否还有数据可以加载）
	 */
	boolean										hasMore					= true;
	/**
	 * @name 标志是否正在加载搜索结果，避免重复加载
	 */
	boolean										searching				= false;
	/**
	 * @name 当前加载到第几页，用于分页加载
	 */
	int											searchPage				= 0;				//用来搜索页数


	
	/**
	 * @name 按返回键关闭当前Activity时置为 false
	 */
	boolean										finishOnBack			= true;
	/**
	 * @name 接收成员列表权限更新的广播接收器，注意与群广播分开使用（详细点击 {@link GroupMemberStatusReceiver}）
	 */
	private BroadcastReceiver					receiver				= new GroupMemberStatusReceiver(this);

	/**
	 * @name 搜索栏的外层布局，用来控制显示和隐藏
	 */
	private View searchBar;
	/**
	 * @name 搜索栏输入框
	 */
	EditText searchEdit;
	/**
	 * @name 搜索按钮
	 */
	private ImageButton searchButton;
	/**
	 * @name 无数据提示的布局，供显示和隐藏
	 */
	private View noFriendView;
	/**
	 * @name 无数据提示文字
	 */
	private TextView noFindFriendText;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(0x03); // 总是隐藏输入法
		activity = this;
		groupId = getIntent().getStringExtra("group_id");
		groupName = getIntent().getStringExtra("group_name");
		groupFlag = getIntent().getStringExtra("group_flag");
		groupMemberNum = getIntent().getStringExtra("group_member_num");
		
		// All four extras are required. If any is missing or empty, the screen shows a toast and
		// closes without inflating the layout, so none of the view fields are set on that path.
		if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(groupName) || TextUtils.isEmpty(groupFlag) || TextUtils.isEmpty(groupMemberNum))
		{
			UiHelper.showToast(activity, getString(R.string.group_member_error_id_null));
			UiHelper.finishWithAnimation(activity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
		} else
		{
			userId = LoginUtil.getUserId(activity);
			setContentView(R.layout.c_group_member_list);
			
			ImageView backView = ((ImageView) findViewById(R.id.comm_img_change_view));
			backView.setImageResource(R.drawable.comm_back);
			titleView = ((TextView) findViewById(R.id.comm_tops_text));
			// The title starts with the count passed in the intent, e.g. "群组成员(23)". onGroupUpdate
			// later replaces it with a fresh count.
			titleView.setText("群组成员(" + groupMemberNum + ")");
			findViewById(R.id.comm_back_relat).setOnClickListener(new GroupMemberBackListener(this));
			findViewById(R.id.comm_top_right_relat).setVisibility(View.GONE); // 隐藏右边按钮
			memberListView = ((ListView) findViewById(R.id.group_member_list));
			// Reads cached members from the local store as page 1 with 15 rows, the same size as
			// pageLimit, so the list has content before the server replies.
			members = GroupServices.getGroupDao().queryMembers(activity, null, groupId, null, 1, 15);
			memberAdapter = new GroupMemberListAdapter(activity, groupId, members, groupFlag,true);
			View view = LayoutInflater.from(activity).inflate(R.layout.home_listview_footer2, null);
			loadMoreView = view.findViewById(R.id.home_listview_footer2);
			memberListView.addFooterView(view);
			// A full page of 15 cached rows means more may exist, so the footer is shown. Fewer
			// than 15, including zero, hides it.
			loadMoreView.setVisibility(members.size() == 15 ? View.VISIBLE : View.GONE);
			memberListView.setAdapter(memberAdapter);
			memberListView.setOnScrollListener(new GroupMemberScrollListener(this));
			// Requests the next page from the server. isFirst is true only when the cache was
			// empty, and since pageIndex starts at 0 this call asks for page 1.
			loadMembers(members.size() == 0);
			
			// 注册群组广播
			broadcastHelper = c_group_broadcast.register(activity, new String[] { "com.oblalio.group.weme_receiver_action_group_dismiss", "com.oblalio.group.weme_receiver_action_group_removed","com.oblalio.group.weme_receiver_action_group_ui","com.oblalio.group.weme_receiver_action_group_blacklist" }, activity, groupId);
			
			searchBar = findViewById(R.id.comm_search_bar_linear);
			searchEdit = (EditText) findViewById(R.id.comm_search_edt);
			searchButton = (ImageButton) findViewById(R.id.comm_sure_search_btn);
			noFriendView = findViewById(R.id.contact_no_friend_view);
			noFindFriendText = (TextView) findViewById(R.id.contact_no_find_friend_tv);
			searchEdit.addTextChangedListener(new GroupMemberSearchWatcher(this));
			searchButton.setOnClickListener(new GroupMemberSearchClickListener(this));
		}
		
		// This receiver is registered on both onCreate paths and removed in onDestroy. It is kept
		// apart from the group broadcasts handled through broadcastHelper.
		IntentFilter intentFilter = new IntentFilter("com.oblalio.groupdefine_acitivty_broadcast_action_update_member_list_permission");
		registerReceiver(receiver, intentFilter);
	}
	/**
	 * Asks for the next page without the first-load flag; loadMembers advances pageIndex itself.
	 */
	static void loadNextPage(c_group_member_list list) {
		list.loadMembers(false);
	}

	/** 服务器返回的一页成员写入本地 */
	static void updateMemberCount(c_group_member_list list, List members) {
		list.startMemberListTask(members);
	}

	/**
	 * Clears the paging flag that loadMembers set, so another page may be requested.
	 */
	static void dismissLoading(c_group_member_list list) {
		list.loading = false;
	}

	/** 新的搜索从第一页开始 */
	static void showLoading(c_group_member_list list) {
		// Resets the search page counter. searchMembers increments it before sending, so the next
		// search asks for page 1.
		list.searchPage = 0;
	}

	/**
	 * Clears the flag set by searchMembers. Until it is cleared, further search requests are
	 * ignored.
	 */
	static void hideLoading(c_group_member_list list) {
		list.searching = false;
	}

	/**
	 * 在子线程中处理成员列表
	 * 
	 * @param list
	 *            成员列表
	 */
	void startMemberListTask(List list)
	{
		// Each call starts a new plain thread, so two pages that arrive close together may be
		// processed at the same time.
		new Thread(new GroupMemberUpdateRunnable(this, list)).start();
	}
	/**
	 * 加载群成员
	 * 
	 * @param isFirst
	 *            是否是第一次加载
	 */
	private void loadMembers(boolean isFirst)
	{
		// loading is set before the request and is cleared only through dismissLoading. The
		// pre-increment makes successive calls request pages 1, 2, 3 and so on, and pageIndex is
		// never reset here.
		loading = true;
		GroupServices.getGroupService().loadMemberList(activity, userId, groupId, ++pageIndex, isFirst, new GroupMemberListCallback(this));
	}
	@Override
	public void onBackPressed()
	{
		// finishOnBack is cleared before finishing, which marks that the screen was closed by the
		// back key.
		finishOnBack = false;
		UiHelper.finishWithAnimation(activity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
	}
	@Override
	protected void onDestroy()
	{
		// Undoes both registrations made in onCreate before the base class teardown runs.
		c_group_broadcast.unregister(activity, broadcastHelper);
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	/**
	 * Synchronized on the activity. Only GROUP_NUM changes the UI, using args[0] as the new count:
	 * args {"24"} gives "群组成员(24)". Any other type is ignored.
	 */
	public final synchronized void onGroupUpdate(GroupNumMode type, String... args)
	{
		// A call with no arguments is logged and dropped.
		if (args == null || args.length == 0)
		{
			LogUtil.logPrintln("Update c_group_member_list UI error", "Parameters error");
			return;
		}
		try
		{

			switch (type)
			{
			case GROUP_NUM:
				titleView.setText("群组成员("+args[0]+")");
				break;
			default:
				break;
			}
		} catch (Exception ex)
		{
			LogUtil.logPrintln("Update c_group_member_list UI error", type.getClass() + "." + type.name());
			ex.printStackTrace();
		}
	}
	/**
	 * 将新加载的成员合并到当前成员列表中
	 * 
	 * @param loaded
	 *            新加载的成员
	 */
	public final void mergeMembers(List loaded)
	{
		// When members already has entries, each loaded member is added only if no existing member
		// has the same user ID. Otherwise the whole batch is appended as is.
		if (members == null || members.size() > 0)
		{
			// The starting size is fixed here, so the inner loop compares only against members
			// present before this merge. Duplicates inside loaded itself are not filtered.
			int lSize1 = members.size();
			for (int i = 0; i < loaded.size(); i++)
			{
				boolean isNew = true;
				for (int j = 0; j < lSize1; j++)
				{
					if (((PostDetail) loaded.get(i)).getUserId().equals(members.get(j).getUserId()))
					{
						isNew = false;
						break;
					}
				}
				if (isNew)
				{
					members.add((PostDetail) loaded.get(i));
				}
			}
		} else
		{
			members.addAll(loaded);
		}
	}
	
	
	
	/**
	 * 更新搜索列表
	 */
	public final void refreshSearchResult() {
		// Null or empty results switch to the no-data hint. Otherwise a new adapter over
		// searchResults replaces the member adapter, with its last flag false instead of the true
		// used for the full list.
		if (searchResults == null || searchResults.size() <= 0) {
			showSearchState(1);
		} else {
			memberAdapter = new GroupMemberListAdapter(activity,groupId, searchResults,groupFlag,false);
			memberListView.setAdapter(memberAdapter);
			showSearchState(0);
		}
	}
	
	
	/***
	 * 显示搜索状态
	 * @param state 0为成功 1为无数据提示
	 */
	public final void showSearchState(int state){
		if (state == 0) {
			memberListView.setVisibility(View.VISIBLE);
			noFriendView.setVisibility(View.GONE);
		} else {
			memberListView.setVisibility(View.GONE);
			// The hint quotes whatever is in the search box now, not searchKeyword.
			String keyWord = searchEdit.getText().toString();
			noFriendView.setVisibility(View.VISIBLE);
			noFindFriendText.setText("没有搜索到“" + keyWord + "”群成员");
		}
	}

	
	/**
	 * 重置搜索
	 */
	public final void resetSearch() {
		searchKeyword = "";
		// Rebinds the full member list; searchResults is left untouched.
		memberAdapter = new GroupMemberListAdapter(activity, groupId,members,groupFlag,true);
		memberListView.setAdapter(memberAdapter);
		showSearchState(0);
	}
	
	
	/**
	 * 按昵称搜索群成员
	 * 
	 * @param keyword
	 *            搜索的关键字
	 */
	public final void searchMembers(String keyword) {
		// A request goes out only while hasMore is true and no search is in flight. searching is
		// set before the keyword is checked.
		if (hasMore && !searching) {
			searching = true;
			if (keyword != null && !TextUtils.isEmpty(keyword)) {
				// searchPage is incremented before sending, so after showLoading resets it to 0
				// the first request asks for page 1 with a limit of 15.
				searchPage++;
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("userid", LoginUtil.getUserId(getApplicationContext()));
				params.put("group_id", groupId);
				params.put("nickname", keyword);
				params.put("page", searchPage);
				params.put("limit", pageLimit);

				RequestHelper.postWithParams(DispatchUrls.searchMemberCommand.intValue(), params, new GroupMemberSearchListener(this));
			}
		}
	}
	/**
	 * 隐藏输入法
	 */
	public final void hideKeyboard() {
		DeviceUtils.hideSoftInput(this, searchEdit);
	}
}
