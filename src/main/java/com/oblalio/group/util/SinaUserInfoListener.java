/*
 * Receives the Sina Weibo profile requested by ThirdPartyLogin.fetchSinaUser and turns it into a
 * BindInfo with a normalised gender code. It stores the nickname and id in preferences and hands
 * the BindInfo to GroupUpdateCallback.onUpdateType. A network error, an API error or a parse
 * exception ends in onDone.
 */
package com.oblalio.group.util;

import android.app.Activity;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;
import com.oblalio.group.bean.BindInfo;
import com.oblalio.group.callback.GroupUpdateCallback;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;

import java.io.IOException;

import org.json.JSONObject;

/**
 * SinaUserInfoListener.java 获取新浪微博用户资料回调
 * 
 * 
 */

final class SinaUserInfoListener implements RequestListener {
	final Activity activity;
	final GroupUpdateCallback listener;

	SinaUserInfoListener(Activity activity, GroupUpdateCallback listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public final void onComplete(String json) {
		try {
			JSONObject entity = JsonUtils.parse(json);
			// When parse returns null, neither onUpdateType nor onDone is called.
			if (entity != null) {
				String id = entity.getString("id");
				String user_nickname = entity.getString("screen_name");
				// Weibo gender letters map to the app's codes: "m" gives "0", "f" gives "1", and
				// anything else gives "-1".
				String idqq = entity.getString("gender");
				String idq = "m".equals(idqq) ? "0" : "f".equals(idqq) ? "1"
						: "-1";
				
				// Uses avatar_large when present and non-empty, and "" otherwise.
				String image_url = "";
				if (!"".equals(entity.getString("avatar_large"))) {
					image_url = entity.getString("avatar_large");
				} else {
					image_url = "";
				}
				String description = entity.getString("description");
				BindInfo get_data = new BindInfo(id, image_url, idq, user_nickname, description);
				PreferenceUtils.putString(activity, "sina_user_nickname",
						user_nickname);
				PreferenceUtils.putString(activity, "sina_user_idx", id);
				listener.onUpdateType(get_data);
			}
		} catch (Exception ex) {
			// A missing field makes getString throw; the trace is printed and the listener gets
			// onDone.
			ex.printStackTrace();
			listener.onDone();
		}
	}

	@Override
	public final void onIOException(IOException arg0) {
		listener.onDone();
	}

	@Override
	public final void onError(WeiboException arg0) {
		listener.onDone();
	}
}
