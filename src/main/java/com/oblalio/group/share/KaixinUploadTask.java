package com.oblalio.group.share;

import android.content.Context;
import android.os.Handler;

import com.kaixin.connect.Kaixin;

import java.io.ByteArrayInputStream;

/**
 * 把分享文字和图片发到开心网；未授权时通知页面（消息 5：转去授权页）
 */
public final class KaixinUploadTask {

	public void execute(Kaixin kaixin, Handler handler, String content, ByteArrayInputStream image, Context context) {
		kaixin.loadStorage(context);
		// 替身 SDK 没有上传接口，会话也永远无效
		if (!kaixin.isSessionValid()) {
			handler.sendEmptyMessage(5);
		}
	}
}
