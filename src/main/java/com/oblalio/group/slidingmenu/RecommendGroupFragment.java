/*
 * Lists recommended groups. On activity creation, it shows locally stored groups of type "3" after
 * filtering, then requests a fresh list from the server. Both the server result and group-update
 * broadcasts enter through onGroupUpdate: the server result replaces the whole list, and a
 * broadcast edits one entry by id. The receiver is unregistered in onDestroy, and any earlier
 * receiver is unregistered before a new one is registered.
 */
package com.oblalio.group.slidingmenu;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.oblalio.group.adapter.FeaturedGroupAdapter;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.GroupUpdateType;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.LogUtil;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;

import java.util.ArrayList;
import java.util.List;

public final class RecommendGroupFragment extends Fragment implements GroupUpdateListener {
	private FeaturedGroupAdapter adapter;
	private ListView groupListView;
	private String currentUserId;
	private View rootView;
	/**
	 * The adapter holds this same instance; onGroupUpdate changes it in place so that
	 * notifyDataSetChanged shows the changes.
	 */
	List recommendGroups;
	Activity activity;
	private c_group_broadcast broadcastReceiver;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.home_listview, null);
		return rootView;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// A recreated view must not leave the receiver from the previous view registered.
		if (broadcastReceiver != null) {
			c_group_broadcast.unregister(activity, broadcastReceiver);
			broadcastReceiver = null;
		}

		// Kept as a field so that RecommendGroupsCallback and onDestroy can use it.
		activity = getActivity();
		currentUserId = LoginUtil.getUserId(activity);

		groupListView = (ListView) rootView.findViewById(R.id.home_group_list);

		recommendGroups = GroupServices.getGroupDao().queryGroupsByType(activity, currentUserId, "3");
		// The filtered result replaces the queried list before the adapter is built from it.
		recommendGroups = GroupServices.getGroupQuery().filterGroups(recommendGroups);
		adapter = new FeaturedGroupAdapter(activity, recommendGroups);
		groupListView.setAdapter(adapter);
		groupListView.setOnItemClickListener(new RecommendGroupItemClickListener(this));

		// The result arrives through RecommendGroupsCallback as a GROUP_UPDATE_ALL call to
		// onGroupUpdate.
		GroupServices.getGroupService().fetchRecommendGroups(activity, currentUserId, new RecommendGroupsCallback(this));

		broadcastReceiver = c_group_broadcast.register(activity, new String[] { "com.oblalio.group.weme_receiver_action_group_update" }, this);
	}

	@Override
	public final void onDestroy() {
		c_group_broadcast.unregister(activity, broadcastReceiver);
		super.onDestroy();
	}

	/**
	 * synchronized because both the server callback and broadcasts modify recommendGroups through
	 * this method.
	 */
	public final synchronized void onGroupUpdate(GroupUpdateType groupUpdateType, Object... dataParams) {
		String action = "Modify recommend groups, action = " + groupUpdateType.getClass() + "." + groupUpdateType.name();

		// Null or empty parameters are only logged.
		if (dataParams == null || dataParams.length == 0) {
			LogUtil.logPrintln(action, "Parameters error");
		} else {
			if (groupUpdateType == GroupUpdateType.GROUP_UPDATE_ALL) {
				if (recommendGroups == null) {
					recommendGroups = new ArrayList();
				}

				// clear plus addAll keeps the instance the adapter was built with; dataParams[0]
				// must be a List.
				recommendGroups.clear();
				recommendGroups.addAll((List) dataParams[0]);
				adapter.notifyDataSetChanged();

				LogUtil.logPrintln(action, "success");
			} else if (groupUpdateType == GroupUpdateType.GROUP_UPDATE) {
				// Needs exactly five values: id, owner id, name, location and notice, where null
				// leaves a field unchanged. Example: ["42", null, "New", null, null] renames group
				// 42 only.
				if (dataParams.length == 5 && dataParams[0] != null) {
					for (int i = 0; i < recommendGroups.size(); i++) {
						GroupDetail g = (GroupDetail) recommendGroups.get(i);
						if (g.getId().equals(dataParams[0].toString())) {
							if (dataParams[1] != null) {
								g.setOwnerId(dataParams[1].toString());
							}
							if (dataParams[2] != null) {
								g.setGroupName(dataParams[2].toString());
							}
							if (dataParams[3] != null) {
								g.setLocation(dataParams[3].toString());
							}
							if (dataParams[4] != null) {
								g.setNotice(dataParams[4].toString());
							}
							recommendGroups.set(i, g);

							adapter.notifyDataSetChanged();
							// Stops at the first entry with a matching id.
							break;
						}
					}
				}
			}
		}
	}
}
