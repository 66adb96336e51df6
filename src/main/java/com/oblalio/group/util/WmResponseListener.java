/*
 * Base callback that turns a JSON reply into a success flag and its content object, then calls
 * onComplete once for every outcome.
 */
package com.oblalio.group.util;

import com.oblalio.group.callback.FeaturedPostCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析 {"status":0,"id":..,"content":{..}} 形式的回复; 子类在 onComplete 中读取 success 和 responseObject (content)
 */
public abstract class WmResponseListener implements FeaturedPostCallback {
	protected boolean success;
	protected JSONObject responseObject;

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject json = new JSONObject(response);
			// A missing or non-integer status throws JSONException and counts as failure; content
			// that is absent or not an object leaves responseObject null.
			success = json.getInt("status") == 0;
			responseObject = json.optJSONObject("content");
		} catch (JSONException e) {
			success = false;
		}
		onComplete();
	}

	@Override
	public void onFailure() {
		success = false;
		onComplete();
	}

	protected void onComplete() {
	}
}
