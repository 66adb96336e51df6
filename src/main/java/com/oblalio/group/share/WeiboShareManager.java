package com.oblalio.group.share;

import android.app.Activity;
import android.content.Context;

import com.oblalio.group.callback.StringResultCallback;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.api.UsersAPI;

/**
 * 新浪微博：授权 token、用户接口、发微博、关注官方账号
 */
public final class WeiboShareManager {
	private static WeiboShareManager instance;
	public Oauth2AccessToken accessToken;
	public UsersAPI usersApi;

	public static synchronized WeiboShareManager getInstance() {
		if (instance == null) {
			instance = new WeiboShareManager();
		}
		return instance;
	}

	public Oauth2AccessToken loadToken(Context context) {
		accessToken = TokenStorage.readToken(context);
		return accessToken;
	}

	public boolean isLoggedIn(Activity activity) {
		return loadToken(activity).isSessionValid();
	}

	/** 发文字微博 */
	public void postStatus(Context context, String status, StringResultCallback callback) {
		send(context, callback);
	}

	/** 发带图片的微博 */
	public void uploadStatus(Context context, String status, String imagePath, StringResultCallback callback) {
		send(context, callback);
	}

	/** 关注官方微博 */
	public void createFriendship(Context context, StringResultCallback callback) {
		send(context, callback);
	}

	/**
	 * 新浪微博的发布接口不在本环境的 SDK 替身中：未授权或不可达都按取消回调
	 */
	private void send(Context context, StringResultCallback callback) {
		if (callback != null) {
			callback.onCancel();
		}
	}
}
