/*
 * Handles the server reply that maps thumbnail digests to full-size image URLs. For each entry
 * that has both fields non-empty, it looks up the path stored under that digest in md5ToUrl. It
 * then replaces the first matching entry of activity.paths with the big URL. Replies without the
 * expected success prefix are only logged.
 */
package com.oblalio.group.photoview.activity;

import android.text.TextUtils;

import com.oblalio.group.util.LogUtil;
import com.oblalio.library.callback.StringCallback;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class BigPicUrlCallback implements StringCallback {
	
	final photo_pager_activity activity;
	/**
	 * Keys are small-picture digest strings, and values are the paths as they appear in
	 * activity.paths.
	 */
	final Map md5ToUrl;
	
	BigPicUrlCallback(photo_pager_activity activity, Map map) {
		this.activity = activity;
		this.md5ToUrl = map;
	}

	@Override
	public final void onResult(String result) {
		LogUtil.logPrintln("Get big pic url from server", result);
		// The prefix check includes the leading space and the field order, so a reply formatted
		// any other way falls to the error branches.
		if (!TextUtils.isEmpty(result) && result.startsWith(" {\"status\":0,\"id\":94,")) {
			JSONObject json;
			JSONArray jsonContent;
			try {
				json = new JSONObject(result);
				jsonContent = json.getJSONArray("content");
				for (int i = 0; i < jsonContent.length(); i++) {
					JSONObject tJsonObject = jsonContent.getJSONObject(i);

					String tempSmallPicMD5 = "";
					if (tJsonObject.has("small_pic_md5")) {
						tempSmallPicMD5 = tJsonObject.getString("small_pic_md5");
					}

					String tempBigPicUrl = "";
					if (tJsonObject.has("big_pic")) {
						tempBigPicUrl = tJsonObject.getString("big_pic");
					}

					// Entries missing either field are skipped.
					if (tempSmallPicMD5.length() == 0 || tempBigPicUrl.length() == 0) {
					} else {
						String res = (String) md5ToUrl.get(tempSmallPicMD5);
						// replace the small picture url with the big one
						for (int z = 0; z < activity.paths.size(); z++) {
							if (res.equals(activity.paths.get(z))) {
								activity.paths.set(z, tempBigPicUrl);
								// Only the first matching path is replaced.
								break;
							}
						}
					}
				}

			} catch (Exception e) {
				// A parse or lookup failure stops the remaining entries, but replacements already
				// made stay in paths.
				e.printStackTrace();
			}
		} else if (!TextUtils.isEmpty(result) && result.startsWith(" {\"status\":-1,\"id\":94.1,")) {
			LogUtil.logPrintln("Get big pic url from server error", "Http paramters error");
		} else {
			LogUtil.logPrintln("Get big pic url from server error", "Json error");
		}
	}

	@Override
	public final void onError() {
		LogUtil.logPrintln("Get big pic url from server error", "Http connection error");
	}
	
}
