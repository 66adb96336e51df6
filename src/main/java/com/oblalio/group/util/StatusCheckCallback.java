/*
 * Callback that only parses the reply and reads its status field. The comparison result is not
 * acted on, and parse errors are printed.
 */
package com.oblalio.group.util;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.library.util.JsonUtils;

import org.json.JSONObject;

/**
 * 忽略是否接口请求成功
 */
@SuppressWarnings({ "unchecked", "resource" })
final class StatusCheckCallback implements FeaturedPostCallback {

	@Override
	public void onSuccess(String response) {
		JSONObject jo;
		try {
			jo = JsonUtils.parse(response);
			if (jo != null) {
				"0".equals(jo.getString("status"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure() {
		
	}
}
