/*
 * Handles the reply to a user-status request. Depending on content.status, it opens the user's
 * space or shows a tip; a failed request shows tip 3.
 */
package com.oblalio.group.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.dialog.TipDialogManager;
import com.oblalio.library.util.JsonUtils;

import org.json.JSONObject;

@SuppressWarnings("resource")
final class UserStatusCallback implements FeaturedPostCallback {
	final Context context;
	final String userId;

	UserStatusCallback(Context c, String u) {
		context = c;
		userId = u;
	}

	@Override
	public void onSuccess(String response) {
		JSONObject jo = null;
		try {
			// The raw reply is logged at error level before parsing. Parse errors and a failed
			// Activity cast are then swallowed without logging.
			Log.e("json_ok", response);
			jo = JsonUtils.parse(response);
			if (jo != null && "0".equals(jo.getString("status"))) {
				JSONObject content = jo.getJSONObject("content");
				String userAge = content.getString("status");
				// "0" opens the space for userId, "1" shows tip 0, and any other value does
				// nothing; context must be an Activity.
				if ("0".equals(userAge)) {
					IntentLauncher.openUserSpace((Activity)context,userId);
				}
				if("1".equals(userAge)){
					TipDialogManager.getInstance().showTip(context, 0);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure() {
		TipDialogManager.getInstance().showTip(context, 3);
	}
}
