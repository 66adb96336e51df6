/*
 * Handler that, on message 0, hands the still-reachable context to main and calls main.ini with
 * the server address, a fixed key and the logged-in user id. The context is held only weakly, and
 * the address stays empty until setIp supplies it.
 */
package com.oblalio.group.comm;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.oblalio.group.jni.main;
import com.oblalio.group.util.LoginUtil;

import java.lang.ref.WeakReference;

final class ServerInitHandler extends Handler {
	private final WeakReference contextRef;
	private final String appKey;
	private String ip;

	public ServerInitHandler(Context ctx) {
		appKey = "55555";
		ip = "";
		contextRef = new WeakReference(ctx);
	}

	public final void setIp(String ip) {
		this.ip = ip;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (contextRef.get() != null) {
				main.setM_app_context((Context) contextRef.get());
				String str = ip;
				main.ini(str, appKey, LoginUtil.getUserId((Context) contextRef.get()));
			}
		}
	}
}
