package com.oblalio.group.service;

import android.os.Handler;
import android.os.Message;

import com.oblalio.group.jni.main;
import com.oblalio.group.util.LoginUtil;

import java.lang.ref.WeakReference;

/**
 * 在主线程发心跳包；服务只被弱引用，已销毁时什么也不做。
 */
final class HeartbeatHandler extends Handler {
	private final WeakReference<c_smart_core_network> serviceRef;

	HeartbeatHandler(WeakReference<c_smart_core_network> serviceRef) {
		this.serviceRef = serviceRef;
	}

	@Override
	public final void handleMessage(Message msg) {
		c_smart_core_network service = serviceRef.get();
		if (service != null && LoginUtil.isLoggedIn(service)) {
			// 与服务器下发的心跳包 (cmd 1) 同格式
			main.send_message("{\"cmd\":\"1\",\"user_id\":\"" + LoginUtil.getUserId(service) + "\"}1_2_3_4");
		}
	}
}
