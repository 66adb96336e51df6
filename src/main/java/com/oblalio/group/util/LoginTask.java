/*
 * Runs a login request in the background. doInBackground builds form parameters from the
 * constructor fields and the stored login type, posts them to the URL for serverId, lets
 * LoginUtil.saveUserInfo store the reply, and rotates two stored login timestamps. onPostExecute
 * then reports on the UI thread through the listener: onSuccess with the raw JSON, or onFailure.
 * The result field is the only state carried between the two phases.
 */
package com.oblalio.group.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.library.util.HttpUtils;
import com.oblalio.library.util.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * LoginTask.java 
 * 登录异步任务
 *
 */
final class LoginTask extends AsyncTask<Void, Void, Void> {
	final FeaturedPostCallback listener;
	final Context context;
	final int serverId;
	final String wemeNo;
	final String password;
	final String loginServer;
	/**
	 * Empty means failure. It is written in doInBackground and read in onPostExecute.
	 */
	String result = "";

	LoginTask(FeaturedPostCallback listener, Context context, int serverId,
			String wemeNo, String password, String loginServer) {
		super();
		this.listener = listener;
		this.context = context;
		this.serverId = serverId;
		this.wemeNo = wemeNo;
		this.password = password;
		this.loginServer = loginServer;
	}

	@Override
	protected final Void doInBackground(Void... arg0) {
		boolean saved = false;
		
		Context context = this.context;
		int serverId = this.serverId;
		String wemeNo = this.wemeNo;
		String password = this.password;
		String loginServer = this.loginServer;
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("weme_no",wemeNo);
		// A stored type of "0" means account and password login, so the password is sent; any
		// other stored type is sent as "type" in its place.
		String type = PreferenceUtils.getString2(context, "loging_type");
		//账号密码登录
		if (type.equals("0")){
			params.put("password",password);
		}else{
			params.put("type",type);
		}
		params.put("login_machine_uuid", DeviceTracker.getDeviceId(context));
		params.put("loging_server", loginServer);
		params.put("cur_version", "2.5.1");
		
		String json = HttpUtils.postForm(DispatchUrls.urlFor(serverId), params);

		// An empty reply is recorded as login error "3". saved stays false, so the listener gets
		// onFailure.
		if ("".equals(json)){
			PreferenceUtils.putString(context, "loging_type_error", "3");
		}else if (!"".equals(json)){
			saved = LoginUtil.saveUserInfo(context, json);
			//获得当前时间格式化
			String time_respons = PreferenceUtils.getString2(context, "user_loging_time_first");
			String time_respons2 = PreferenceUtils.getString2(context, "user_loging_time_secode");
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String get_time = format.format(new Date());
			Log.e("get_time", get_time);
			// The two stored times form a sliding pair. On the first login both get the current
			// time; afterwards stored (A, B) becomes (B, now). This runs for any non-empty reply,
			// even one that saveUserInfo rejected.
			if ("".equals(time_respons)&&"".equals(time_respons2)){
				PreferenceUtils.putString(context, "user_loging_time_first",get_time);
				PreferenceUtils.putString(context, "user_loging_time_secode", get_time);
			}else{
				PreferenceUtils.putString(context, "user_loging_time_first",time_respons2);
				PreferenceUtils.putString(context, "user_loging_time_secode", get_time);
			}
			TimeManager.getInstance(context.getApplicationContext()).syncServerTime();
		}

		// Only a reply that saveUserInfo accepted is passed on. A non-empty but rejected reply
		// still ends in onFailure.
		result = !saved?"":json;
		
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (this.result.length() > 0)
			listener.onSuccess(this.result);
		else
			listener.onFailure();
	}
	
}
