/*
 * Loads one page of suggested people for the logged-in user from command714 and hands them to a
 * PeopleListener. The response is parsed on a worker thread into UserProfile objects. Each profile
 * gets gender code "0" and a pinyin-initials alias. The list is sorted with NameComparator and
 * passed to the listener through the caller's Handler. Parse errors and request errors become
 * onFailure.
 */
package com.oblalio.group.util;

import android.content.Context;
import android.os.Handler;

import com.oblalio.group.bean.UserProfile;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.log.PinyinUtils;
import com.oblalio.library.callback.UploadCallback;
import com.oblalio.library.util.HttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查找可能认识的人
 * 
 */
public class PeopleLoader {

	public static final String TAG = PeopleLoader.class.getSimpleName();
	private Context context;
	PeopleListener listener;
	/**
	 * Sorts each loaded page before it reaches the listener.
	 */
	NameComparator comparator = new NameComparator();

	public PeopleLoader(Context context) {
		this.context = context;
	}

	public final void setListener(PeopleListener listener) {
		this.listener = listener;
	}

	/**
	 * page and limit are sent unchanged. listener is read only when results arrive, so it must be
	 * set before the response comes back.
	 */
	public final void loadPeople(int page, int limit, final Handler handler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", LoginUtil.getUserId(context));
		params.put("page", page);
		params.put("limit", limit);
		String url = DispatchUrls.buildQuery(DispatchUrls.command714, params);

		// Create Request
		HttpUtils.getAsync(url, new UploadCallback() {

			@Override
			public void onResponse(final String response) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						// A response without the command714 success marker is dropped, and neither
						// onLoaded nor onFailure is called.
						if (response.contains("\"status\":0,\"id\":714,")) {
							try {

								List<UserProfile> people = new ArrayList<UserProfile>();
								JSONObject json = new JSONObject(response);
								JSONObject json2 = json.getJSONObject("content");
								JSONArray array = json2.getJSONArray("may_know_people_info");
								int len = array.length();
								for (int i = 0; i < len; i++) {
									UserProfile profile = new UserProfile();
									String jsonInfo = array.get(i).toString();
									profile.fillFromJson(jsonInfo);
									profile.setGenderCode("0");
									profile.setAlias(PinyinUtils.toPinyinInitials(profile.getNickname().toUpperCase(Locale.CHINA)));
									people.add(profile);
								}
								Collections.sort(people, comparator);

								// Nothing is delivered when handler or listener is null.
								if (handler != null && listener != null) {
									handler.post(new Runnable() {
										@Override
										public void run() {
											listener.onLoaded(people);
										}
									});
								}

							} catch (JSONException e) {
								if (handler != null && listener != null) {
									handler.post(new Runnable() {
										@Override
										public void run() {
											listener.onFailure();
										}
									});
								}
							}
						}
					}
				}).start();
			}

			@Override
			public void onError() {
				// A request error is reported as onFailure on the handler's thread, under the same
				// null checks.
				if (handler != null && listener != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onFailure();
						}
					});
				}
			}
		});
	}
}
