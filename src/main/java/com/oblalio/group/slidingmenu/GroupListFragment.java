/*
 * Shows the signed-in user's groups in a list and keeps that list current. onActivityCreated loads
 * groups from the local database into a list shared with MyGroupListAdapter, registers a group
 * broadcast receiver with this fragment as target, asks the server for groups and reports client
 * info through callbacks that also get this fragment, and starts the polling service. setGroups,
 * addGroup, updateGroup and removeGroup edit that shared list in place and notify the adapter,
 * synchronized on the fragment. showGroupTips and showSearchTips show hint popups while the
 * first-run preference allows.
 */
package com.oblalio.group.slidingmenu;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblalio.group.adapter.MyGroupListAdapter;
import com.oblalio.group.group.GroupCategoryComparator;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.service.c_notify_puller_svr;
import com.oblalio.group.util.LogUtil;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.PreferenceUtils;

import java.util.List;

/**
 * 群组列表Fragment
 */
public final class GroupListFragment extends Fragment {
    private String userId;
    View rootView;
    Activity hostActivity;
    private ListView groupListView;
    /**
     * Shared with groupAdapter and read by position in GroupItemClickListener, so it must be
     * changed in place, not reassigned, or the adapter keeps showing the old list.
     */
    List groups;
    MyGroupListAdapter groupAdapter;

    /**
     * Index of the group whose public/private tip showGroupTips shows; only 0 and 1 give a tip.
     */
    int tipIndex;
    View tipsView;
    private View searchTipsView;
    private PopupWindow searchPopup;
    /**
     * Created on the first showGroupTips call that finds a row view, then reused.
     */
    PopupWindow tipsPopup;
    private c_group_broadcast groupBroadcastReceiver;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // With a null parent, the root's own layout_ attributes are not applied.
        rootView = inflater.inflate(R.layout.home_listview, null);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A recreated view must not leave the receiver from the previous view registered.
        if (groupBroadcastReceiver != null) {
            c_group_broadcast.unregister(hostActivity, groupBroadcastReceiver);
            groupBroadcastReceiver = null;
        }

        // hostActivity is reassigned only after any old receiver has been unregistered against the
        // previous activity.
        hostActivity = getActivity();
        userId = LoginUtil.getUserId(hostActivity);
        groupListView = (ListView) rootView.findViewById(R.id.home_group_list);

        // 加载本地群组
        groups = GroupServices.getGroupDao().queryGroups(hostActivity, (SQLiteDatabase) null, userId,
                (String) null, (String) null, "0", (String) null);
        // The adapter receives the same list that was queried above, so later in-place changes to
        // groups show after notifyDataSetChanged.
        groupAdapter = new MyGroupListAdapter(hostActivity, groups);
        groupListView.setAdapter(groupAdapter);
        groupListView.setOnItemClickListener(new GroupItemClickListener(this));

        // The returned handle is kept for the unregister calls in onDestroy and in a later
        // onActivityCreated.
        groupBroadcastReceiver = c_group_broadcast
                .register(
                        hostActivity,
                        new String[]{
                                // 本地群组加载完成
                                "com.oblalio.group.weme_receiver_action_group_local",
                                // 服务器群组加载完成
                                "com.oblalio.group.weme_receiver_action_group_server",
                                // 创建新群
                                "com.oblalio.group.weme_receiver_action_group_create",
                                // 添加新群
                                "com.oblalio.group.weme_receiver_action_group_add",
                                // 解散群
                                "com.oblalio.group.weme_receiver_action_group_dismiss",
                                // 群改变
                                "com.oblalio.group.weme_receiver_action_group_modify",
                                // 新群消息通知
                                "com.oblalio.group.weme_receiver_action_group_msg",
                                // 被踢出群
                                "com.oblalio.group.weme_receiver_action_group_removed",
                                // 被退出群
                                "com.oblalio.group.weme_receiver_action_group_exit",
                                // 群头像变更
                                "com.oblalio.group.weme_receiver_action_group_avatar",
                                // 加入群黑名单
                                "com.oblalio.group.weme_receiver_action_group_blacklist",
                                // 群不存在
                                "com.oblalio.group.weme_receiver_action_group_no_exist"}, this);

        // 向服务器请求群组数据
        String hasLoadedGroups = PreferenceUtils.getString2(hostActivity,
                "first_enter_group");
        // getString2 must return a non-null value here, since length is called on it. An empty
        // value marks the first entry and is passed as true to loadServerGroups; the key is then
        // set to "1" below so later entries pass false.
        GroupServices.getGroupService().loadServerGroups(hostActivity, userId, "-1", hasLoadedGroups.length() == 0, new GroupListCallback(this, hostActivity, userId));
        // 提交客户端上报信息
        GroupServices.getGroupService().reportClientInfo(hostActivity, false, new HostReportCallback(this));

        if (hasLoadedGroups.length() == 0) {
            PreferenceUtils.putString(hostActivity, "first_enter_group", "1");
        }
        // 开启轮询服务
        hostActivity.startService(new Intent(hostActivity,
                c_notify_puller_svr.class));
    }

    @Override
    public final void onDestroy() {
        // Unregisters against hostActivity, the activity the receiver was registered with in
        // onActivityCreated.
        c_group_broadcast.unregister(hostActivity, groupBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * A null list is logged and ignored, leaving groups as it was; otherwise the contents are
     * replaced, so [A, B] with [C] becomes [C].
     */
    public final synchronized void setGroups(List newGroups) {


        if (newGroups == null) {
            LogUtil.logPrintln("Update groups error", "New groups is null");
            return;
        }

        // 清空旧数据 添加数据 刷新视图

        // 适配器持有同一个列表引用,
        // 所以是clear和addAll组合
        // 而不是创建新的引用
        groups.clear();
        groups.addAll(newGroups);
        groupAdapter.notifyDataSetChanged();

        LogUtil.logPrintln("Update groups", "Success");
    }

    /**
     * A null group is logged and ignored. Because any entry with the same id is removed first, a
     * group appears only once: with addToTop, [A, B] plus a new B gives [B, A]. Without it the
     * group is appended and the whole list is re-sorted by GroupCategoryComparator.sortCategories
     * and applied through setGroups.
     */
    public final synchronized void addGroup(GroupDetail newGroup,
                                            boolean addToTop) {
        if (newGroup == null) {
            LogUtil.logPrintln("Add new group error", "Group is null");
            return;
        }

        // 添加新群 先移除原有群组，再添加新群组

        removeGroup(newGroup.getId());

        if (addToTop) {
            groups.add(0, newGroup);
            groupAdapter.notifyDataSetChanged();
        } else {
            groups.add(newGroup);
            setGroups(GroupCategoryComparator.sortCategories(groups));
        }

        LogUtil.logPrintln("Add group", "Success");
    }

    /**
     * Replaces the first entry with a matching id in place and refreshes; a group not in the list
     * is not added, and nothing is logged in that case.
     */
    public final synchronized void updateGroup(GroupDetail groupDetail) {
        if (groupDetail == null) {
            LogUtil.logPrintln("Update group error", "Group is null");
            return;
        }

        for (int i = 0; i < groups.size(); i++) {
            GroupDetail group = (GroupDetail) groups.get(i);
            if (group.getId().equals(groupDetail.getId())) {
                groups.set(i, groupDetail);
                groupAdapter.notifyDataSetChanged();
                LogUtil.logPrintln("Update group", "Success");
                return;
            }
        }
    }

    /**
     * Removes only the first entry with a matching id; an empty or null id is logged and ignored,
     * and an id not in the list changes nothing.
     */
    public final synchronized void removeGroup(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            LogUtil.logPrintln("Remove group error", "Group id is null");
            return;
        }

        // 如果群对象存在,那么直接移除
        for (int i = 0; i < groups.size(); i++) {
            GroupDetail group = (GroupDetail) groups.get(i);
            if (group.getId().equals(groupId)) {
                groups.remove(i);
                groupAdapter.notifyDataSetChanged();
                LogUtil.logPrintln("Remove group", "Success");
                return;
            }
        }
    }

    /**
     * Preference key names; firstEnterGroupKey has the same value as the literal used in
     * onActivityCreated.
     */
    public final String privateNotClickKey = "private_not_click";
    public final String firstEnterGroupKey = "first_enter_group";

    // 为前两个群依次显示公开/私密提示,没有可显示的群时改为显示搜索提示
    final void showGroupTips() {
        // Tips run only while the "first_run2" preference equals "0".
        if (PreferenceUtils.getString2(hostActivity, "first_run2").equals("0")) {
            // A tipIndex of 2 or more, or a null row view from getFlagView, falls back to the
            // search tip.
            if (tipIndex <= groups.size() && tipIndex < 2) {
                View itemView = groupAdapter.getFlagView(tipIndex);
                if (itemView != null) {
                    if (tipsView == null) {
                        tipsView = LayoutInflater.from(hostActivity).inflate(R.layout.popup_tips_group, null);
                        tipsView.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        tipsPopup = new PopupWindow(tipsView,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT, true);
                        // The transparent background drawable is what lets outside touches dismiss
                        // the popup.
                        tipsPopup.setBackgroundDrawable(new ColorDrawable(0));
                        tipsPopup.setOutsideTouchable(true);
                        tipsPopup.setOnDismissListener(new PopupDismissListener(this));
                    }
                    // publicFlag "0" selects the private text, and any other value selects the
                    // public text.
                    GroupDetail group = (GroupDetail) groups.get(tipIndex);
                    ((TextView) tipsView).setText(getString(group.getPublicFlag().equals("0")
                            ? R.string.popup_tips_private : R.string.popup_tips_public));
                    // measure(0, 0) measures with no constraint, giving the tip's natural size
                    // before it is shown so the offsets below can use it.
                    tipsView.measure(0, 0);
                    // showAsDropDown anchors at the item's bottom-left. y = -(tip height + item
                    // height) lifts the tip to sit just above the item, and x = dp_15 - tip width
                    // makes the tip end dp_15 to the right of the item's left edge. For example, a
                    // 60px item and a 40px tip give y = -100.
                    tipsPopup.showAsDropDown(itemView,
                            (int) (getResources().getDimension(R.dimen.dp_15) - tipsView.getMeasuredWidth()),
                            -tipsView.getMeasuredHeight() - itemView.getHeight());
                } else {
                    showSearchTips();
                }
            } else {
                showSearchTips();
            }
        }
    }

    final void showSearchTips() {

        // Shown only while "first_run2" equals "0" and the root view exists; the popup is built
        // once and reused.
        final String isFirst = PreferenceUtils.getString2(hostActivity,"first_run2");

        if(isFirst.equals("0") && rootView!=null){
            if(searchTipsView == null){
                searchTipsView = LayoutInflater.from(hostActivity).inflate(R.layout.popup_tips_search, null);
                TextView tv = (TextView) searchTipsView;
                tv.setText(getString(R.string.popup_tips_search));
                searchPopup = new PopupWindow(searchTipsView,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, true);
                searchPopup.setBackgroundDrawable(new ColorDrawable(0));
                searchPopup.setOutsideTouchable(true);
            }

            // Offsets from rootView's bottom-left: x is a quarter of its width minus dp_10 and y
            // is minus its height, which puts the popup at the root's top edge; a width of 720
            // gives x = 180 - dp_10.
            searchPopup.showAsDropDown(rootView, (int)(rootView.getMeasuredWidth() / 4 - getResources().getDimension(R.dimen.dp_10)),-rootView.getMeasuredHeight());
        }
    }
}
