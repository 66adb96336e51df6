package com.oblalio.group.service;

import com.oblalio.group.bean.SendResult;
import com.oblalio.library.callback.ObjectCallback;

/**
 * 文件上传结果: 成功交给 handleSendResult 广播, 失败时把该消息标为发送失败。
 */
final class FileUploadCallback implements ObjectCallback {
	final c_service_message_handle service;
	final String path;
	final int id;

	FileUploadCallback(final c_service_message_handle service, final String path, final int id) {
		this.service = service;
		this.path = path;
		this.id = id;
	}

	@Override
	public final void onLongResult(Long value) {
	}

	@Override
	public final void onStringObjectResult(String text, Object result) {
		c_service_message_handle.handleSendResult(service, new SendResult(text), id);
	}

	@Override
	public final void onObjectResult(Object result) {
		if (id > 0) {
			service.notifyMessageSent(id);
		}
	}
}
