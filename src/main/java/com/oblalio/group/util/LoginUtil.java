/*
 * Login state helpers built on shared preferences. A session counts as logged in when
 * "loging_success_flag" is "ok", and only saveUserInfo writes that flag, after a reply whose
 * status is "0". Credential login runs through LoginTask, which calls saveUserInfo in the
 * background. autoLogin instead posts stored credentials directly and records only the user id.
 * getUserId reads the stored id back with "0" as its fallback.
 */
package com.oblalio.group.util;

import android.content.Context;

import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.dao.UserInfoDao;
import com.oblalio.library.util.HttpUtils;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * LoginUtil.java 
 * 登录工具类
 *
 */
public final class LoginUtil {
	
	/**
	 * 按用户id发送请求，成功后处理返回的用户信息
	 * @param context 上下文
	 * @param userId 用户的id
	 */
	public static void notifyUserId(Context context, String userId){
		// The reply is handled by SaveUserCallback, which passes a status "0" reply to
		// GroupHelper.fetchUserInfo and ignores failures.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		RequestHelper.postWithParams(DispatchUrls.command98, params,
				new SaveUserCallback(context));
	}
	
	/**
	 * 是否登录微米
	 * @param context 上下文
	 * @return 是否登录
	 */
	public static Boolean isLoggedIn(Context context){
		// Reads only the flag written by saveUserInfo; autoLogin never sets it.
		return "ok".equals(PreferenceUtils.getString2(context, "loging_success_flag"));
	}
	
	/**
	 * 静默登录微米，不需要UI界面展示
	 * @param context 上下文
	 * @return 是否登录成功
	 */
	public static Boolean autoLogin(Context context){
		boolean success = false;
		HashMap<String, String> params = new HashMap<String, String>();
		String qqnumber = PreferenceUtils.getString2(context, "username");
		String paw = PreferenceUtils.getString2(context, "password");
		
		// Both stored values must be non-empty; otherwise no request is sent and false is
		// returned.
		if (!"".equals(qqnumber) && !"".equals(paw)){
			params.put("weme_no",qqnumber);
			params.put("password",paw);
			params.put("login_machine_uuid", DeviceTracker.getDeviceId(context));
			params.put("loging_server", "yes");
			
			// postForm returns the reply text directly, so this method waits for the server before
			// deciding.
			String content = HttpUtils.postForm(DispatchUrls.urlFor(DispatchUrls.command41), params);
			if (!"".equals(content)){
				try{
					JSONObject jb = JsonUtils.parse(content);
					if (jb != null){
						String string = jb.getString("status");
						// Unlike saveUserInfo, only user_id is stored and the success flag is left
						// as it was. Any parse error or missing key is swallowed and yields false.
						if (string != null && string.equals("0")){	
							String userid = jb.getJSONObject("content").getString("userid");
							PreferenceUtils.putString(context, "user_id", userid);
							success = true;
						}
					}
				}catch (Exception e){}
			}
		}
		return success;
	}
	
	/**
	 * 执行登录操作
	 * @param context 上下文
	 * @param type 请求的服务代号
	 * @param qqnumber 微米号、手机号
	 * @param paw 登录密码
	 * @param loginServer loging_server参数
	 * @param listener 功能调用回调结果
	 */
	public static void loginWithCredentials(Context context, int type, String qqnumber,
			String paw, String loginServer, FeaturedPostCallback listener){
		// type is the service code given to DispatchUrls.urlFor. The call returns at once, and the
		// listener fires on the UI thread after the task finishes.
		new LoginTask(listener, context, type, qqnumber, paw, loginServer).execute();
	}
	
	/**
	 * 保存登录后的用户信息
	 * @param context 上下文
	 * @param result 用户登录获得的信息
	 */
	public static Boolean saveUserInfo(Context context, String result){
		try{
			// Null or empty input returns false. Any missing key makes getString throw and ends in
			// the catch with false. Values are written one at a time, so a failure partway leaves
			// earlier values stored, including the success flag if the failure comes after it.
			if(result != null && !"".equals(result)){
				JSONObject mainElement = JsonUtils.parse(result);
				if (mainElement != null){
					String status = mainElement.getString("status");
					if (status != null && status.equals("0")){
						JSONObject content = mainElement.getJSONObject("content");
						
						String gamerId = content.getString("userid");
						String nickname = content.getString("nickname");
						String fistlaunch = content.getString("nickname_flag");
						// An empty nickname falls back to weme_id; for example, nickname "" with
						// weme_id "123" stores nickname "123".
						String adata = "".equals(nickname)?content.getString("weme_id"):nickname;
						//保存系统变量参数
						PreferenceUtils.putString(context, "user_id", gamerId);
						PreferenceUtils.putString(context, "weme_no", content.getString("weme_no"));
						PreferenceUtils.putString(context, "mobile", content.getString("mobile"));
						PreferenceUtils.putString(context, "pic_for_user_avatar", content.getString("pic_for_user_avatar"));
						PreferenceUtils.putString(context, "pic_for_user_avatar_big", content.getString("pic_for_user_avatar_big"));
						PreferenceUtils.putString(context, "nickname", adata);
						PreferenceUtils.putString(context, "nickname_flag", fistlaunch);
						PreferenceUtils.putString(context, "signature", content.getString("signature"));
						PreferenceUtils.putString(context, "online_status", content.getString("online_status"));
						PreferenceUtils.putString(context, "weme_team_id", content.getString("weme_team_id"));
						PreferenceUtils.putString(context, "new_friend_id", content.getString("new_friend_id"));
						//登录成功标志
						PreferenceUtils.putString(context, "loging_success_flag", "ok");
						PreferenceUtils.putString(context, "weme_id", content.getString("weme_id"));
						PreferenceUtils.putString(context, " mobile_wemeid_type", content.getString("mobile_wemeid_type"));
						PreferenceUtils.putString(context, "bind_mobile_phone", content.getString("mobile"));
						PreferenceUtils.putString(context, "bind_mobile_type", content.getString("bind_mobile_type"));
						PreferenceUtils.putString(context, "first_run2", content.getString("first_run"));
						if ("1".equals(content.getString("bind_mobile_type"))){
							PreferenceUtils.putString(context, "bind_mobile_phone", content.getString("mobile"));
						}
						PreferenceUtils.putString(context, "bind_sina_type", content.getString("bind_sina_type"));
						PreferenceUtils.putString(context, "bind_qq_type", content.getString("bind_qq_type"));
						PreferenceUtils.putString(context, "bind_kaixin_type", content.getString("bind_kaixin_type"));
						PreferenceUtils.putString(context, "bind_renren_type", content.getString("bind_renren_type"));
						PreferenceUtils.putString(context, "user_info_code", content.getString("user_url_for_zbar"));
						PreferenceUtils.putString(context, "gender", content.getString("gender"));
						PreferenceUtils.putString(context, "address_province", content.getString("address_province"));
						PreferenceUtils.putString(context, "address_city", content.getString("address_city"));
						// The marker joins the user id with "ok", so user 42 stores "42ok" and the
						// value stays tied to that account.
						if ("1".equals(content.getString("send_main_posts_flag"))){
							PreferenceUtils.putString(context, "user_frist_send_message_show", gamerId+"ok");
						}
						String user_system_admin_idcode ="";
						// Admin user ids are joined with commas, and the trailing comma is cut
						// off; ids 5 and 9 give "5,9". An empty array writes nothing, so any
						// earlier value stays.
						JSONArray arry = content.getJSONArray("user_system_admin_info");
						for (int j = 0; j < arry.length(); j++) {
							JSONObject element = arry.getJSONObject(j);
							user_system_admin_idcode = user_system_admin_idcode+element.getString("userid")+",";
						}
						if (!"".equals(user_system_admin_idcode)){
							PreferenceUtils.putString(context, "weme_id_high_how", user_system_admin_idcode.substring(0,user_system_admin_idcode.length()-1));
						}
						//缓存用户信息
						UserInfo user = new UserInfo();
						// The same content object is also cached as a UserInfo through
						// UserInfoDao.
						user.updateFromJson(content.toString());
						UserInfoDao.saveUser(context, user);
						
						return true;
					}else{
						String cw = mainElement.getString("id");	
						// The reply id picks the stored error code. For password login (type "0"),
						// ids 41.1 or 41.2 store "1", and 41.3 or 41.4 store "2". For third-party
						// login, 49.1 stores "4" and 49.2 stores "2". Any other id leaves the
						// previous code.
						if (PreferenceUtils.getString2(context, "loging_type").equals("0")){
							if ((cw != null && "41.1".equals(cw))|| "41.2".equals(cw)){	
								PreferenceUtils.putString(context, "loging_type_error", "1");
							}else if((cw != null && "41.3".equals(cw))|| "41.4".equals(cw)){	
								PreferenceUtils.putString(context, "loging_type_error", "2");
							}
						}else{
							if (cw != null && "49.1".equals(cw)){	
								PreferenceUtils.putString(context, "loging_type_error", "4");
							}else if(cw != null && "49.2".equals(cw)){	
								PreferenceUtils.putString(context, "loging_type_error", "2");
							}
						}
						return false;
					}
				}else{
					return false;
				}
			}else{
				return false;
			}
		}catch (Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 获取当前登录用户id
	 * @param context 上下文
	 * @return 用户id
	 */
	public static String getUserId(Context context){
		// Returns "0" when the context is null, no login has succeeded, or the stored id is empty
		// or the text "null".
		String userId = "0";
		if (context != null && "ok".equals(PreferenceUtils.getString2(context, "loging_success_flag"))){
			userId = PreferenceUtils.getString2(context, "user_id");
		}
		if(userId == null || userId.length() < 0 || userId.equals("null") || userId.equals("")){
			userId = "0";
		}
		return userId;
	}
	
}
