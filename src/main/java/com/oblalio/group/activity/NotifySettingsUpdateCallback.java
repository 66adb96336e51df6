/*
 * Applies a notification setting change once the server accepts it. The two values are copied into
 * groupInfo, saved through the DAO, and the switches are redrawn. A failure only shows a toast, so
 * the switches keep their old state.
 */
package com.oblalio.group.activity;

import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.ResultCallback;
import com.oblalio.library.util.UiHelper;

/**
 * 修改群消息提醒设置的响应回调
 */
final class NotifySettingsUpdateCallback implements ResultCallback {
	final c_group_notify_settings notifySettings;
	final String settingKey;
	final String settingValue;
	
	/**
	 * str1 ends up as the group notification value and str2 as the post notification value; see
	 * onSuccess.
	 */
	NotifySettingsUpdateCallback(c_group_notify_settings c_group_notify_settings,String str1,String str2){
		this.notifySettings = c_group_notify_settings;
		this.settingKey = str1;
		this.settingValue= str2;
	}
	
	@Override
	public final void onSuccess(Object... result) {
		this.notifySettings.groupInfo.setGroupNotify(this.settingKey);
		this.notifySettings.groupInfo.setPostNotify(this.settingValue);
		GroupServices.getGroupDao().updateGroupInfo(this.notifySettings.activity, null, 
				this.notifySettings.groupId, this.notifySettings.groupInfo);
		this.notifySettings.refreshSwitches();
	}

	@Override
	public final void onFailure(Object... result) {
		UiHelper.showToast(this.notifySettings.activity, "修改群消息提醒设置失败");
	}
}
