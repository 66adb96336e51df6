/*
 * Turns the reply to a blog-info request into a ToggleItem for GroupInfoCallback. When the outer
 * status is "0", it reads flag and blog from content and reports them only if blog is non-empty.
 * Failures and parse errors never reach the listener.
 */
package com.oblalio.group.util;

import com.oblalio.group.bean.ToggleItem;
import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.callback.GroupInfoCallback;
import com.oblalio.library.util.JsonUtils;

import org.json.JSONObject;

@SuppressWarnings("resource")
final class BlogInfoCallback implements FeaturedPostCallback {
	final GroupInfoCallback listener;

	BlogInfoCallback(GroupInfoCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject jo = JsonUtils.parse(response);
			if (jo != null) {
				if ("0".equals(jo.getString("status"))) {
					JSONObject obj = null;
					obj = jo.getJSONObject("content");
					String userInfo = obj.getString("flag");
					String feedback = obj.getString("blog");
					if (userInfo != null && feedback != null
							&& !"".equals(feedback)) {
						ToggleItem whiteBlack = new ToggleItem();
						// Flag "0" enables the item and "1" disables it; any other flag leaves
						// ToggleItem's default state.
						if ("0".equals(userInfo)) {
							whiteBlack.setEnabled(true);
						}
						if ("1".equals(userInfo)) {
							whiteBlack.setEnabled(false);
						}
						whiteBlack.setText(feedback);
						listener.onGroupInfo(whiteBlack);
					}
				}
			}
		} catch (Exception e) {
			// A missing key makes getString throw, so the stack trace is printed and the listener
			// is not called.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure() {
	}
}
