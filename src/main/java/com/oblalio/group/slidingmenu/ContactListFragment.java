/*
 * Shows the user's friend list, loaded first from the local database and then page by page from
 * the network, with pinyin search and a footer for loading more. friends is the master list.
 * refreshIndex copies it into friendsForIndexeds and builds one searchKeys entry per friend, which
 * fillSearchList matches against typed text. EventBus events, broadcasts and intents add, remove
 * or update friends. Each add or remove changes friends, then the adapter, then rebuilds the
 * index. Most changes to the list lock on the ContactListFragment class monitor, the same lock the
 * static helpers use.
 */
package com.oblalio.group.slidingmenu;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.oblalio.group.adapter.FriendListAdapter;
import com.oblalio.group.bean.ContextParams;
import com.oblalio.group.bean.LabelSize;
import com.oblalio.group.bean.ListHolder;
import com.oblalio.group.bean.TextCount;
import com.oblalio.group.bean.TextHolder;
import com.oblalio.group.bean.TitleContent;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.bean.UserProfile;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.dao.FriendDao;
import com.oblalio.group.dao.UserInfoDao;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.log.PinyinUtils;
import com.oblalio.group.util.AppUtils;
import com.oblalio.group.util.FriendListListener;
import com.oblalio.group.util.FriendListLoader;
import com.oblalio.group.util.FriendManager;
import com.oblalio.group.util.GroupInfoCache;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.MessageCallback;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactListFragment extends HomeBaseFragment
{
    private MessageCallback friendChangeListener;
    /**
     * It is static, so every instance shares it, and each onActivityCreated replaces it. It is
     * passed to every page request.
     */
    static WeakActivityHandler friendLoader;
    FriendListAdapter friendAdapter;
    List<UserProfile> friends;
    /**
     * Set by loadMoreFriends so that only one next-page request is in flight. This method only
     * sets it, and it stays set until it is cleared outside this method.
     */
    boolean loadingMore;
    private FriendListLoader friendFetcher;
    /**
     * Pages start at 1 and hold 24 entries; loadLocalFriends also uses pageSize as the limit for
     * cached friends.
     */
    int pageIndex;
    int pageSize;
    EditText searchEdit;
    private TextWatcher searchWatcher;
    List<UserProfile> searchResults;
    /**
     * A snapshot of friends taken at the last refreshIndex. The number after "+" in each search
     * key indexes into this list, not into friends.
     */
    List<UserProfile> friendsForIndexeds;
    List<String> searchKeys;
    ListView friendListView;
    // 换页footer view
    private View moreDataView;
    private c_group_broadcast broadcastReceiver;
    View loadingView;
    private FriendListListener fetchCallback;
    View noFriendView;
    private FriendManager friendDb;
    private SpaceInfoReceiver userSpaceReceiver;
    View searchLayout;
    public static final String TAG = ContactListFragment.class.getSimpleName();
    
    public ContactListFragment() {
        super();
        this.pageIndex = 1;
        this.pageSize = 24;
        this.friendChangeListener = new FriendActionCallback(this);
        this.searchWatcher = new ContactSearchTextWatcher(this);
        this.fetchCallback = new MemberListCallback(this);
        this.friends = new ArrayList<UserProfile>();
        this.searchResults = new ArrayList<UserProfile>();
        this.friendsForIndexeds = new ArrayList<UserProfile>();
        this.searchKeys = new ArrayList<String>();
    }

    // 按输入内容(拼音)在好友中搜索并显示结果
    void fillSearchList(CharSequence arg2) {
        try {
            // When no keys exist, nothing happens: the results and views keep their current state.
            if(this.searchKeys != null && (this.searchKeys == null || this.searchKeys.size() != 0)) {
                this.searchResults.clear();
                int v2 = this.searchKeys.size();
                int v0;
                for(v0 = 0; v0 < v2; ++v0) {
                    // A friend matches when the part of the key before "+" contains the pinyin of
                    // the lowercased query. The part after "+" is parsed back into a
                    // friendsForIndexeds position.
                    if(this.searchKeys.get(v0).split("\\+")[0]
                            .contains(PinyinUtils.toPinyin(arg2.toString().toLowerCase(Locale.CHINA)))) {
                        UserProfile v1 = this.friendsForIndexeds.get(Integer.valueOf(this.searchKeys.get(v0)
                                .split("\\+")[1]));
                        // This stops one user being added twice, since results are checked by user
                        // id.
                        if(v1 != null && !containsFriend(this.searchResults, v1.getUserId())) {
                            this.searchResults.add(v1);
                        }
                    }
                }

                this.friendAdapter.clearData();
                // With no matches, the list is hidden and a message that includes the typed text
                // is shown in its place.
                if(this.searchResults.size() == 0) {
                    this.noFriendView = this.getView().findViewById(R.id.contact_no_friend_view);
                    this.noFriendView.setVisibility(View.VISIBLE);
                    ((TextView)this.noFriendView.findViewById(R.id.contact_no_find_friend_tv))
                            .setText(String.format(this.getString(R.string.search_contact_no_friends),
                            this.searchEdit.getText().toString()));
                    this.friendListView.setVisibility(View.GONE);
                } else {
                    if(this.noFriendView != null) {
                        this.noFriendView.setVisibility(View.GONE);
                    }
                    this.friendListView.setVisibility(View.VISIBLE);
                    this.friendAdapter.setItems(this.searchResults);
                    this.friendAdapter.notifyDataSetChanged();
                }
            }
        } catch(Exception v0_1) {
            // Any exception is printed and swallowed, which leaves the views in whatever state
            // they had reached.
            v0_1.printStackTrace();
        }
    }

    // 加载下一页好友
    void loadMoreFriends() {
        if(!this.loadingMore) {
            this.loadingMore = true;
            this.onRefreshFinished(1);
            // The page number goes up before the request, so a list showing page 1 next asks for
            // page 2.
            ++this.pageIndex;
            this.requestFriendPage();
        }
    }

    // 没有好友时显示空页面
    void showLoadFailView() {
        this.hideLoadingView();
        View v0 = this.getView().findViewById(R.id.contact_empty_view);
        v0.setVisibility(View.VISIBLE);
        // The empty view's add button opens the search through OpenSearchClickListener.
        v0.findViewById(R.id.contact_no_frines_btn_add).setOnClickListener(new OpenSearchClickListener(this));
        // Registered as the ListView's empty view, so the ListView toggles it whenever the adapter
        // has no rows.
        this.friendListView.setEmptyView(v0);
    }

    // 清空搜索结果, 恢复完整好友列表
    void showAllFriends() {
        this.searchResults.clear();
        this.friendAdapter.reset();
        this.friendAdapter.setItems(this.friends);
        this.friendAdapter.notifyDataSetChanged();
        this.refreshIndex();
    }
    
    final void hideLoadingView() {
    	loadingView.setVisibility(View.GONE);
	}

    static boolean containsFriend(List<UserProfile> arg3, String arg4) {
        // This uses the same class monitor as addFriend, removeFriend and refreshIndex. Java locks
        // are reentrant, so those methods can call this while already holding the lock. The scan
        // is linear and matches on user id.
        synchronized(ContactListFragment.class) {
            for(UserProfile v2: arg3) {
            	if(v2.getUserId().equals(arg4)) {
            		return true;
            	}
            }
            return false;
        }
    }

	/**
	 * Caches the group JSON, then posts a ContextParams event. Any registered instance receives it
	 * in onEvent(ContextParams) and adds the friend from that JSON.
	 */
	public static synchronized void saveFriendAndNotify(Context arg3, String arg4, String arg5) {
        GroupInfoCache.saveGroupJson(arg3, arg4, arg5);
        EventBus.getDefault().post(new ContextParams(arg3,arg4,arg5));
    }

    public final void handleFriendIntent(Context arg2, Intent arg3) {
        if(!TextUtils.isEmpty(arg3.getStringExtra("add_user_id"))) {
            String v0 = arg3.getStringExtra("add_user_id");
            // An id that is already present returns at once, so a delete_user_id in the same
            // intent is not processed.
            if(containsFriend(this.friends, v0)) {
                return;
            }

            this.addFriendRemote(arg2, v0);
        }

        if(!TextUtils.isEmpty(arg3.getStringExtra("delete_user_id"))) {
            this.removeFriend(arg3.getStringExtra("delete_user_id"));
        }
    }

    private void addFriendRemote(Context arg9, String arg10) {
    	// Fetches the user's details asynchronously. UserFetchCallback receives the context and id
    	// so it can finish the add when the data arrives.
    	GroupInfoCache.loadGroupInfo(arg9, arg10, new UserFetchCallback(this, arg9, arg10));
    }

    /**
     * Builds a profile from the given info with gender code "1" and adds it only when arg4 is not
     * already a friend id. The duplicate check uses arg4, not the profile's own id.
     */
    void addFriend(String arg4, UserInfo arg5) {
    	synchronized(ContactListFragment.class) {
    		UserProfile v1 = new UserProfile();
    		v1.copyFromUserInfo(arg5);
    		v1.setGenderCode("1");
    		if(!containsFriend(this.friends, arg4)) {
    			this.friends.add(v1);
    			if(this.getActivity() != null) {
    				// The adapter and index are updated only when the search box is empty. If a
    				// search is showing, or searchEdit is null, the profile is still stored in
    				// friends but gets level 1 and stays out of the visible list.
    				if(this.searchEdit != null && TextUtils.isEmpty(this.searchEdit.getText())) {
    					if(this.friendAdapter != null) {
    						// 更新列表操作
    						this.friendAdapter.addItem(v1);
            				this.refreshIndex();
            			}
    				} else {
    					v1.setLevel(1);
    				}
    			}
    		}
    	}
    }

    /**
     * Copies attention flags onto friends. Each TitleContent title is compared with a user id, and
     * its content becomes that friend's flag. Nothing happens if the activity is gone or either
     * list is empty.
     */
    public void onEvent(ListHolder arg7) {
        if(this.getActivity() != null && !this.getActivity().isFinishing() && arg7 != null) {
            List<TitleContent> v1 = arg7.items;
            if(v1 != null && v1.size() > 0 && this.friends != null && this.friends.size() > 0) {
                if(this.friends != null && this.friends.size() > 0) {
                    int v0;
                    for(v0 = 0; v0 < this.friends.size(); ++v0) {
                        int v2;
                        for(v2 = 0; v2 < v1.size(); ++v2) {
                            // Only the first matching entry is applied to each friend; later
                            // duplicates with the same title are ignored.
                            if(this.friends.get(v0).getUserId().equals(v1.get(v2).title)) {
                                this.friends.get(v0).setAttentionFlag(v1.get(v2).content);
                                break;
                            }
                        }
                    }
                }

                this.friendAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * text is the lookup key for a user with counts, and count becomes the attention flag as a
     * string. The new profile gets level 0 and is skipped if its id is already listed.
     */
    public void onEvent(TextCount arg6) {
        String v0 = arg6.text;
        int v1 = arg6.count;
        synchronized(ContactListFragment.class) {
            if(!TextUtils.isEmpty(v0)) {
                UserInfo v3 = UserInfoDao.queryUserWithCounts(this.getActivity(), v0);
                if(v3 != null) {
                    UserProfile v0_1 = new UserProfile();
                    v0_1.copyFromUserInfo(v3);
                    v0_1.setLevel(0);
                    v0_1.setAttentionFlag(v1 + "");
                    if(!containsFriend(this.friends, v0_1.getUserId())) {
                        // A non-empty list gets the new friend at the top of both the list and the
                        // adapter. An empty list simply appends it.
                        if(this.friends != null && this.friends.size() > 0) {
                            this.friends.add(0, v0_1);
                            this.friendAdapter.insertItem(v0_1);
                            this.refreshIndex();
                        } else {
                            this.friends.add(v0_1);
                            this.friendAdapter.addItem(v0_1);
                            this.refreshIndex();
                        }
                    }
                }
            }
        }
    }

    public void onEvent(LabelSize arg2) {
        Context v0 = this.getActivity();
        this.removeFriend(arg2.label);
    }

    final void removeFriend(String arg4) {
    	synchronized(ContactListFragment.class) {
    		for(UserProfile v1: this.friends){
    			if(v1.getUserId().equals(arg4)) {
    				// The loop breaks straight after removing, so the for-each iterator never
    				// advances over the changed list, which would throw
    				// ConcurrentModificationException. Only the first entry with that id is
    				// removed.
    				this.friends.remove(v1);
    				break;
    			}
    		}

    		// The adapter is asked to remove the id even when friends held no match, and the
    		// search index is rebuilt from the new list.
    		if(this.friendAdapter != null) {
    			this.friendAdapter.removeItem(arg4);
    			this.refreshIndex();
    		}
    	}
    }

    public final void hideKeyboard() {
        if(this.getActivity() != null) {
            if(this.searchEdit != null) {
                // The keyboard is hidden only when the fragment is attached, the search box exists
                // and an input method is active.
                if(AppUtils.isInputMethodActive(this.getActivity().getApplicationContext())) {
                    DeviceUtils.hideSoftInput(this.getActivity().getApplicationContext(), this.searchEdit);
                }
            }
        }
    }

    /**
     * For any type other than mayknow, a non-null list replaces friends and the adapter is pointed
     * at friends; a null list keeps the current friends. For mayknow the list argument is ignored
     * and only the display is refreshed.
     */
    synchronized void showData(List arg4, ContactType arg5) {
    	if(arg5 != ContactType.mayknow) {
    		if(arg4 != null) {
    			this.friends.clear();
    			this.friends.addAll(arg4);
    		}
    		this.friendAdapter.setItems(this.friends);
    	}

    	// The adapter is attached on the first call. Later calls only notify it, which avoids
    	// resetting the list.
    	if(this.friendListView.getAdapter() == null) {
    		this.friendListView.setAdapter(this.friendAdapter);
    	} else {
    		this.friendAdapter.notifyDataSetChanged();
    	}

    	this.hideLoadingView();
    	this.refreshIndex();
    }

    /**
     * Rebuilds both search structures from the current friends, so it must run after every change
     * to friends or fillSearchList will index stale positions.
     */
    final void refreshIndex() {
        synchronized(ContactListFragment.class) {
            if(this.friendsForIndexeds.size() > 0) {
                this.friendsForIndexeds.clear();
            }

            if(this.searchKeys.size() > 0) {
                this.searchKeys.clear();
            }

            this.friendsForIndexeds.addAll(this.friends);
            int v2 = this.friendsForIndexeds.size();
            int v0;
            for(v0 = 0; v0 < v2; ++v0) {
                // For friends "Ann" then "Bob", the strings passed to toPinyin are "ann+0" and
                // "bob+1", and the suffix is the friend's position in friendsForIndexeds.
                String v3 = this.friendsForIndexeds.get(v0).getNickname().toLowerCase(Locale.CHINA) + "+" + 
                        v0;
                this.searchKeys.add(PinyinUtils.toPinyin(v3));
            }
        }
    }

	public void onActivityCreated(Bundle arg7) {
        super.onActivityCreated(arg7);
        this.friendListView = (ListView) this.getView().findViewById(R.id.contact_listview);
        this.searchEdit = (EditText) this.getView().findViewById(R.id.search_layout_edit);
        this.searchLayout = this.getView().findViewById(R.id.search_layout);
        this.loadingView = this.getView().findViewById(R.id.loading_view);
        moreDataView = getActivity().getLayoutInflater().inflate(R.layout.more_data, null);
        // Status 3 falls into the hide branch, so the footer starts out invisible.
        onRefreshFinished(3);
        // The footer is added before any setAdapter call, which older ListView versions require.
        this.friendListView.addFooterView(moreDataView);
        // Image loading pauses while the list scrolls or flings, and scroll events are passed on
        // to MemberScrollListener.
        PauseOnScrollListener v0 = new PauseOnScrollListener(ImageLoader.getInstance(), true, true,
                new MemberScrollListener(this));
        this.friendListView.setOnScrollListener(v0);
        this.searchEdit.addTextChangedListener(this.searchWatcher);
        this.searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
        this.friendFetcher = new FriendListLoader(this.getActivity().getApplicationContext());
        this.friendFetcher.setListener(this.fetchCallback);
        this.friendDb = new FriendManager(this.getActivity().getApplicationContext());
        friendLoader = new WeakActivityHandler(this.getActivity());
        this.friendDb.setListener(this.friendChangeListener);
        this.friendAdapter = new FriendListAdapter(this.getActivity());
        this.friendAdapter.setFriendManager(this.friendDb);
        this.userSpaceReceiver = new SpaceInfoReceiver(this, ((byte)0));
        IntentFilter v0_2 = new IntentFilter("com.oblalio.groupdefine_broadcast_user_space_info_change");
        this.getActivity().registerReceiver(this.userSpaceReceiver, v0_2);
        // Cached friends are shown first, then page 1 is requested from the network. The order
        // matters because showData replaces friends with whatever list arrives.
        this.loadLocalFriends();
        this.requestFriendPage();
        // Registering here enables the onEvent methods. onDestroy unregisters, so both must stay
        // paired.
        EventBus.getDefault().register(this);
        this.broadcastReceiver = c_group_broadcast.register(this.getActivity(), new String[] {
        		"com.oblalio.group.weme_receiver_action_notify_red_point"
        		}, this);
    }

    public View onCreateView(LayoutInflater arg3, ViewGroup arg4, Bundle arg5) {
        return arg3.inflate(R.layout.slidingmenu_contact_frame, null);
    }

    public void onDestroy() {
        super.onDestroy();
        this.friendDb.dismissDeleteDialog();
        this.friendDb.dismissProgressDialog();
        // Any later use of friendDb after destruction would fail on this null.
        this.friendDb = null;
        this.friends.clear();
        this.searchResults.clear();
        this.friendsForIndexeds.clear();
        this.searchKeys.clear();
        this.getActivity().unregisterReceiver(this.userSpaceReceiver);
        EventBus.getDefault().unregister(this);
        DeviceUtils.hideSoftInput(this.getActivity().getApplicationContext(), this.searchEdit);
        c_group_broadcast.unregister(this.getActivity(), this.broadcastReceiver);
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        // Reattaches the adapter when friends exist but none is set, so a list filled before the
        // view had an adapter still appears.
        if(this.friendListView.getAdapter() == null && this.friends.size() > 0) {
            this.friendListView.setAdapter(this.friendAdapter);
        }
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * text is the user id to add. When extra holds JSON, the user is built from it locally;
     * otherwise the details are fetched through addFriendRemote. An empty id is ignored.
     */
    public void onEvent(ContextParams arg2) {
        if(!TextUtils.isEmpty(arg2.text)) {
            if(!TextUtils.isEmpty(arg2.extra)) {
                UserInfo v0 = new UserInfo();
                v0.updateFromJson(arg2.extra);
                Context v1 = arg2.context;
                this.addFriend(arg2.text, v0);
            } else {
                this.addFriendRemote(arg2.context, arg2.text);
            }
        }
    }

    public void onEvent(TextHolder arg3) {
        if(!TextUtils.isEmpty(arg3.text) && this.getActivity() != null) {
            Context v1 = this.getActivity();
            this.removeFriend(arg3.text);
        }
    }
    
    // 根据状态更新底部自动换页或刷新的迭动view
    void onRefreshFinished(int status) {
    	// Status 1 shows "loading" text with a progress bar. Status 2 shows a bottom logo on a
    	// white strip with no text or progress. Any other value hides the footer.
    	if(status == 1) {
        	moreDataView.setVisibility(View.VISIBLE);
        	moreDataView.findViewById(R.id.iggl_vi_bottom_linear).setVisibility(View.GONE);
        	((TextView)moreDataView.findViewById(R.id.more_data_tv)).setText(R.string.more_loading);
        	moreDataView.findViewById(R.id.more_data_progress).setVisibility(View.VISIBLE);
    	} else if(status == 2) {
    		moreDataView.setVisibility(View.VISIBLE);
    		((ImageView)moreDataView.findViewById(R.id.iggl_iv_bottom)).setImageResource(R.drawable.white_logo_ties_light_buottom);
    		moreDataView.findViewById(R.id.iggl_vi_bottom_linear).setBackgroundColor(getResources().getColor(R.color.white));
    		moreDataView.findViewById(R.id.iggl_vi_bottom_linear).setVisibility(View.VISIBLE);
    		((TextView)moreDataView.findViewById(R.id.more_data_tv)).setVisibility(View.GONE);
    		moreDataView.findViewById(R.id.more_data_progress).setVisibility(View.GONE);
    	} else {
    		moreDataView.setVisibility(View.GONE);
    	}
    }
    
    final void requestFriendPage() {
        // The current pageIndex and pageSize are sent with the command103 id. Results reach
        // fetchCallback, set as the fetcher's listener, and the shared friendLoader handler.
        this.friendFetcher.loadFriendList(DispatchUrls.command103.intValue(), this.pageIndex,
                this.pageSize, friendLoader);
    }
    
    public final void refreshAdapter() {
        if(this.friendAdapter != null) {
            this.friendAdapter.notifyDataSetChanged();
        }
    }

    private void loadLocalFriends() {
        // Reads cached friends for the logged-in user and limits them to pageSize through
        // FriendManager. Null or empty results change nothing, so the loading view stays up until
        // the network page arrives.
        List v0 = FriendDao.getFriends(this.getActivity(), LoginUtil.getUserId(this.getActivity()));
        if(v0 != null) {
            if(v0.size() > 0) {
                v0 = new FriendManager(this.getActivity()).getLocalFriends(v0, this.pageSize);
                String v1 = LoginUtil.getUserId(this.getActivity());
                // The user's own entry is removed so the user does not appear in their own friend
                // list. Only the first match is removed, and the loop stops right after.
                for(UserProfile v2: (List<UserProfile>) v0) {
                	if(v2.getUserId().equals(v1)) {
                		v0.remove(v2);
                		break;
                	}
                }

                if(v0 != null && v0.size() > 0) {
                    this.loadingView.setVisibility(View.GONE);
                    this.showData(v0, ContactType.friend);
                }

                return;
            }
        }
    }
}
