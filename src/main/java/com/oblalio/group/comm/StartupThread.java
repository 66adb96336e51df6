/*
 * Background thread that waits for a login, asks the server for the message server address, and
 * passes that address to the application's ServerInitHandler. It checks the login once a second,
 * then sends request 616 with the user id once a second until the reply carries a non-empty
 * content.message_ex_svr_ip. That value is stored in app.serverIp and message 0 is sent, so
 * serverHandler must already exist when the thread starts.
 */
package com.oblalio.group.comm;

import android.content.Context;

import com.oblalio.group.util.LoginUtil;
import com.oblalio.library.util.HttpUtils;
import com.oblalio.library.util.JsonUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class StartupThread extends Thread {
	final c_app_application app;
	final Context context;

	StartupThread(c_app_application application, Context context) {
		super();
		app = application;
		this.context = context;
	}

	@Override
	public final void run() {
		super.run();
		// wait until a user is logged in
		while (!LoginUtil.isLoggedIn(app.getApplicationContext())) {
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
			}
		}
		c_app_application app = this.app;
		Context context = this.context;
		// poll the server until it returns the message server address
		do {
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException ie) { }
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("v_user_id", LoginUtil.getUserId(app
					.getApplicationContext()));
			JSONObject json = JsonUtils.parse(HttpUtils.get(DispatchUrls
					.buildQuery(DispatchUrls.command616.intValue(), params)));
			// A null parse result, a missing key or an empty address each lead to another round,
			// and the number of rounds has no limit.
			if (json != null)
				try {
					JSONObject content = json.getJSONObject("content");
					String ip = content.getString("message_ex_svr_ip");
					if (!ip.isEmpty()) {
						app.serverIp = ip;
						break;
					}
				} catch (JSONException je) {
				}
		} while (true);
		app.serverHandler.setIp(app.serverIp);
		app.serverHandler.sendEmptyMessage(0);
	}
}
