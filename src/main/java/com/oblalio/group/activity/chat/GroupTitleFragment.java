/*
 * Title bar of the group chat window. onActivityCreated binds the views, installs the click
 * listeners, reads its arguments and registers for EventBus and the elite-ties broadcast, and
 * onDestroy undoes both registrations. The group is owned by the host activity; refreshTitle and
 * getCurrentGroup read it from there each time, so code that replaces it must call refreshTitle
 * afterwards. An edit flag of "0" shows the info and elite-ties controls, while no group or any
 * other flag shows only the join button. A first-join tip popup can appear after a delay, from
 * EventBus events, or after a join.
 */
package com.oblalio.group.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblalio.group.activity.c_group_info;
import com.oblalio.group.bean.NameHolder;
import com.oblalio.group.bean.VisibleFlag;
import com.oblalio.group.dao.EliteTiesDao;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.view.TipsPopupWindow;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.im.R;

import java.util.List;

public final class GroupTitleFragment extends Fragment {
	private RelativeLayout groupInfoLayout;
	private RelativeLayout backLayout;
	private ImageView groupInfoIcon;
	/**
	 * Package-visible so GroupRefreshReceiver can match broadcasts against it and
	 * GroupCreateCallback can post its count event.
	 */
	String groupId;
	/**
	 * Copy of the activity's group, reloaded by refreshTitle; EliteTiesClickListener reads its id
	 * directly.
	 */
	GroupDetail currentGroup;
	private String nId;
	/**
	 * Overwritten from the arguments, where addFragments passes the group's flag; only "0"
	 * schedules the delayed tip.
	 */
	private String groupFlag = "1";
	private RelativeLayout eliteTiesLayout;
	private RelativeLayout joinLayout;

	private ImageView elitePointImage;
	TipsPopupWindow tipPopup = null;

	/**
	 * Created with the fragment and registered in onActivityCreated; onDestroy wraps the
	 * unregister because unregisterReceiver throws for a receiver that is not registered.
	 */
	private BroadcastReceiver groupReceiver = new GroupRefreshReceiver(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// From here until onDestroy the two onEvent methods receive NameHolder and VisibleFlag
		// events.
		de.greenrobot.event.EventBus.getDefault().register(this);
		groupInfoLayout = (RelativeLayout) (getView().findViewById(R.id.group_info_layout));
		backLayout = (RelativeLayout) getView().findViewById(R.id.back_layout);
		groupInfoIcon = (ImageView) getView().findViewById(R.id.group_info_iv_layout);
		// The cast requires the host to be the group chat window; a group that has not loaded yet
		// leaves the title empty.
		this.currentGroup = ((c_fragment_activity_chat_window_group) getActivity()).getCurrentGroup();
		TextView nameTextview = (TextView) getView().findViewById(R.id.titile_name);
		String name = this.currentGroup == null ? "" : this.currentGroup.getTitle();
		nameTextview.setText(name);
		eliteTiesLayout = (RelativeLayout) getView().findViewById(R.id.group_elite_ties_relat);
		joinLayout = (RelativeLayout) getView().findViewById(R.id.message_titile_join_layout);
		elitePointImage = (ImageView) getView().findViewById(R.id.elite_ties_point_img);

		groupInfoLayout.setOnClickListener(new ComposePostClickListener(this));
		groupInfoLayout.setOnLongClickListener(new GroupInfoLongClickListener(this));
		backLayout.setOnClickListener(new BackClickListener(this));
		joinLayout.setOnClickListener(new JoinClickListener(this));
		eliteTiesLayout.setOnClickListener(new EliteTiesClickListener(this));

		// Without arguments groupId and nId stay null and groupFlag keeps "1", so no tip is
		// scheduled.
		if (getArguments() != null) {
			groupId = getArguments().getString("key_group_id");
			nId = getArguments().getString("n_id");
			groupFlag = getArguments().getString("group_flag");
		}
		if ("0".equals(groupFlag)) {
			if(GroupHelper.shouldShowAddGroupTip(getActivity())) {
				// new Handler() here is bound to the main looper, so showFirstTip runs on the UI
				// thread one second later.
				new Handler().postDelayed(new ShowFirstTipTask(this), 1000);
			}
		} 

		getActivity().registerReceiver(groupReceiver, new IntentFilter("com.oblalio.groupdefine_acitivty_broadcast_action_elite_ties_new"));
		refreshTitle();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.c_chat_window_fragment_head_titile, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			getActivity().unregisterReceiver(groupReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the group on every resume so a title changed meanwhile is shown; a null group
		// keeps the old text.
		GroupDetail group = ((c_fragment_activity_chat_window_group) getActivity()).getCurrentGroup();

		if (group != null) {
			TextView nameTextview = (TextView) getView().findViewById(R.id.titile_name);
			nameTextview.setText(group.getTitle());
		}
		refreshTitle();
		updateUnreadBadge();
	}

	public void updateUnreadBadge() {
		// Any positive count of ties for groupId shows the dot, zero hides it;
		// GroupRefreshReceiver also calls this when a matching broadcast arrives.
		int unreadCount = EliteTiesDao.countTies(getActivity(), groupId);
		if (unreadCount > 0) {
			this.elitePointImage.setVisibility(View.VISIBLE);
		} else {
			this.elitePointImage.setVisibility(View.GONE);
		}
	}

	public void refreshTitle() {
		// Always reloads from the activity first, so the field follows setCurrentGroup calls made
		// elsewhere.
		currentGroup = ((c_fragment_activity_chat_window_support) getActivity()).getCurrentGroup();
		if (currentGroup != null && currentGroup.getEditFlag().equals("0")) {
			groupInfoLayout.setVisibility(View.VISIBLE);
			// The elite-ties entry is made visible only for groups whose flag is "1".
			if("1".equals(currentGroup.getGroupFlag())) {
				eliteTiesLayout.setVisibility(View.VISIBLE);
			}
			joinLayout.setVisibility(View.GONE);
		} else {
			groupInfoLayout.setVisibility(View.GONE);
			eliteTiesLayout.setVisibility(View.GONE);
			joinLayout.setVisibility(View.VISIBLE);
		}
	}

	public boolean isEditableGroup() {
		GroupDetail group = getCurrentGroup();
		// Same rule as refreshTitle: editable only when a group exists and its edit flag is "0".
		if (group == null || !group.getEditFlag().equals("0")) {
			return false;
		}
		return true;
	}

	public GroupDetail getCurrentGroup() {
		return ((c_fragment_activity_chat_window_group) getActivity()).getCurrentGroup();
	}

	public void joinGroup(GroupDetail group) {
		String currentUserId = LoginUtil.getUserId(getActivity());
		// On success the callback saves the joined group and refreshes this title bar.
		c_group_info.showJoinGroupDialog(getActivity(), groupId, group.getGroupFlag(), new GroupCreateCallback(this, currentUserId));
	}


	public void onEvent(NameHolder status) {
		// Only a NameHolder whose name is "ok" refreshes the title and may show the tip.
		if(status != null && status.getName().equals("ok")){
			refreshTitle();
			if (GroupHelper.shouldShowAddGroupTip(getActivity())) {
				showFirstTip();
			}
		}
	}

	/**
	 * Posted by GroupCreateCallback after a join while the tip is still due.
	 */
	public void onEvent(VisibleFlag flag) {
		showFirstTip();
	}

	public void showFirstTip() {
		boolean showTips = false;
		if (GroupHelper.shouldShowAddGroupTip(getActivity())) {
			// Queries the user's locally stored groups with these filters; a null result, an empty
			// list or a single group makes the tip due, while two or more groups do not.
			List<?> localG = GroupServices.getGroupDao().queryGroups(getActivity(), (SQLiteDatabase) null, LoginUtil.getUserId(getActivity()), "1", (String) null, "0", " order by group_current_total_number desc");
			if ((localG == null) || (localG.size() <= 1)) {
				showTips = true;
			}
			// The preference is written whenever the check passes, whether or not the popup then
			// appears.
			PreferenceUtils.putString(getActivity(), "user_add_group_frist_show", "ok" + LoginUtil.getUserId(getActivity()));
		}
		if (showTips) {
			TipsPopupWindow tipsWindow = new TipsPopupWindow(getActivity());
			tipsWindow.setTipsText(getActivity().getResources().getString(R.string.user_group_frist_show));
			// The popup drops below the info icon; x is converted from 125 dp by
			// DeviceUtils.dip2px and negated, while y stays a raw 25 pixels.
			int x = -DeviceUtils.dip2px(getActivity(), 125.0F);
			int y = 25;
			tipsWindow.showAsDropDown(this.groupInfoIcon, x, y);
		}
	}

	/**
	 * Editable groups open the input activity with the group id, nId and the caller's class name
	 * as come_from; others get the join dialog.
	 */
	public void openChat() {
		if (isEditableGroup()) {
			Intent intent = new Intent(getActivity(), c_fragment_activity_input.class);
			intent.putExtra("key_group_id", groupId);
			intent.putExtra("n_id", nId);
			intent.putExtra("come_from", getActivity().getClass().getName());
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
		} else {
			joinGroup(getCurrentGroup());
		}
	}

	/**
	 * Same flow as openChat but adds data open_photo_gallery and vibrates after starting the
	 * activity.
	 */
	public void openGallery() {
		if (isEditableGroup()) {
			Intent intent = new Intent(getActivity(), c_fragment_activity_input.class);
			intent.putExtra("key_group_id", this.groupId);
			intent.putExtra("n_id", nId);
			intent.putExtra("data", "open_photo_gallery");
			intent.putExtra("come_from", getActivity().getClass().getName());
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
			DeviceUtils.vibrate(getActivity(), 100, 200);
		} else {
			joinGroup(getCurrentGroup());
		}
	}
}
