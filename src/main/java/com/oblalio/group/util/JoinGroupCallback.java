/*
 * Handles the reply to a join-group request. On a successful reply, content.status decides whether
 * the group chat opens or a TipDialogManager tip is shown.
 */
package com.oblalio.group.util;

import android.app.Activity;
import android.content.Context;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.dialog.TipDialogManager;
import com.oblalio.library.util.JsonUtils;

import org.json.JSONObject;

@SuppressWarnings({ "resource", "unchecked" })
final class JoinGroupCallback implements FeaturedPostCallback {
	final String supportMode;
	final Context context;
	final String groupId;

	JoinGroupCallback(String mflgresp, Context context, String groupId) {
		supportMode = mflgresp;
		this.context = context;
		this.groupId = groupId;
	}

	@Override
	public void onSuccess(String response) {
		JSONObject jo = null;
		try {
			jo = JsonUtils.parse(response);
			// The outer status says whether the call succeeded; the inner status gives the join
			// result.
			if (jo != null && "0".equals(jo.getString("status"))) {
				JSONObject content = jo.getJSONObject("content");
				String joinFlag = content.getString("status");
				if ("0".equals(joinFlag)) {
					// supportMode "0" adds the support window tag and any other value passes an
					// empty tag. context must be an Activity, or the cast throws and the error is
					// only printed.
					if ("0".equals(supportMode)) {
						IntentLauncher.openBlackActivityChat((Activity)context, false, groupId, "c_fragment_activity_chat_window_support", false);
					} else {
						IntentLauncher.openBlackActivityChat((Activity)context, false, groupId, "",false);
					}
				}
				// Results "1" and "2" show tips 1 and 2; any other result does nothing.
				if("1".equals(joinFlag)){
					TipDialogManager.getInstance().showTip(
							context, 1);
				}
				if("2".equals(joinFlag)){
					TipDialogManager.getInstance().showTip(
							context, 2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure() {
		// A failed request shows tip 3.
		TipDialogManager.getInstance().showTip(context, 3);
	}
}
