/*
 * Shows the user's friends so some can be picked and returned to the caller. Cached friends from
 * preferences appear first; pages of 24 are then fetched through requestFriends and merged by user
 * id in mergeFriends, while filterFriends and the search button narrow the list. The adapter is
 * rebuilt over either friends or filteredFriends, and a UserProfile status of 1 marks a picked
 * row. selectedUsers holds UserInfo copies of the picks, drawn into five head slots by
 * refreshHeads, and travels in and out under the "atUserInfos" extra.
 */
package com.oblalio.group.at;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.oblalio.group.activity.ContactListActivity;
import com.oblalio.group.activity.c_comm_activity_base;
import com.oblalio.group.activity.chat.FadeInImageListener;
import com.oblalio.group.adapter.FansFollowAdapter;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.bean.UserProfile;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.util.FriendListLoader;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.RequestHelper;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class c_at_fans_list extends c_comm_activity_base
{
    private ImageView backImage;
    private c_group_broadcast groupBroadcast;
    private RelativeLayout headLayout1;
    private RelativeLayout headLayout2;
    private RelativeLayout headLayout3;
    private RelativeLayout headLayout4;
    private RelativeLayout headLayout5;
    FansFollowAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    private View.OnClickListener headClickListener;
    private ImageView headImage1;
    private ImageView headImage2;
    private ImageView headImage3;
    private ImageView headImage4;
    private ImageView headImage5;
    private ImageView[] headImages;
    private ImageView[] deleteImages;
    RelativeLayout[] headLayouts;
    ListView fansListView;
    /**
     * All loaded UserProfile entries: those from the preference cache plus the server pages merged
     * in by mergeFriends.
     */
    List friends;
    EditText searchEdit;
    View searchBar;
    View loadingView;
    View noFriendView;
    /**
     * The friends whose nicknames match the typed text; filterFriends fills it with the same
     * objects held in friends.
     */
    List filteredFriends;
    /**
     * Page number sent to the server, starting at 1; loadMore increments it and a new search
     * resets it to 1.
     */
    int page;
    /**
     * Set by loadMore so that no further page load starts while one is pending.
     */
    boolean requesting;
    private ImageView deleteImage1;
    private ImageView deleteImage2;
    private ImageView deleteImage3;
    private ImageView deleteImage4;
    private ImageView deleteImage5;
    private DisplayImageOptions displayOptions;
    int pageSize;
    private TextWatcher searchWatcher;
    private String title;
    private TextView titleText;
    boolean loaded;
    private View moreDataView;
    private String groupId;
    /**
     * UserInfo copies of the picked users in pick order; entry j is drawn in head slot j.
     */
    List selectedUsers;
    private ImageButton searchButton;
    boolean searching;

    public c_at_fans_list()
    {
        page = 1;
        pageSize = 24;
        loaded = false;
        selectedUsers = new ArrayList();
        searching = false;
        onItemClickListener = new AtFansItemClickListener(this);
        searchWatcher = new AtFansSearchWatcher(this);
    }

    /**
     * Rebuilds filteredFriends from friends using a case-insensitive substring match on nickname,
     * then shows the list over the filtered result. For example, "al" keeps "Alice" and "Sally",
     * and entries with a null nickname are skipped. Nothing happens when friends is null or empty.
     */
    final void filterFriends(String s)
    {
        if(friends != null && friends.size() != 0)
        {
            filteredFriends.clear();
            for(int i = 0; i < friends.size(); i++)
            {
                if(((UserProfile)friends.get(i)).getNickname() != null
                        && ((UserProfile)friends.get(i)).getNickname().toLowerCase(Locale.getDefault()).contains(s.toLowerCase()))
                    filteredFriends.add(friends.get(i));
            }

            if(noFriendView != null)
                noFriendView.setVisibility(8);
            fansListView.setVisibility(0);
            refreshFriendAdapter();
        }
    }

    // Merges a loaded page into the friend list, skipping users already present and marking selected ones
    final void mergeFriends(List list, boolean clear, boolean showFiltered)
    {
        // Locks on the ContactListActivity class object, so this merge never overlaps other code
        // that synchronizes on that class.
        synchronized(ContactListActivity.class)
        {
            if(list != null)
            {
                if(clear)
                    friends.clear();
                // With showFiltered, the adapter is rebound to filteredFriends first and the
                // merged rows are not shown. Otherwise the adapter over friends is notified at the
                // end.
                if(showFiltered)
                    refreshFriendAdapter();
                try
                {
                    // Incoming users already held are removed from list by user id, which changes
                    // the caller's list in place. Example: friends A, B and list B, C give
                    // duplicateIds [B] and list [C], so friends becomes A, B, C.
                    if(friends.size() > 0)
                    {
                        List duplicateIds = new ArrayList();
                        for(int i = 0; i < list.size(); i++)
                        {
                            for(int j = 0; j < friends.size(); j++)
                            {
                                if(((UserProfile)list.get(i)).getUserId().equals(((UserProfile)friends.get(j)).getUserId()))
                                {
                                    duplicateIds.add(((UserProfile)list.get(i)).getUserId());
                                    break;
                                }
                            }
                        }

                        if(duplicateIds.size() > 0)
                        {
                            for(int i = 0; i < duplicateIds.size(); i++)
                            {
                                for(int j = 0; j < list.size(); j++)
                                {
                                    if(((String)duplicateIds.get(i)).equals(((UserProfile)list.get(j)).getUserId()))
                                        list.remove(j);
                                }
                            }
                        }
                        friends.addAll(list);
                    } else
                    {
                        friends.addAll(list);
                    }
                    // Marks with status 1 each held profile whose id is in selectedUsers,
                    // including rows from this page, so they show as picked.
                    if(selectedUsers != null && selectedUsers.size() > 0)
                    {
                        for(int i = 0; i < selectedUsers.size(); i++)
                        {
                            for(int j = 0; j < friends.size(); j++)
                            {
                                if(((UserInfo)selectedUsers.get(i)).getUserId().equals(((UserProfile)friends.get(j)).getUserId()))
                                {
                                    ((UserProfile)friends.get(j)).setStatus(1);
                                    break;
                                }
                            }
                        }
                    }
                }
                catch(Exception exception)
                {
                    // A failure while merging or marking is only printed; the notification below
                    // still runs.
                    exception.printStackTrace();
                }
                if(!showFiltered)
                    adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Acts only when friends is empty: it shows the empty view and hides the list. A blank keyword
     * gets a fixed message; otherwise the search_contact_no_friends string is formatted with the
     * keyword.
     */
    final void showNoFriendTip(String s)
    {
        if(friends != null && friends.size() <= 0)
        {
            noFriendView.setVisibility(0);
            TextView textview = (TextView)noFriendView.findViewById(R.id.contact_no_find_friend_tv);
            if(TextUtils.isEmpty(s))
                textview.setText("\u6ca1\u6709\u627e\u5230\u597d\u53cb");
            else
                textview.setText(String.format(getString(R.string.search_contact_no_friends), s));
            fansListView.setVisibility(8);
        }
    }

    /**
     * Loads the next page for the current search text and shows the loading footer. requesting
     * stays true until cleared elsewhere, as SearchClickListener does, so repeated scroll triggers
     * start only one load.
     */
    final void loadMore()
    {
        if(!requesting)
        {
            requesting = true;
            setMoreState(1);
            page++;
            requestFriends(searchEdit.getText().toString(), false, false);
        }
    }

    /**
     * Drops the filter and binds a new adapter over the full friends list, hiding the empty view.
     */
    final void showAllFriends()
    {
        filteredFriends.clear();
        fansListView.setVisibility(0);
        noFriendView.setVisibility(8);
        adapter = new FansFollowAdapter(this, friends, "4", true);
        fansListView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.c_user_a_myself_fans);
        // Earlier picks arrive under the same key that finishWithResult writes, so a reopened
        // picker starts with them.
        List list = (List)getIntent().getSerializableExtra("atUserInfos");
        if(list != null)
            selectedUsers.addAll(list);
        groupId = getIntent().getStringExtra("group_id");
        fansListView = (ListView)findViewById(R.id.contactlist_listview);
        loadingView = findViewById(R.id.loading_view);
        searchBar = findViewById(R.id.comm_search_bar_linear);
        searchEdit = (EditText)findViewById(R.id.comm_search_edt);
        fansListView.setOnItemClickListener(onItemClickListener);
        searchEdit.addTextChangedListener(searchWatcher);
        noFriendView = findViewById(R.id.contact_no_friend_view);
        titleText = (TextView)findViewById(R.id.comm_tops_text);
        backImage = (ImageView)findViewById(R.id.comm_img_change_view);
        backImage.setImageResource(R.drawable.comm_back);
        title = getString(R.string.search_myself_fans_titile);
        titleText.setText(title);
        searchButton = (ImageButton)findViewById(R.id.comm_sure_search_btn);
        // The footer is hidden (state 3) before it is added, so it appears only when setMoreState
        // shows it.
        moreDataView = getLayoutInflater().inflate(R.layout.more_data, null);
        setMoreState(3);
        fansListView.addFooterView(moreDataView);
        findViewById(R.id.comm_right_top_text).setVisibility(8);
        findViewById(R.id.comm_right_btn_sure).setVisibility(8);
        findViewById(R.id.comm_right_linear_ok).setVisibility(0);
        findViewById(R.id.comm_right_linear_ok).setClickable(false);
        findViewById(R.id.comm_right_linear_ok).setOnClickListener(new ConfirmAtListener(this));
        findViewById(R.id.comm_back_relat).setOnClickListener(new CancelAtListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this));
        // Image loading pauses during scroll and fling, and scroll events are passed on to
        // AtFansScrollListener.
        PauseOnScrollListener c1 = new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new AtFansScrollListener(this));
        fansListView.setOnScrollListener(c1);
        searchEdit.setOnFocusChangeListener(new AtFansFocusListener(this));
        // Both lists must exist before loadLocalFriends, which fills friends and starts the first
        // server request.
        friends = new ArrayList();
        filteredFriends = new ArrayList();
        loadLocalFriends();
        // Runs after selectedUsers is filled from the intent, so the head slots show the passed-in
        // picks.
        initHeadViews();
        adapter = new FansFollowAdapter(this, friends, "4", true);
        fansListView.setAdapter(adapter);
        // Listens for group dismiss and blacklist broadcasts for this group id; onDestroy
        // unregisters the listener.
        groupBroadcast = c_group_broadcast.register(this, (new String[] {
            "com.oblalio.group.weme_receiver_action_group_dismiss", "com.oblalio.group.weme_receiver_action_group_blacklist"
        }), this, groupId);
    }

    /**
     * Groups the five slots into parallel arrays, so headImages[j], deleteImages[j] and
     * headLayouts[j] belong to the same slot j.
     */
    private void initHeadViews()
    {
        headLayout1 = (RelativeLayout)findViewById(R.id.head_img_layout1);
        headLayout2 = (RelativeLayout)findViewById(R.id.head_img_layout2);
        headLayout3 = (RelativeLayout)findViewById(R.id.head_img_layout3);
        headLayout4 = (RelativeLayout)findViewById(R.id.head_img_layout4);
        headLayout5 = (RelativeLayout)findViewById(R.id.head_img_layout5);
        headImage1 = (ImageView)findViewById(R.id.at_head_img1);
        headImage2 = (ImageView)findViewById(R.id.at_head_img2);
        headImage3 = (ImageView)findViewById(R.id.at_head_img3);
        headImage4 = (ImageView)findViewById(R.id.at_head_img4);
        headImage5 = (ImageView)findViewById(R.id.at_head_img5);
        deleteImage1 = (ImageView)findViewById(R.id.at_delete_img1);
        deleteImage2 = (ImageView)findViewById(R.id.at_delete_img2);
        deleteImage3 = (ImageView)findViewById(R.id.at_delete_img3);
        deleteImage4 = (ImageView)findViewById(R.id.at_delete_img4);
        deleteImage5 = (ImageView)findViewById(R.id.at_delete_img5);
        // Avatars show the default head while loading, for an empty URL and on failure. They are
        // cached in memory and on disk, decoded as RGB_565 and drawn with rounded corners of
        // radius 5.
        displayOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.comm_default_head).showImageForEmptyUri(R.drawable.comm_default_head).showImageOnFail(R.drawable.comm_default_head).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheOnDisk(true).cacheInMemory(true).bitmapConfig(android.graphics.Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(5)).build();
        headImages = (new ImageView[] {
            headImage1, headImage2, headImage3, headImage4, headImage5
        });
        deleteImages = (new ImageView[] {
            deleteImage1, deleteImage2, deleteImage3, deleteImage4, deleteImage5
        });
        headLayouts = (new RelativeLayout[] {
            headLayout1, headLayout2, headLayout3, headLayout4, headLayout5
        });
        // One listener serves all five slots.
        headClickListener = new AtFansSelectClickListener(this);
        RelativeLayout arelativelayout[] = headLayouts;
        int j = arelativelayout.length;
        for(int i = 0; i < j; i++)
        {
            RelativeLayout relativelayout = arelativelayout[i];
            relativelayout.setOnClickListener(headClickListener);
        }

        updateConfirmBackground();
        refreshHeads();
    }

    /**
     * Resets every slot to the empty placeholder, then fills slot j with entry j of selectedUsers.
     * For example, two picks fill slots 0 and 1 and leave slots 2 to 4 empty.
     */
    private void refreshHeads()
    {
        for(int i = 0; i < 5; i++)
            showHead(null, headImages[i], deleteImages[i]);

        if(selectedUsers != null && selectedUsers.size() > 0)
        {
            int j = 0;
            for(Iterator iterator = selectedUsers.iterator(); iterator.hasNext(); j++)
            {
                UserInfo userinfo = (UserInfo)iterator.next();
                showHead(userinfo, headImages[j], deleteImages[j]);
            }

        }
        updateConfirmBackground();
    }

    /**
     * The confirm area is highlighted only while at least one user is picked.
     */
    private void updateConfirmBackground()
    {
        if(selectedUsers != null && selectedUsers.size() > 0)
            findViewById(R.id.comm_right_linear_ok).setBackgroundResource(R.drawable.comm_right_btn_yellow_bg);
        else
            findViewById(R.id.comm_right_linear_ok).setBackgroundResource(R.drawable.actionbar_item_background);
    }

    /**
     * Shows the friend list cached in preferences right away and marks the passed-in picks with
     * status 1. The loading view is hidden if anything was loaded, and page 1 is then requested
     * with an empty keyword in every case.
     */
    private void loadLocalFriends()
    {
        String s = PreferenceUtils.getString2(this, "my_friend_people_list_json_str");
        if(s != null && !"".equals(s))
        {
            List list = FriendListLoader.parseFriendList(s);
            if(selectedUsers != null && selectedUsers.size() > 0 && list != null && list.size() > 0)
                for(int i = 0; i < selectedUsers.size(); i++)
                {
                    for(int k = 0; k < list.size(); k++)
                    {
                        if(!((UserInfo)selectedUsers.get(i)).getUserId().equals(((UserProfile)list.get(k)).getUserId()))
                            continue;
                        ((UserProfile)list.get(k)).setStatus(1);
                        break;
                    }

                }

            friends.addAll(list);
        }
        if(friends != null && friends.size() > 0)
            loadingView.setVisibility(8);
        requestFriends("", true, false);
    }

    /**
     * Toggles the picked state of the friend whose user id is s, or only unpicks it when flag is
     * true; i is that user's index in selectedUsers, or -1 to find it by id. An empty id is
     * ignored.
     */
    public final void toggleSelect(String s, int i, boolean flag)
    {
        boolean flag1;
        if(TextUtils.isEmpty(s))
            return;
        if(friends != null && friends.size() > 0)
        {
            for(int j = 0; j < friends.size(); j++)
            {
                if(!((UserProfile)friends.get(j)).getUserId().equals(s))
                    continue;
                // Status is changed on the friend and, through setFriendState, on its filtered
                // entry as well.
                if(flag)
                {
                    ((UserProfile)friends.get(j)).setStatus(0);
                    setFriendState(s, 0);
                } else
                if(((UserProfile)friends.get(j)).getStatus() == 0)
                {
                    setFriendState(s, 1);
                    ((UserProfile)friends.get(j)).setStatus(1);
                } else
                {
                    setFriendState(s, 0);
                    ((UserProfile)friends.get(j)).setStatus(0);
                }
                if(flag)
                    break;
                flag1 = true;
                // Removal or addition is decided by membership in selectedUsers, not by the status
                // just set; a user not yet picked is added as a new UserInfo copy.
                for(int k = 0; k < selectedUsers.size(); k++)
                    if(((UserProfile)friends.get(j)).getUserId().equals(((UserInfo)selectedUsers.get(k)).getUserId()))
                    {
                        flag1 = false;
                        selectedUsers.remove(k);
                        refreshHeads();
                        break;
                    }

                if(flag1)
                {
                    UserProfile userprofile = (UserProfile)friends.get(j);
                    UserInfo userinfo = new UserInfo();
                    UserProfile.copyToUserInfo(userinfo, userprofile);
                    selectedUsers.add(userinfo);
                    refreshHeads();
                    refreshHeads();
                }
                break;
            }

        }
        // Unpick-only path, which runs whether or not the id was found in friends: with i == -1
        // the user is searched for by id, otherwise i is used as the index directly.
        if(flag)
        {
            if(i == -1)
            {
                for(int l = 0; l < selectedUsers.size(); l++)
                {
                    if(((UserInfo)selectedUsers.get(l)).getUserId().equals(s))
                    {
                        selectedUsers.remove(l);
                        refreshHeads();
                        break;
                    }
                }
            } else
            {
                selectedUsers.remove(i);
                refreshHeads();
            }
        }
        // Redraws the rows so their picked state matches; skipped when the adapter has no rows.
        if(adapter != null && adapter.getCount() > 0)
            adapter.notifyDataSetChanged();
    }

    /**
     * Sets the status on the first filteredFriends entry with id s; does nothing when the filter
     * result is empty.
     */
    private void setFriendState(String s, int i)
    {
        if(filteredFriends != null && filteredFriends.size() > 0)
        {
            for(int j = 0; j < filteredFriends.size(); j++)
            {
                if(!((UserProfile)filteredFriends.get(j)).getUserId().equals(s))
                    continue;
                ((UserProfile)filteredFriends.get(j)).setStatus(i);
                break;
            }

        }
    }

    /**
     * A null user empties the slot with the placeholder image and hides its delete badge.
     * Otherwise the badge is shown and the avatar loads with a fade-in.
     */
    private void showHead(UserInfo userinfo, ImageView imageview, ImageView imageview1)
    {
        if(userinfo != null)
        {
            imageview1.setVisibility(0);
            ImageLoader.getInstance().displayImage(userinfo.getAvatarUrl(), imageview, displayOptions, new FadeInImageListener());
        } else
        {
            imageview.setImageResource(R.drawable.at_member_null);
            imageview1.setVisibility(8);
        }
    }

    /**
     * After this call the adapter field refers to the filtered list, until showAllFriends rebinds
     * it to friends.
     */
    final void refreshFriendAdapter()
    {
        adapter = new FansFollowAdapter(this, filteredFriends, "4", true);
        fansListView.setAdapter(adapter);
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
        // Hides the keyboard for the search field and releases the broadcast registration made in
        // onCreate.
        DeviceUtils.hideSoftInput(getApplicationContext(), searchEdit);
        c_group_broadcast.unregister(this, groupBroadcast);
    }

    @Override
    public void onBackPressed()
    {
        // Sets result 0 with the current picks before the default back handling runs.
        finishWithResult(0);
        super.onBackPressed();
    }

    /**
     * Returns the picks under "atUserInfos" with the given code (-1 from confirm, 0 from cancel or
     * back), then finishes with the exit animation. selectedUsers is an ArrayList, so the cast to
     * Serializable holds.
     */
    public final void finishWithResult(int i)
    {
        Intent intent = new Intent();
        intent.putExtra("atUserInfos", (Serializable)selectedUsers);
        setResult(i, intent);
        UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }

    /**
     * Footer states: 1 shows the loading text and spinner; 2 hides them and shows the bottom logo
     * on white; any other value hides the footer.
     */
    final void setMoreState(int i)
    {
        if(i == 1)
        {
            moreDataView.setVisibility(0);
            moreDataView.findViewById(R.id.iggl_vi_bottom_linear).setVisibility(8);
            ((TextView)moreDataView.findViewById(R.id.more_data_tv)).setVisibility(0);
            ((TextView)moreDataView.findViewById(R.id.more_data_tv)).setText(R.string.more_loading);
            moreDataView.findViewById(R.id.more_data_progress).setVisibility(0);
        } else
        if(i == 2)
        {
            moreDataView.setVisibility(0);
            ((ImageView)moreDataView.findViewById(R.id.iggl_iv_bottom)).setImageResource(R.drawable.white_logo_ties_light_buottom);
            moreDataView.findViewById(R.id.iggl_vi_bottom_linear).setBackgroundColor(getResources().getColor(R.color.white));
            moreDataView.findViewById(R.id.iggl_vi_bottom_linear).setVisibility(0);
            ((TextView)moreDataView.findViewById(R.id.more_data_tv)).setVisibility(8);
            moreDataView.findViewById(R.id.more_data_progress).setVisibility(8);
        } else
        {
            moreDataView.setVisibility(8);
        }
    }

    /**
     * Posts a request for one page of friends, sending the user id, page, pageSize as the limit,
     * and s as the keyword. The loading view appears only while nothing is listed. The callback
     * receives the flags in swapped order, as (s, flag1, flag).
     */
    public final void requestFriends(String s, boolean flag, boolean flag1)
    {
        HashMap hashmap = new HashMap();
        hashmap.put("userid", LoginUtil.getUserId(this));
        hashmap.put("page", Integer.valueOf(page));
        hashmap.put("limit", Integer.valueOf(pageSize));
        hashmap.put("keyword", s);
        if(friends != null && friends.size() <= 0)
            loadingView.setVisibility(0);
        RequestHelper.postWithParams(DispatchUrls.command108.intValue(), hashmap, new AtFansRequestCallback(this, s, flag1, flag));
    }
}
