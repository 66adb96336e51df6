/*
 * Forwards the result of a user-info request to service.handleUserInfo, together with the type it
 * was created with. A null result is logged and still forwarded, and onError forwards null, so
 * both paths reach the same handler.
 */
package com.oblalio.group.service;

import android.util.Log;

import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.util.UserInfoListener;

/**
 * 获取用户信息回调
 *
 */
final class UserInfoCallbackImpl implements UserInfoListener {


	final c_service_message_handle service;
    final String userId;
    final int type;
	final int retryCount;

	UserInfoCallbackImpl(final c_service_message_handle service, final String userId, final int type) {

		this.service = service;
		this.userId = userId;
		this.type = type;
		this.retryCount = 0;
	}
	@Override
	public final void onSuccess(UserInfo info) {
		if (info == null) {
			Log.d("取用户信息失败,c_user_info_one_item is null", "userID:" + userId);
		}
		service.handleUserInfo(info, type);
	}
    /**
     * 用户信息获取失败后，继续处理消息
     */
	@Override
	public final void onError() {
		service.handleUserInfo(null, type);
	}

}
