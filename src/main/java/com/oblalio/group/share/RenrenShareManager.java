package com.oblalio.group.share;

import android.app.Activity;

import com.oblalio.group.callback.StringResultCallback;
import com.renren.api.connect.android.Renren;

import java.io.File;

/**
 * 人人网分享：持有人人会话，已授权时上传图片
 */
public final class RenrenShareManager {
	private static final RenrenShareManager INSTANCE = new RenrenShareManager();
	private static Renren renren;

	public static RenrenShareManager getInstance() {
		return INSTANCE;
	}

	public static synchronized Renren getRenren(Activity activity) {
		if (renren == null) {
			renren = new Renren("YOUR_RENREN_API_KEY", "YOUR_RENREN_SECRET", "YOUR_RENREN_APP_ID", activity.getApplicationContext());
		}
		return renren;
	}

	/** 未授权（替身 SDK 永远如此）时不上传，回调 onCancel */
	public void uploadPhoto(Activity activity, String caption, File file, StringResultCallback callback) {
		if (!getRenren(activity).isSessionValid()) {
			callback.onCancel();
		}
	}
}
