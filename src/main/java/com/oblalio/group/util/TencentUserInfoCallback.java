/*
 * Receives the Tencent Weibo profile after ThirdPartyLogin.startTencentAuth. It reads the "data"
 * object, normalises gender and the avatar URL, stores the nickname and openid in preferences, and
 * passes a BindInfo to onUpdateType. A null parse result, any exception or a cancel ends in
 * onDone.
 */
package com.oblalio.group.util;

import android.app.Activity;

import com.oblalio.group.bean.BindInfo;
import com.oblalio.group.callback.GroupUpdateCallback;
import com.oblalio.group.callback.StringResultCallback;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;

import org.json.JSONObject;

/**
 * TencentUserInfoCallback.java 腾讯微博用户资料回调
 * 
 * 
 */
final class TencentUserInfoCallback implements StringResultCallback {
	final Activity activity;
	final GroupUpdateCallback listener;

	TencentUserInfoCallback(Activity activity, GroupUpdateCallback listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public final void onResult(String json) {
		try {
			JSONObject entity = JsonUtils.parse(json);
			if (entity != null) {
				JSONObject obj = entity.getJSONObject("data");
				String idx = obj.getString("openid");
				
				String image_url = obj.getString("head");
				String idss = obj.getString("sex");
				String user_nickname = obj.getString("nick");
				String description = obj.getString("introduction");
				// Tencent sex "1" becomes "0" and "2" becomes "1"; anything else becomes "-1".
				// These are the same codes used for Sina.
				String idqq = "1".equals(idss) ? "0" : "2".equals(idss) ? "1"
						: "-1";
				// A non-empty head URL H becomes H + "/" + a random name such as "qwerty.jpg"; an
				// empty URL stays empty.
				String idss_get = "".equals(image_url) ? image_url : image_url
						+ "/" + ThirdPartyLogin.randomJpgName();				
				PreferenceUtils.putString(activity, "teng_weibo_user_nickname",
						user_nickname);
				PreferenceUtils.putString(activity, "teng_weibo_user_idx", idx);
				
				BindInfo get_data = new BindInfo(idx, idss_get, idqq, user_nickname, description);
				listener.onUpdateType(get_data);
			}else{
				listener.onDone();
			}
		} catch (Exception ex) {
			listener.onDone();
			ex.printStackTrace();
		}
	}

	@Override
	public final void onCancel() {
		listener.onDone();
	}
}
