/*
 * Handles the reply to the user id request from LoginUtil.notifyUserId. When the JSON status is
 * "0", the whole reply text goes to GroupHelper.fetchUserInfo. Other statuses, parse errors and
 * request failures are dropped silently.
 */
package com.oblalio.group.util;

import android.content.Context;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.library.util.JsonUtils;

import org.json.JSONObject;

/**
 * SaveUserCallback.java
 * 用户信息保存回调
 *
 */
final class SaveUserCallback implements FeaturedPostCallback {
	final Context context;

	SaveUserCallback(Context context) {
		this.context = context;
	}

	@Override
	public final void onSuccess(String content) {
		try{
			JSONObject entity = JsonUtils.parse(content);
			if (entity != null && "0".equals(entity.getString("status"))){
				//得到user_info
				GroupHelper.fetchUserInfo(context, content);
			}
		}catch (Exception e){}
	}
	
	@Override
	public final void onFailure() {}
}
