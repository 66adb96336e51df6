/*
 * Activity for choosing up to five group members to @-mention. It first shows a cached
 * recent-contacts list, refreshes that list from the network, and, unless the message id is "0",
 * pages in the topic's participants below it. A header row opens the fans picker. The selection
 * lives in selectedUsers, which is shared with the adapter and the listeners in the same package,
 * and is mirrored in five head-image slots. The back, confirm and fans-picker exits all go through
 * finishWithResult, which returns selectedUsers as atUserInfos.
 */
package com.oblalio.group.at;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.oblalio.group.activity.c_comm_activity_base;
import com.oblalio.group.activity.chat.FadeInImageListener;
import com.oblalio.group.adapter.GroupMemberAtAdapter;
import com.oblalio.group.adapter.GroupSelectListener;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class c_at_members_list extends c_comm_activity_base {

	/**
	 * Set to this in onCreate. The listeners use it as the context for toasts.
	 */
	Activity activity;
	
	private String userId;
	String groupId;
	private String messageId;// 帖子id
	
	private TextView titleView;
    private LinearLayout fansLayout;
	/**
	 * Load-more footer. MembersScrollListener pages only while the footer is GONE, so its
	 * visibility also acts as a paging guard.
	 */
	View footerView;
	/**
	 * True when the recent-people cache held any JSON. It decides the needLoading flag of the
	 * first topic request.
	 */
	private boolean hasRecentCache = false;
	ListView             memberListView;
	GroupMemberAtAdapter memberAdapter;
	private DisplayImageOptions displayOptions;

	/**
	 * Incremented before each topic request, so the first page requested is 1.
	 */
	private int pageIndex = 0;
	List recentPeople = new ArrayList();

	List topicPeople = new ArrayList();
	
	private c_group_broadcast broadcastReceiver;
	
	/**
	 * True while a topic page is in flight and after the last page has arrived.
	 * MembersScrollListener does nothing while it is set.
	 */
	boolean loading;
	/**
	 * Ordered selection: entry i is shown in head slot i, so it must hold at most five users.
	 * onCreate and onActivityResult replace the list object with the one carried by an intent.
	 */
	List    selectedUsers = new ArrayList();
	private RelativeLayout headLayout1,headLayout2,headLayout3, headLayout4,headLayout5;
	private ImageView headImage1, headImage2,headImage3, headImage4,headImage5;
    private ImageView deleteImage1,deleteImage2,deleteImage3,deleteImage4,deleteImage5;

    /**
     * Index-aligned with headImages, deleteImages and selectedUsers. The remove listener maps a
     * clicked layout back to a user by this index.
     */
    RelativeLayout[]      headLayouts;
    private ImageView[]   headImages;
    private ImageView[]   deleteImages;
    private GroupSelectListener selectListener;
    private View.OnClickListener itemClickListener;

    // 供同包的监听器调用私有方法
    static void loadMoreTopicMembers(c_at_members_list membersList) {
        // Always asks for the next page without the loading indicator, so the footer spinner is
        // shown instead.
        membersList.loadTopicMembers(false);
    }

    static void updateFooterState(c_at_members_list membersList, int state) {
        membersList.setFooterState(state);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_at_recently_people_list);

		activity = this;

		// When extras exist, selectedUsers becomes the atUserInfos extra, which is null if the
		// caller passed none. refreshHeadImages tolerates null.
		if (getIntent().getExtras() != null) {
			groupId = getIntent().getStringExtra("group_id");
			messageId = getIntent().getStringExtra("message_id");
            selectedUsers = (List)getIntent().getSerializableExtra("atUserInfos");
		}
		// finishWithAnimation does not return from onCreate, so the setup below also runs with an
		// empty groupId.
		if (TextUtils.isEmpty(groupId)) {
			UiHelper.showToast(activity,
					getString(R.string.group_member_error_id_null));
			UiHelper.finishWithAnimation(activity,
					R.anim.activity_finish_enter, R.anim.activity_finish_exit);
		}

		memberListView = (ListView) findViewById(R.id.group_member_list);
		titleView = (TextView) findViewById(R.id.titile_name);

        headLayout1 = (RelativeLayout) findViewById(R.id.head_img_layout1);
		headLayout2 = (RelativeLayout) findViewById(R.id.head_img_layout2);
		headLayout3 = (RelativeLayout) findViewById(R.id.head_img_layout3);
        headLayout4 = (RelativeLayout) findViewById(R.id.head_img_layout4);
        headLayout5 = (RelativeLayout) findViewById(R.id.head_img_layout5);
        headImage1 = (ImageView) findViewById(R.id.at_head_img1);
		headImage2 = (ImageView) findViewById(R.id.at_head_img2);
		headImage3 = (ImageView) findViewById(R.id.at_head_img3);
		headImage4 = (ImageView) findViewById(R.id.at_head_img4);
		headImage5 = (ImageView) findViewById(R.id.at_head_img5);
        deleteImage1 = (ImageView) findViewById(R.id.at_delete_img1);
		deleteImage2 = (ImageView) findViewById(R.id.at_delete_img2);
		deleteImage3 = (ImageView) findViewById(R.id.at_delete_img3);
		deleteImage4 = (ImageView) findViewById(R.id.at_delete_img4);
		deleteImage5 = (ImageView) findViewById(R.id.at_delete_img5);

		ImageView backImage = (ImageView) findViewById(R.id.back_img);
		backImage.setImageResource(R.drawable.comm_back);

		// The footer is hidden before it is added, so it appears only once a topic load sets state
		// 1 or 2.
		footerView = getLayoutInflater().inflate(R.layout.more_data, null);
		((ImageView) footerView.findViewById(R.id.iggl_iv_bottom)).setImageResource(R.drawable.white_logo_ties_light_buottom);
		// 隐藏加载更多
		setFooterState(3);
		memberListView.addFooterView(footerView);

		findViewById(R.id.back_layout).setOnClickListener(new MembersBackClickListener(this));
        findViewById(R.id.comm_right_linear_sure).setOnClickListener(new MembersConfirmClickListener(this));
        selectListener = new MembersSelectListener(this);
		// 加载更多
		if (!"0".equals(messageId)) {
			memberListView.setOnScrollListener(new MembersScrollListener(this));
		}
        itemClickListener = new MembersRemoveClickListener(this);

		// The cached JSON is parsed first so recent people can be shown before the network reply
		// arrives.
		String json = PreferenceUtils.getString2(activity, "recently_people");
		recentPeople = GroupServices.getGroupQuery().parseUserList(json, true);
		hasRecentCache = !TextUtils.isEmpty(json);

		// Without a network, only the cached list is shown.
		if (DeviceUtils.isNetworkAvailable(getApplicationContext())) {
			GroupServices.getGroupService().loadRecentPeople(activity, userId, groupId,
					new RecentPeopleCallback(this));
		}

		if (!"0".equals(messageId)) {
			// The service's loading indicator is requested only when there was no cached recent
			// list to show meanwhile.
			loadTopicMembers(!hasRecentCache);
		}

        // Avatars are rounded, stored as RGB_565 and cached in memory and on disk. The default
        // head is used while loading and for empty or failed URLs.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.comm_default_head)
                .showImageForEmptyUri(R.drawable.comm_default_head).showImageOnFail(R.drawable.comm_default_head)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheOnDisk(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(5))
                .build();

        // These arrays must exist before refreshHeadImages runs at the end of onCreate, because it
        // indexes them.
        headImages = new ImageView[]{headImage1,headImage2,headImage3,headImage4,headImage5};
        deleteImages = new ImageView[]{deleteImage1,deleteImage2,deleteImage3,deleteImage4,deleteImage5};
        headLayouts = new RelativeLayout[]{headLayout1,headLayout2,headLayout3, headLayout4, headLayout5};
        // All five slots share one remove listener, which finds the tapped slot by comparing views
        // in headLayouts.
        for(RelativeLayout layout:headLayouts){
            layout.setOnClickListener(itemClickListener);
        }

        String[] intentFilters = new String[]{
                "com.oblalio.group.weme_receiver_action_group_dismiss",
                "com.oblalio.group.weme_receiver_action_group_blacklist"
        };
        // The adapter receives the current selectedUsers list and reports checks through
        // selectListener.
        memberAdapter = new GroupMemberAtAdapter(activity, selectedUsers, selectListener);
        memberAdapter.setMembers(recentPeople);
        // Listens for the dismiss and blacklist broadcasts for this groupId. The receiver is
        // unregistered in onDestroy.
        broadcastReceiver = c_group_broadcast.register(activity, intentFilters, activity, groupId);

		userId = LoginUtil.getUserId(activity);

		titleView.setText("选择要@的人");
		/**设置头部@好友布局*/
		ListView listView = memberListView;
		// Header row that opens the fans picker. On older Android versions a header must be added
		// before setAdapter, so this order matters.
		View headView = getLayoutInflater().inflate(R.layout.at_friends_layout, null);

        TextView friendsView = ((TextView) headView.findViewById(R.id.at_friends_textV));
        friendsView.setText("@我的好友");
        fansLayout = (LinearLayout) headView.findViewById(R.id.at_fans_layout);
        fansLayout.setOnClickListener(new MembersFansClickListener(this));

		listView.addHeaderView(headView);
		memberListView.setAdapter(memberAdapter);


        refreshHeadImages();

	}

	@Override
	protected void onDestroy() {
		c_group_broadcast.unregister(activity, broadcastReceiver);
		super.onDestroy();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. RESULT_OK means the selection was confirmed in the fans
        // picker, so that selection becomes this activity's result and this picker closes too.
        // RESULT_CANCELED with data carries the fans picker's edited selection, which is redrawn
        // here and pushed to the adapter.
        if(resultCode == Activity.RESULT_OK){
            if(data != null){
                selectedUsers = (List)data.getSerializableExtra("atUserInfos");
            }
            finishWithResult(Activity.RESULT_OK);
        }else if(resultCode == Activity.RESULT_CANCELED){
            if(data != null) {
                selectedUsers = (List)data.getSerializableExtra("atUserInfos");
                refreshHeadImages();
                memberAdapter.setSelectedIds(selectedUsers);
                memberAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult(Activity.RESULT_CANCELED);
    }

    /**
     * Clears all five slots, then fills slot i with the i-th selected user. For example, two users
     * fill slots 0 and 1 and leave slots 2 to 4 empty. More than five entries would run past the
     * arrays. The send button is yellow only while at least one user is selected.
     */
    final void refreshHeadImages(){
        for(int i=0;i<5;i++){
            showHeadItem(null, headImages[i], deleteImages[i]);
        }
        if(selectedUsers != null && selectedUsers.size() > 0){
        	int pos = 0;
            for(Iterator iterator = selectedUsers.iterator(); iterator.hasNext();){
                UserInfo userInfo = (UserInfo) iterator.next();
                showHeadItem(userInfo, headImages[pos], deleteImages[pos]);
				pos++;
            }
            findViewById(R.id.trends_botton_send_btn).setBackgroundResource(R.drawable.comm_right_btn_yellow_bg);
        }else{
            findViewById(R.id.trends_botton_send_btn).setBackgroundResource(R.color.transparent);
        }
    }

    /**
     * A null user shows the empty placeholder and hides the delete mark. Otherwise the avatar
     * loads asynchronously with a fade-in.
     */
    private void showHeadItem(UserInfo userInfo, ImageView headImage, ImageView deleteImage){
        if(userInfo != null){
            deleteImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(userInfo.getAvatarUrl(), headImage, displayOptions,
                    new FadeInImageListener());
        }else{
            headImage.setImageResource(R.drawable.at_member_null);
            deleteImage.setVisibility(View.GONE);
        }
    }

	/**
	 * Returns at once for a null or "0" messageId. Without a network only a toast is shown, and
	 * pageIndex and loading stay unchanged. When needLoading is false, the footer spinner shows
	 * progress instead.
	 */
	private void loadTopicMembers(boolean needLoading) {
		if (messageId == null || messageId.equals("0"))
			return;

		if (!DeviceUtils.isNetworkAvailable(getApplicationContext())) {
			UiHelper.showToast(getApplicationContext(),
					"网络连接失败，请查看网络连接");
		} else {
			loading = true;
			pageIndex++;
			if (!needLoading)
				setFooterState(1);
			GroupServices.getGroupService().loadTopicPeople(activity, userId, groupId,
                    messageId, pageIndex, needLoading,
					new TopicPeopleCallback(this));
		}
	}

	/**
	 * State 1 shows the spinner and the loading text. State 2 shows the white bottom band with no
	 * text or spinner, as used after the last page. State 3 hides the whole footer. Any other
	 * value changes nothing.
	 */
	private void setFooterState(int state) {
		if (state == 1) {
			footerView.setVisibility(View.VISIBLE);
			footerView.findViewById(R.id.iggl_vi_bottom_linear).setVisibility(
					View.GONE);
			((TextView) footerView.findViewById(R.id.more_data_tv))
					.setVisibility(View.VISIBLE);
			((TextView) footerView.findViewById(R.id.more_data_tv))
					.setText(R.string.more_loading);
			footerView.findViewById(R.id.more_data_progress).setVisibility(
					View.VISIBLE);
		} else if (state == 2) {
			footerView.setVisibility(View.VISIBLE);
			footerView.findViewById(R.id.iggl_vi_bottom_linear)
					.setBackgroundColor(getResources().getColor(R.color.white));
			footerView.findViewById(R.id.iggl_vi_bottom_linear).setVisibility(
					View.VISIBLE);
            ((TextView) footerView.findViewById(R.id.more_data_tv)).setVisibility(View.GONE);
			footerView.findViewById(R.id.more_data_progress).setVisibility(
					View.GONE);
		} else if (state == 3) {
			footerView.setVisibility(View.GONE);
		}
	}

	/**
	 * Back, back press, confirm and a confirmed fans picker all end here, so the caller receives
	 * atUserInfos even on cancel.
	 */
	final void finishWithResult(int resultCode) {
		Intent intent = new Intent();
        intent.putExtra("atUserInfos", (Serializable) selectedUsers);
		setResult(resultCode, intent);
		UiHelper.finishWithAnimation(activity, R.anim.activity_finish_enter,
				R.anim.activity_finish_exit);
	}
}
