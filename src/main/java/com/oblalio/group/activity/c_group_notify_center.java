/*
 * Lists the current user's group notifications from the local store and keeps that list current
 * while the screen is open. onCreate loads the rows, binds them to NotifyAdapter, and switches the
 * mark-all-read button and the empty hint on or off depending on whether any rows exist.
 * onNotifyReceived and markNotifyRead both edit the same notifications list in place and then
 * refresh the adapter. Back navigation posts a TitleBean event and then either finishes or opens
 * the home tab.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.oblalio.group.adapter.NotifyAdapter;
import com.oblalio.group.bean.TitleBean;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.group.model.GroupProfile;
import com.oblalio.group.slidingmenu.DrawerHomeActivity;
import com.oblalio.group.util.AppUtils;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.group.util.LogUtil;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.PreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class c_group_notify_center extends c_comm_activity_base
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
	private ListView							listView;
	/**
	 * @name 消息布局（无数据显示）
	 */
	private View								emptyHint;
	/**
	 * @name 列表适配器
	 */
	NotifyAdapter								notifyAdapter;
	/**
	 * @name 列表数据源
	 */
	List<GroupProfile>							notifications;
	/**
	 * @name 群组广播接收器的辅助类，用于注册和注销群组广播接收器（点击查看 {@link c_group_broadcast}）
	 */
	private c_group_broadcast							broadcastHelper;
	/**
	 * @name 一键阅读按钮
	 */
	private View								markAllReadButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		activity = this;
		userId = LoginUtil.getUserId(activity);
		setContentView(R.layout.c_group_notify_center);
		ImageView backView = ((ImageView) findViewById(R.id.comm_img_change_view));
		backView.setImageResource(R.drawable.comm_back);
		((TextView) findViewById(R.id.comm_tops_text)).setText("消息通知");
		findViewById(R.id.comm_back_relat).setOnClickListener(new NotifyCenterBackListener(this));
		findViewById(R.id.comm_right_btn_sure).setVisibility(View.GONE);
		findViewById(R.id.comm_right_linear_ok).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.comm_right_ok_img)).setImageResource(R.drawable.group_notify_center_read);
		markAllReadButton = findViewById(R.id.comm_righ_linear_sure);
		markAllReadButton.setOnClickListener(new NotifyCenterReadAllListener(this));
		emptyHint = findViewById(R.id.nc_iv_hint);
		notifications = GroupServices.getGroupDao().queryNotifications(activity, userId, null, null, "0", "0", null, null);
		listView = (ListView) findViewById(R.id.nc_lv_list);
		notifyAdapter = new NotifyAdapter(activity, notifications);
		listView.setAdapter(notifyAdapter);
		// An empty list disables mark-all-read and shows only the hint. Any rows enable the button
		// and show the list.
		if (notifications.size() == 0)
		{
			markAllReadButton.setEnabled(false);
			emptyHint.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else
		{
			markAllReadButton.setEnabled(true);
			emptyHint.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		// The unread count is refreshed unless the stored notify_type is "6" or "5". onRestart
		// skips the refresh only for "6".
		if (!PreferenceUtils.getString2(activity, "notify_type").equals("6")&& !PreferenceUtils.getString2(activity, "notify_type").equals("5"))
		{
			GroupServices.getGroupUi().refreshNotifyCount(activity);
		}
		// 注册广播
		broadcastHelper = c_group_broadcast.register(activity, new String[] { "com.oblalio.group.weme_receiver_action_notify_new" }, this);
	}
	@Override
	public void onBackPressed()
	{

		// The TitleBean event is posted before navigating away, on every back path.
		EventBus.getDefault().post(new TitleBean("0"));		PackageInfo packageInfo = AppUtils.getPackageInfo2(this);
		if (packageInfo != null)
		{
			// Finishes only when the home activity resolves inside this app's package. If package
			// info is unavailable or the activity does not resolve, the home tab is opened
			// instead.
			if (AppUtils.isActivityResolvable(activity, packageInfo.packageName, DrawerHomeActivity.class.getPackage().getName() + "." + DrawerHomeActivity.class.getSimpleName()))
			{
				activity.finish();
			} else
			{
				IntentLauncher.openHomeTab(activity, "home");
			}
		} else
		{
			IntentLauncher.openHomeTab(activity, "home");
		}
		
	}
	@Override
	protected void onRestart()
	{
		super.onRestart();
		if (!PreferenceUtils.getString2(activity, "notify_type").equals("6"))
		{
			GroupServices.getGroupUi().refreshNotifyCount(activity);
		}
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
		if (notify == null)
			return;
		if (TextUtils.isEmpty(notifySn))
		{
			notifySn = notify.getSn();
		}
		// 发现重复的消息，把之前的消息删除
		for (int i = 0; i < notifications.size(); i++)
		{
			// Only the first item with a matching SN is removed, then the new one goes to index 0.
			// So [A, B, C] with B sent again becomes [B', A, C] instead of listing B twice.
			if (((GroupProfile) notifications.get(i)).getSn().equals(notifySn))
			{
				notifications.remove(i);
				break;
			}
		}
		// 把新的消息加在最前面
		notifications.add(0, notify);
		notifyAdapter.notifyDataSetChanged();
		// Any received notification leaves the list non-empty, so the controls are moved out of
		// the empty state.
		markAllReadButton.setEnabled(true);
		emptyHint.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}
	/**
	 * 把相应的通知标记为已读
	 * 
	 * @param notifySn
	 *            通知的ID
	 */
	public final synchronized void markNotifyRead(String notifySn)
	{
		// An empty SN is logged with a stack trace and ignored.
		if (TextUtils.isEmpty(notifySn))
		{
			LogUtil.logStackTrace("Notify SN is empty");
			return;
		}
		for (int i = 0; i < notifications.size(); i++)
		{
			GroupProfile notify = (GroupProfile) notifications.get(i);
			// Only an item whose status is still "0" is changed to "1", and the loop stops at the
			// first match. An already-read or absent SN changes nothing.
			if (notify.getSn().equals(notifySn) && notify.getStatus().equals("0"))
			{
				notify.setStatus("1");
				notifications.set(i, notify);
				notifyAdapter.notifyDataSetChanged();
				break;
			}
		}
	}
}
