/*
 * Interprets the server reply to a third-party account binding request and maps it onto the three
 * outcomes of TripleActionCallback. A status of "0" records the bind flag, calls
 * ImageLoader.loadCover and then onOpen. An id of "53.2" gives onClose. An unparsable reply, any
 * exception or a failed request gives onUpdate.
 */
package com.oblalio.group.util;

import android.content.Context;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.callback.TripleActionCallback;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;

import org.json.JSONObject;

/**
 * BindCallback.java 绑定第三方账号回调
 * 
 * 
 */

final class BindCallback implements FeaturedPostCallback {
	final String type;
	final Context context;
	final TripleActionCallback callback;

	BindCallback(String type, Context context, TripleActionCallback callback) {
		this.type = type;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(String content) {
		try {
			JSONObject entity = JsonUtils.parse(content);
			if (entity != null) {
				String status = entity.getString("status");
				if (status != null && status.equals("0")) {
					// For type "1" the Sina bind flag is written only when a weme_id is already
					// stored; for type "2" the QQ flag is written regardless.
					if ("1".equals(type)) {
						if (!"".equals(PreferenceUtils.getString2(context,
								"weme_id"))) {
							PreferenceUtils.putString(context, "bind_sina_type",
									"1");
						}
					} else if ("2".equals(type)) {
						PreferenceUtils.putString(context, "bind_qq_type", "1");
					}
					// flag is 0 when no weme_id is stored and 1 otherwise. type is parsed as an
					// int, so a non-numeric type throws after the flags are saved and ends in
					// onUpdate instead of onOpen.
					int flag = "".equals(PreferenceUtils.getString2(
							context, "weme_id")) ? 0 : 1;
					ImageLoader.loadCover(context, flag, Integer.parseInt(type));
					callback.onOpen();
				} else if ("53.2".equals(entity
						.getString("id"))) {
					// A non-zero status with any other id falls through with no callback at all.
					callback.onClose();
				}
			} else {
				callback.onUpdate();
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.onUpdate();
		}
	}

	@Override
	public final void onFailure() {
		callback.onUpdate();
	}
}
