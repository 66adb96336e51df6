/*
 * Shows the user's contacts as a selectable list for inviting to a group, with local search, a
 * server search fallback and paged loading. onCreate first fills fansList from a cached JSON
 * string in preferences, then asks FriendListLoader for page 1 of size 24. Loaded pages are merged
 * through mergeFriendList, which drops duplicates via addContacts. The static helpers take the
 * activity as an argument and act on its fields. Selection is kept in step in two places by
 * toggleSelection: each UserProfile's status (1 selected, 0 not) and the parallel selectedIds and
 * selectedNames lists. The list's adapter is swapped between fansList and filteredList depending
 * on whether search results are shown.
 */
package com.oblalio.group.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.oblalio.group.adapter.FansFollowAdapter;
import com.oblalio.group.bean.UserProfile;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.util.RequestHelper;
import com.oblalio.group.util.AppUtils;
import com.oblalio.group.util.FriendListListener;
import com.oblalio.group.util.FriendListLoader;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactListActivity extends c_comm_activity_base implements View.OnClickListener
{

	ListView listView;
	EditText searchEdit;
	View loadingView;
	View searchLayout;
	View noFriendView;
	/**
	 * Number of the last requested page: it starts at 1, resetPage sets it to 0, and loadNextPage
	 * increments it before each request.
	 */
	int page = 1;
	int pageSize = 24;
	String groupId;
	List<UserProfile> fansList;
	List<UserProfile> filteredList;
	/**
	 * selectedIds and selectedNames are parallel, so index k in one matches index k in the other,
	 * because toggleSelection adds and removes entries in both together.
	 */
	List selectedIds;
	List selectedNames;
	private ImageView backImage;
	private TextView titleText;
	private String title;
	View moreDataView;
	/**
	 * Guards loadNextPage: while this is true, no further page is requested.
	 */
	boolean loadingMore;
	FriendListLoader friendsLoader;
	FansFollowAdapter adapter;
	ContactListMessageHandler friendsCallback;

	private AdapterView.OnItemClickListener onItemClickListener = new ContactListItemClickListener(this);
	private TextWatcher searchWatcher = new ContactListSearchTextWatcher(this);
	private FriendListListener loaderCallback = new FriendListCallback(this);

	/**
	 * Gives code holding the activity access to the private footer update; mode values are the
	 * same as in updateLoadMoreView.
	 */
	static void showLoadMoreState(ContactListActivity activity, int mode)
	{
		activity.updateLoadMoreView(mode);
	}

	/*
	 * 按昵称搜索联系人，本地无结果时到服务器搜索
	 */
	static void searchContacts(ContactListActivity activity, String keyword)
	{
		// Nothing happens while no contacts are loaded, so searching an empty list neither filters
		// nor queries the server.
		if (activity.fansList != null && activity.fansList.size() != 0)
		{
			activity.filteredList.clear();
			// Case-insensitive substring match on nickname, skipping users with no nickname; for
			// example, keyword "An" matches nickname "Joanna".
			for (int i = 0; i < activity.fansList.size(); i++)
			{
				if (((UserProfile) activity.fansList.get(i)).getNickname() != null
						&& ((UserProfile) activity.fansList.get(i)).getNickname().toLowerCase().contains(keyword.toLowerCase()))
				{
					activity.filteredList.add(activity.fansList.get(i));
				}
			}
			// The server is asked only when no local contact matches, with page 0 and a limit of
			// 100; the keyword is handed to the callback too.
			if (activity.filteredList.size() == 0)
			{
				HashMap params = new HashMap();
				params.put("userid", LoginUtil.getUserId(activity));
				params.put("page", "0");
				params.put("limit", "100");
				params.put("keyword", keyword);
				activity.loadingView.setVisibility(View.VISIBLE);
				RequestHelper.postWithParams(DispatchUrls.command106.intValue(), params, new ContactListCallback(activity, keyword));
			}
			else
			{
				if (activity.noFriendView != null)
				{
					activity.noFriendView.setVisibility(View.GONE);
				}
				// Matches are shown by replacing the list's adapter with one over filteredList.
				activity.listView.setVisibility(View.VISIBLE);
				activity.refreshFilteredList();
			}
		}
	}

	/*
	 * 合并加载到的联系人，刷新时清空原列表并恢复已选中状态
	 */
	static void mergeFriendList(ContactListActivity activity, List list, boolean refresh)
	{
		// Locks on the class so that two merges running at once cannot interleave their changes to
		// fansList.
		synchronized (ContactListActivity.class)
		{
			if (list != null)
			{
				// A refresh empties fansList, then gives status 1 to each incoming user whose id
				// is in selectedIds, so choices survive a reload; for example, with selectedIds
				// ["7"], an incoming user with id "7" comes back selected.
				if (refresh)
				{
					activity.fansList.clear();
					if (activity.selectedIds != null && activity.selectedIds.size() > 0 && list != null && list.size() > 0)
					{
						for (int i = 0; i < activity.selectedIds.size(); i++)
						{
							for (int j = 0; j < list.size(); j++)
							{
								if (((String) activity.selectedIds.get(i)).equals(((UserProfile) list.get(j)).getUserId()))
								{
									((UserProfile) list.get(j)).setStatus(1);
								}
							}
						}
					}
				}
				// addContacts skips ids already present; after a refresh fansList is empty, so
				// every incoming entry is added.
				activity.addContacts(list);
				activity.adapter.notifyDataSetChanged();
			}
		}
	}

	static void showNoFriendFound(ContactListActivity activity, String keyword)
	{
		// Shows the empty-result panel with the keyword inserted into its message, and hides the
		// list.
		activity.noFriendView.setVisibility(View.VISIBLE);
		((TextView) activity.noFriendView.findViewById(R.id.contact_no_find_friend_tv))
				.setText(String.format(activity.getString(R.string.search_contact_no_friends), keyword));
		activity.listView.setVisibility(View.GONE);
	}

	static void loadNextPage(ContactListActivity activity)
	{
		// Paging runs only while the search box is empty and no load is marked as running; the
		// footer switches to its loading state before the request.
		if (TextUtils.isEmpty(activity.searchEdit.getText()) && !activity.loadingMore)
		{
			activity.loadingMore = true;
			activity.updateLoadMoreView(1);
			// Incremented before the request, so after onCreate's page 1 the first call asks for
			// page 2.
			activity.page++;
			activity.friendsLoader.loadFriendList(DispatchUrls.command106.intValue(), activity.page, activity.pageSize, activity.friendsCallback);
		}
	}

	static void showAllContacts(ContactListActivity activity)
	{
		activity.filteredList.clear();
		activity.listView.setVisibility(View.VISIBLE);
		activity.noFriendView.setVisibility(View.GONE);
		// Rebuilds the adapter over the full fansList, undoing refreshFilteredList.
		activity.adapter = new FansFollowAdapter(activity, activity.fansList, "4", false);
		activity.listView.setAdapter(activity.adapter);
	}

	static int resetPage(ContactListActivity activity)
	{
		// Returns the new value, 0.
		activity.page = 0;
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactlist);

		listView = (ListView) findViewById(R.id.contactlist_listview);
		loadingView = findViewById(R.id.loading_view);
		searchLayout = findViewById(R.id.search_layout);

		searchEdit = (EditText) findViewById(R.id.search_layout_edit);
		listView.setOnItemClickListener(onItemClickListener);
		searchEdit.addTextChangedListener(searchWatcher);
		noFriendView = findViewById(R.id.contact_no_friend_view);
		groupId = getIntent().getStringExtra("group_id");

		titleText = (TextView) findViewById(R.id.comm_tops_text);
		backImage = (ImageView) findViewById(R.id.comm_img_change_view);
		backImage.setImageResource(R.drawable.comm_back);
		title = getString(R.string.invite_friend_title);
		titleText.setText(title);
		// 添加加载更多
		moreDataView = getLayoutInflater().inflate(R.layout.more_data, null);
		// Mode 0 keeps the footer hidden until a page load starts.
		updateLoadMoreView(0);
		// The footer is added before setAdapter is called below, which older ListView versions
		// require.
		listView.addFooterView(moreDataView);
		findViewById(R.id.comm_right_top_text).setVisibility(View.GONE);
		findViewById(R.id.comm_right_btn_sure).setVisibility(View.GONE);
		findViewById(R.id.comm_right_linear_ok).setVisibility(View.VISIBLE);
		// The confirm button stays unclickable until updateSelectionUi sees at least one
		// selection.
		findViewById(R.id.comm_right_linear_ok).setClickable(false);
		findViewById(R.id.comm_right_linear_ok).setOnClickListener(new GroupInfoClickListener(this));
		findViewById(R.id.comm_back_relat).setOnClickListener(this);
		
		// Image loading pauses while the list scrolls or flings, and scroll events are still
		// passed on to ContactListScrollListener.
		PauseOnScrollListener pasueListener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true,new ContactListScrollListener(this));
		listView.setOnScrollListener(pasueListener);

		searchEdit.setOnFocusChangeListener(new ContactSearchFocusListener(this));
		// These lists must exist before the cache is parsed into fansList and before any loaded
		// page is merged into it.
		fansList = new ArrayList();
		filteredList = new ArrayList();
		selectedIds = new ArrayList();
		selectedNames = new ArrayList();
		// 加载缓存
		String cache = PreferenceUtils.getString2(this, "contact_fans_people_list_json_str");
		// Cached contacts are shown at once, before the network answers; an empty or absent cache
		// leaves the loading view showing.
		if (cache != null && !"".equals(cache))
		{
			fansList.addAll(FriendListLoader.parseFriendList(cache));
		}
		
		friendsCallback = new ContactListMessageHandler(this);
		adapter = new FansFollowAdapter(this, fansList, "4", false);
		listView.setAdapter(adapter);
		
		friendsLoader = new FriendListLoader(getApplicationContext());
		friendsLoader.setListener(loaderCallback);
		
		if (fansList.size() > 0)
		{
			listView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
		}
		else
		{
			loadingView.setVisibility(View.VISIBLE);
		}

		friendsLoader.loadFriendList(DispatchUrls.command106.intValue(), page, pageSize, friendsCallback);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The keyboard is hidden unconditionally, then hidden again if the input method is still
		// reported active.
		DeviceUtils.hideSoftInput(getApplicationContext(), searchEdit);
		if (AppUtils.isInputMethodActive(getApplicationContext()))
		{
			DeviceUtils.hideSoftInput(getApplicationContext(), searchEdit);
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.comm_back_relat)
			UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
	}

	/**
	 * Footer states: 1 shows the loading text and spinner; 2 shows the end-of-list image on white
	 * with the text and spinner hidden; any other value hides the whole footer.
	 */
	private void updateLoadMoreView(int mode)
	{
		if (mode == 1)
		{
			moreDataView.setVisibility(View.VISIBLE);
			moreDataView.findViewById(R.id.iggl_vi_bottom_linear).setVisibility(View.GONE);
			((TextView) moreDataView.findViewById(R.id.more_data_tv)).setVisibility(View.VISIBLE);
			((TextView) moreDataView.findViewById(R.id.more_data_tv)).setText(R.string.more_loading);
			moreDataView.findViewById(R.id.more_data_progress).setVisibility(View.VISIBLE);
		}
		else if (mode == 2)
		{
			moreDataView.setVisibility(View.VISIBLE);
			((ImageView) moreDataView.findViewById(R.id.iggl_iv_bottom)).setImageResource(R.drawable.white_logo_ties_light_buottom);
			moreDataView.findViewById(R.id.iggl_vi_bottom_linear).setBackgroundColor(getResources().getColor(R.color.white));
			moreDataView.findViewById(R.id.iggl_vi_bottom_linear).setVisibility(View.VISIBLE);
			((TextView) moreDataView.findViewById(R.id.more_data_tv)).setVisibility(View.GONE);
			moreDataView.findViewById(R.id.more_data_progress).setVisibility(View.GONE);
		}
		else
		{
			moreDataView.findViewById(R.id.iggl_vi_bottom_linear).setVisibility(View.GONE);
			moreDataView.setVisibility(View.GONE);
		}
	}

	/*
	 * 添加联系人
	 */
	public final void addContacts(List datas)
	{
		// Removes from datas, which is changed in place, every entry whose user id already appears
		// in fansList, then appends the rest; for example, fansList ids {1,2} and datas ids {2,3}
		// leave datas as {3} and fansList as {1,2,3}. An exception in the loop, such as from a
		// null user id in datas, is caught and ignored before fansList is touched.
		try
		{
			if (fansList.size() > 0)
			{
				List repeatItems = new ArrayList();
				for (int i = 0; i < datas.size(); i++)
				{
					for (int j = 0; j < fansList.size(); j++)
					{
						if (((UserProfile) datas.get(i)).getUserId().equals(((UserProfile) fansList.get(j)).getUserId()))
						{
							repeatItems.add(datas.get(i));
						}
					}
				}

				datas.removeAll(repeatItems);

				fansList.addAll(datas);
			}
			else
			{
				fansList.addAll(datas);
			}
		}
		catch (Exception e)
		{
		}
	}
	
	public final void updateSelectionUi()
	{
		// With a selection, the title shows the count, so three picks give title + "(3)", and the
		// confirm button turns yellow and clickable; with none, both revert.
		if (selectedIds.size() > 0)
		{
			titleText.setText(title + "(" + selectedIds.size() + ")");
			findViewById(R.id.comm_right_linear_ok).setBackgroundResource(R.drawable.comm_right_btn_yellow_bg);
			findViewById(R.id.comm_right_linear_ok).setClickable(true);
		}
		else
		{
			titleText.setText(title);
			findViewById(R.id.comm_right_linear_ok).setBackgroundResource(R.drawable.actionbar_item_background);
			findViewById(R.id.comm_right_linear_ok).setClickable(false);
		}
	}

	/*
	 * 选择联系人 ,state 1:选中，0取消选中
	 */
	public final void toggleSelection(String uid)
	{
		// There is nothing to toggle before any contact is loaded.
		if (fansList == null || fansList.size() <= 0)
		{
			return;
		}

		// Only the first fansList entry with this id is flipped: status 0 becomes 1 and any other
		// value becomes 0. An unknown id changes nothing.
		for (int i = 0; i < fansList.size(); i++)
		{
			if (((UserProfile) fansList.get(i)).getUserId().equals(uid))
			{
				int state = 0;
				if (((UserProfile) fansList.get(i)).getStatus() == 0)
				{
					state = 1;
					((UserProfile) fansList.get(i)).setStatus(1);
				}
				else
				{
					state = 0;
					((UserProfile) fansList.get(i)).setStatus(0);
				}

				// The same user in filteredList gets the same status, so an open search result
				// reflects the change.
				if (filteredList != null && filteredList.size() > 0)
				{
					for (int j = 0; j < filteredList.size(); j++)
					{
						if (((UserProfile) filteredList.get(j)).getUserId().equals(uid))
						{
							((UserProfile) filteredList.get(j)).setStatus(state);
							break;
						}
					}
				}
				
				// Selecting appends the id and nickname; deselecting removes the first matching id
				// and the name at the same index, keeping the lists parallel.
				if (state == 1)
				{
					selectedIds.add(uid);
					selectedNames.add(((UserProfile) fansList.get(i)).getNickname());
				}
				else
				{
					for (int k = 0; k < selectedIds.size(); k++)
					{
						if (((String) selectedIds.get(k)).equals(uid))
						{
							selectedIds.remove(k);
							selectedNames.remove(k);
							break;
						}
					}
				}
				return;
			}
		}
	}
	
	public final void refreshFilteredList()
	{
		// A new adapter is set instead of notifying the old one, because the shown list changes
		// from fansList to filteredList.
		adapter = new FansFollowAdapter(this, filteredList,"4", false);
		listView.setAdapter(adapter);
	}
}
