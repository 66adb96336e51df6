/*
 * Lets the user switch a group's message reminders and post reminders on or off. onCreate looks up
 * the group for the group_id extra in the local store and closes with a toast if the ID is empty
 * or no group is found. refreshSwitches draws both switch icons from the group's flags.
 * updateNotifySettings sends the chosen pair to the group service and passes the same values to
 * NotifySettingsUpdateCallback.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

/**
 * 群组消息提醒设置界面
 */
public class c_group_notify_settings extends c_comm_activity_base
{
	/**
	 * @name 消息提醒设置
	 */
	Activity									activity;
	/**
	 * @name 当前登录的用户ID
	 */
	String										userId;
	/**
	 * @name 当前所在的群组ID
	 */
	String										groupId;
	/**
	 * @name 当前群信息
	 */
	GroupDetail									groupInfo;
	/**
	 * @name 群消息提醒的开关按钮
	 */
	private TextView							groupNotifyView;
	/**
	 * @name 群帖子提醒的开关按钮
	 */
	private TextView							postNotifyView;
	
	/**
	 * 提交消息提醒设置
	 */
	void updateNotifySettings(String groupNotify, String postNotify)
	{
		GroupServices.getGroupService().updateNotifySettings(activity, groupId, userId, groupNotify, postNotify, new NotifySettingsUpdateCallback(this, groupNotify, postNotify));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout is inflated before validation, so it is set even on the path that closes
		// right away.
		setContentView(R.layout.c_group_notify_settings);
		activity = this;
		userId = LoginUtil.getUserId(activity);
		groupId = getIntent().getStringExtra("group_id");
		groupInfo = GroupServices.getGroupDao().queryGroup(activity, userId, groupId, "0");
		
		if (TextUtils.isEmpty(groupId) || groupInfo == null)
		{
			UiHelper.showToast(activity, getString(R.string.group_notify_settings_error_ini_param));
			UiHelper.finishWithAnimation(activity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
		} else
		{
			ImageView backView = ((ImageView) findViewById(R.id.comm_img_change_view));
			backView.setImageResource(R.drawable.comm_back);
			((TextView) findViewById(R.id.comm_tops_text)).setText("群消息提醒设置");
			findViewById(R.id.comm_back_relat).setOnClickListener(new NotifySettingsBackListener(this));
			findViewById(R.id.comm_top_right_relat).setVisibility(View.GONE);
			groupNotifyView = (TextView) findViewById(R.id.gns_tv_group_notify);
			postNotifyView = (TextView) findViewById(R.id.gns_tv_post_notify);
			// The switches are drawn before the click listeners are attached.
			refreshSwitches();
			groupNotifyView.setOnClickListener(new NotifySettingsFirstToggleListener(this));
			postNotifyView.setOnClickListener(new NotifySettingsSecondToggleListener(this));
		}
	}
	final void refreshSwitches()
	{
		// "1" means on for both flags here. For example, groupNotify "1" with postNotify "0" draws
		// the group switch lit and the post switch gray but still enabled.
		if (groupInfo.getGroupNotify().equals("1"))
		{
			groupNotifyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.setting_userfrieng_img, 0); // 设置右边的开关背景图片
			postNotifyView.setEnabled(true); // 群消息提醒被打开时，才允许设置帖子提醒
			postNotifyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, groupInfo.getPostNotify().equals("1") ? R.drawable.setting_userfrieng_img : R.drawable.setting_userfrieng_img_gray, 0);
		} else
		{
			// With group reminders off, the post switch is disabled and drawn gray whatever its
			// own flag is.
			groupNotifyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.setting_userfrieng_img_gray, 0);
			postNotifyView.setEnabled(false);
			postNotifyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.setting_userfrieng_img_gray, 0);
		}
	}
	@Override
	public void onBackPressed()
	{
		UiHelper.finishWithAnimation(activity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
	}
}
