/*
 * On a background thread, reads the cached JSON in the "activity" preferences and turns each entry
 * of content.world_cup_name_info.pic_list into a type-1 AvatarEntity. Back on the UI thread,
 * appends the entries to AvatarActivity's avatars and refreshes its adapter. Any failure is
 * caught, so the grid gets only the entries built before it.
 */
package com.oblalio.group.activity;

import android.os.AsyncTask;

import com.oblalio.group.bean.AvatarEntity;
import com.oblalio.library.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 从头像弹窗缓存的活动信息（"activity" 偏好的 json_obj）读出预设头像列表，填入网格。
 */
final class LoadAvatarsTask extends AsyncTask<Void, Void, List> {
	final AvatarActivity activity;

	LoadAvatarsTask(AvatarActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List doInBackground(Void... params) {
		List list = new ArrayList();
		try {
			JSONObject json = JsonUtils.parse(activity.getSharedPreferences("activity", 0).getString("json_obj", ""));
			JSONArray pics = json.getJSONObject("content").getJSONObject("world_cup_name_info").getJSONArray("pic_list");
			for (int i = 0; i < pics.length(); i++) {
				JSONObject pic = pics.getJSONObject(i);
				AvatarEntity avatar = new AvatarEntity();
				avatar.setType(1);
				avatar.setUrl(pic.optString("url"));
				// When thumb_url is absent, the full-size url is reused as the thumbnail.
				avatar.setThumbUrl(pic.optString("thumb_url", pic.optString("url")));
				avatar.setLocalPath(pic.optString("name"));
				list.add(avatar);
			}
		} catch (Exception e) {
			// A missing key throws JSONException and ends up here; the entries added before the
			// failure are still returned.
			e.printStackTrace();
		}
		return list;
	}

	@Override
	protected void onPostExecute(List result) {
		// Runs on the UI thread, so the shared avatars list is only changed there; result is never
		// null because doInBackground always returns its list.
		activity.avatars.addAll(result);
		activity.adapter.notifyDataSetChanged();
	}
}
