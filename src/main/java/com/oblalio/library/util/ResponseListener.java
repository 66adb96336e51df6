/*
 * Adapts StringCallback to success/failure. Only non-empty text counts as success; null, empty
 * text and onError all report failure with an empty message.
 */
package com.oblalio.library.util;

import com.oblalio.library.callback.StringCallback;

/**
 * 请求结果：有返回内容为成功，无内容或取消为失败
 */
public abstract class ResponseListener implements StringCallback {
	public abstract void onResponseSuccess(String result);

	public abstract void onReponseFailure(String message);

	@Override
	public void onResult(String result) {
		if (result != null && result.length() > 0) {
			onResponseSuccess(result);
		} else {
			onReponseFailure("");
		}
	}

	@Override
	public void onError() {
		onReponseFailure("");
	}
}
