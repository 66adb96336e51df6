/*
 * Drives third-party login, registration and binding against the app server, and starts the Sina
 * and Tencent Weibo flows that fetch a third-party profile. loginByType and registerAccount store
 * the login type in preferences before sending. LoginTask and LoginUtil.saveUserInfo read that
 * type to choose request parameters and error codes. Tencent SSO results return through
 * TencentSsoListener, which calls saveTencentToken. Profile fetches return as BindInfo objects
 * through TencentUserInfoCallback and SinaUserInfoListener.
 */
package com.oblalio.group.util;

import android.app.Activity;
import android.content.Context;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.api.UsersAPI;
import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.callback.GroupUpdateCallback;
import com.oblalio.group.callback.QuadActionCallback;
import com.oblalio.group.callback.TripleActionCallback;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.share.WeiboManager;
import com.oblalio.group.share.WeiboShareManager;
import com.oblalio.library.callback.StringCallback;
import com.oblalio.library.util.HttpUtils;
import com.oblalio.library.util.PreferenceUtils;

import java.util.HashMap;
import java.util.Random;

/**
 * ThirdPartyLogin 第三方登录工具类
 * 
 * 
 */
public final class ThirdPartyLogin{
	
	// 根据第三方登录方式登录微米
	public static void loginByType(Context context, int types, String ids, FeaturedPostCallback listener){
		// The type must be stored before the task starts, because LoginTask reads loging_type to
		// decide between sending "type" and sending the password. A type of 0 would send the empty
		// password instead.
		PreferenceUtils.putString(context, "loging_type", types+"");
		// ids goes out as weme_no to the command49 service, with an empty password and
		// loging_server "no".
		LoginUtil.loginWithCredentials(context, DispatchUrls.command49, ids, "", 
				"no", new LoginCallbackWrapper(listener));
	}
	
	/**
	 * 注册第三方账号
	 * @param context 上下文
	 * @param user_id 第三方账号
	 * @param type 登录类型
	 * @param user_name 用户昵称
	 * @param idx 性别
	 * @param idss 用户头像
	 * @param listener 回调
	 */
	public static void registerAccount(Context context, String user_id, String type, 
			String user_name, String idx, String idss, StringCallback listener){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("account", user_id);
		params.put("type", type);
		params.put("nickname", user_name);
		params.put("gender", idx);
		params.put("signature", "");
		params.put("pic_for_user_avatar", idss);
		params.put("pic_for_user_avatar_big", idss);
		params.put("device_uuid", DeviceTracker.getDeviceId(context));
		params.put("e_market_signature", "00000010");
		// Records the account id and login type before the request is sent. The reply text reaches
		// the listener unchanged through ActionCallbackWrapper.
		PreferenceUtils.putString(context, "login_ids", user_id);
		PreferenceUtils.putString(context, "loging_type", type+"");
		HttpUtils.postAsync(DispatchUrls.urlFor(DispatchUrls.command47), params,
				new ActionCallbackWrapper(listener));
	}
	
	/**
	 * 绑定第三方账号
	 * @param context 上下文
	 * @param user_id 第三方用户id
	 * @param type 所要登陆的第三方登录类型
	 * @param listener 回调
	 */
	public static void bindThirdParty(Context context, String user_id, String type,
			TripleActionCallback listener){
		HashMap<String, String> params = new HashMap<String, String>();
		// The account is bound to the currently stored user_id. BindCallback interprets the reply
		// using the same type string.
		params.put("userid", PreferenceUtils.getString2(context, "user_id"));
		params.put("account", user_id);
		params.put("type", type);
		RequestHelper.postWithParams(DispatchUrls.command53, params, new BindCallback(type, context, listener));
	}
	
	/**
	 * 开启授权窗口
	 * @param context 上下文
	 * @param callback 授权回调
	 */
	public static void startTencentSso(Context context, QuadActionCallback callback){
		// APP_KEY is parsed as an int, so a non-numeric value throws NumberFormatException before
		// TencentSsoListener is registered.
		String appKey = com.tencent.weibo.sdk.android.a.b.j.a().getProperty("APP_KEY");
		String apiKeySecret = com.tencent.weibo.sdk.android.a.b.j.a().getProperty("APP_KEY_SEC");
		com.tencent.weibo.sdk.android.component.sso.a_2.a(context, Integer.parseInt(appKey),
				apiKeySecret, new TencentSsoListener(callback, context));
		com.tencent.weibo.sdk.android.component.sso.a_2.a(context, "");
	}
	
	/**
	 * 保存从服务器获取的授权码
	 * @param context 上下文
	 * @param name 用户名
	 * @param nick 用户昵称
	 * @param access_token_class 用户授权码
	 */
	public static void saveTencentToken(Context context, String name, String nick, 
			com.tencent.weibo.sdk.android.component.sso.c access_token_class){ 
		//保存用户token信息
		com.tencent.weibo.sdk.android.a.b.j.a(context, "ACCESS_TOKEN", access_token_class.a);
		com.tencent.weibo.sdk.android.a.b.j.a(context, "EXPIRES_IN", String.valueOf(access_token_class.b));
		com.tencent.weibo.sdk.android.a.b.j.a(context, "OPEN_ID", access_token_class.d);
		com.tencent.weibo.sdk.android.a.b.j.a(context, "OPEN_KEY", access_token_class.f);
		com.tencent.weibo.sdk.android.a.b.j.a(context, "REFRESH_TOKEN", "");
		com.tencent.weibo.sdk.android.a.b.j.a(context, "NAME", name);
		com.tencent.weibo.sdk.android.a.b.j.a(context, "NICK", nick);
		com.tencent.weibo.sdk.android.a.b.j.a(context, "CLIENT_ID", com.tencent.weibo.sdk.android.a.b.j.a().getProperty("APP_KEY"));
		// REFRESH_TOKEN is stored empty, and AUTHORIZETIME is the current time in whole seconds;
		// 1700000000123 ms becomes 1700000000.
		com.tencent.weibo.sdk.android.a.b.j.a(context, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis()/1000L));
	}
	
	/**
	 * 开始腾讯微博授权登录
	 * @param activity 上下文
	 */
	public static void startTencentAuth(Activity activity, String premissionKey, GroupUpdateCallback listener){
		// The callback is set before authorisation starts, so the profile reply is routed to
		// TencentUserInfoCallback.
		WeiboManager.getInstance().setCallback(new TencentUserInfoCallback(activity, listener));
		WeiboManager.getInstance().authorize(activity, premissionKey);
	}
	
	/**
	 * 随机生成jpg文件名
	 * @return 返回jpg文件名
	 */
	public static String randomJpgName(){
	    Random random = new Random();
	    // 取得6-14之间的一个随机数，作为随机字符串的长度
	    int sz = random.nextInt(15);
	    // Because 0 to 6 all become 6, a length of 6 comes up seven times in fifteen, while each
	    // length from 7 to 14 comes up once in fifteen.
	    sz = sz < 6 ? 6 : sz;
	    String filename = "";
	    String chars = "abcdefghijklmnopqrstuvwxyz";
	    for (int i = 0; i < sz; i++) {
	      // Each letter is drawn uniformly from lowercase a to z, giving names like "kqzmwe.jpg".
	      int rand = random.nextInt(26);
	      filename += chars.charAt(rand);
	    }
	    return filename+".jpg";
	}
	
	// 获取新浪微博用户信息
	public static void fetchSinaUser(Activity activity, Oauth2AccessToken accessToken,
			GroupUpdateCallback listener){
		// The shared WeiboShareManager's UsersAPI is replaced with one for this token before the
		// request is made.
		WeiboShareManager.getInstance().usersApi = new UsersAPI(accessToken);
		// The stored thirds_sina_uid must parse as a long. Otherwise parseLong throws before any
		// request, and the listener is never called.
		String sina_uid = PreferenceUtils.getString2(activity, "thirds_sina_uid");
		WeiboShareManager.getInstance().usersApi.show(Long.parseLong(sina_uid),
				new SinaUserInfoListener(activity, listener));
	}

}
