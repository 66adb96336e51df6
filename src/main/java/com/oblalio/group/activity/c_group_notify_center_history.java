/*
 * Shows past notifications for the current user and reuses the notify-center layout, putting a
 * clear-history action in the right-hand slot. onCreate starts NotifyHistoryLoadTask and registers
 * for new-notification broadcasts. onNotifyReceived folds incoming items into notifications,
 * replacing any that share an SN, and then re-sorts the list.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.oblalio.group.adapter.NotifyCenterAdapter;
import com.oblalio.group.group.GroupInfoComparator;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.group.model.GroupProfile;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

import java.util.List;

public class c_group_notify_center_history extends c_comm_activity_base
{
	/**
	 * @name 通知中心
	 */
	Activity									activity;
	/**
	 * @name 当前登录的用户ID
	 */
	String										userId;
	/**
	 * @name 消息列表控件
	 */
	ListView									listView;
	/**
	 * @name 消息布局（无数据显示）
	 */
	View										emptyHint;
	/**
	 * @name 列表适配器
	 */
	NotifyCenterAdapter								notifyAdapter;
	/**
	 * @name 列表数据源
	 */
	List										unusedList, notifications;
	/**
	 * @name 群组广播接收器的辅助类，用于注册和注销群组广播接收器（点击查看 {@link c_group_broadcast}）
	 */
	private c_group_broadcast							broadcastHelper;
	/**
	 * @name 清空历史记录按钮
	 */
	View										clearButton;
	/**
	 * @name 标志列表是否正在加载中，避免重复加载
	 */
	boolean										loading;
	/**
	 * @name “加载更多”布局
	 */
	View										footerView;
	/**
	 * @name 分页加载时每页的数据量
	 */
	private final int							pageSize			= 10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		activity = this;
		userId = LoginUtil.getUserId(activity);
		// Uses the same layout as the notify center, so the same view IDs apply. Only the title,
		// the right icon and its listener differ.
		setContentView(R.layout.c_group_notify_center);
		ImageView backView = ((ImageView) findViewById(R.id.comm_img_change_view));
		backView.setImageResource(R.drawable.comm_back);
		((TextView) findViewById(R.id.comm_tops_text)).setText("历史通知");
		findViewById(R.id.comm_back_relat).setOnClickListener(new NotifyHistoryBackListener(this));
		findViewById(R.id.comm_right_btn_sure).setVisibility(View.GONE);
		findViewById(R.id.comm_right_linear_ok).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.comm_right_ok_img)).setImageResource(R.drawable.group_notify_center_clear);
		clearButton = findViewById(R.id.comm_righ_linear_sure);
		clearButton.setOnClickListener(new NotifyHistoryClearListener(this));
		emptyHint = findViewById(R.id.nc_iv_hint);
		// 加载历史通知
		new NotifyHistoryLoadTask(this).execute();
		// 注册广播
		broadcastHelper = c_group_broadcast.register(activity, new String[] { "com.oblalio.group.weme_receiver_action_notify_new" }, this);
	}
	@Override
	public void onBackPressed()
	{
		// Back always closes with the finish animation and never opens the home tab.
		UiHelper.finishWithAnimation(activity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
	}
	@Override
	protected void onDestroy()
	{
		c_group_broadcast.unregister(activity, broadcastHelper);
		super.onDestroy();
	}
	/**
	 * 收到消息
	 * 
	 * @param notify
	 *            通知对象
	 * @param notifySn
	 *            通知的SN，为空时取通知对象的SN
	 */
	public final synchronized void onNotifyReceived(GroupProfile notify, String notifySn)
	{
		// Relies on notifications, notifyAdapter and listView already being set, and onCreate
		// itself does not assign them.
		if (notify == null)
			return;
		if (TextUtils.isEmpty(notifySn))
		{
			notifySn = notify.getSn();
		}
		// 发现重复的消息，把之前的消息删除
		for (int i = 0; i < notifications.size(); i++)
		{
			// The first item with the same SN is dropped so that a repeated notification appears
			// only once.
			if (((GroupProfile) notifications.get(i)).getSn().equals(notifySn))
			{
				notifications.remove(i);
				break;
			}
		}
		// 把新的消息加在最前面
		notifications.add(0, notify);
		// 重新排序
		GroupInfoComparator.sortGroups(notifications);
		// sortGroups has already reordered the whole list after the insert at index 0, so where
		// the new item ends up depends on the comparator rather than staying first.
		notifyAdapter.notifyDataSetChanged();
		// After any received item the list is non-empty, so clearing is enabled and the hint is
		// hidden.
		clearButton.setEnabled(true);
		emptyHint.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}
}
