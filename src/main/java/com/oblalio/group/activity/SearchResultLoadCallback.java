/*
 * Parses a page of user-search results and feeds it into the c_user_search_result activity. A
 * fresh search replaces the item list, while a load-more appends to it. Each JSON entry becomes a
 * UserProfile, and the page size sets the load-more state. Parse errors are printed and otherwise
 * ignored; a failed request only dismisses the progress view.
 */
package com.oblalio.group.activity;

import com.oblalio.group.bean.UserProfile;
import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.library.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class SearchResultLoadCallback implements FeaturedPostCallback {

	final c_user_search_result resultActivity;
	final boolean loadMore;

	SearchResultLoadCallback(c_user_search_result resultActivity,
			boolean loadMore) {
		this.resultActivity = resultActivity;
		this.loadMore = loadMore;
	}

	public void onSuccess(String content) {
		try {
			resultActivity.dismissProgress();
			JSONObject jsonObj = JsonUtils.parse(content);
			// Only status "0" is processed; any other status leaves the list and empty view
			// untouched.
			if (jsonObj != null && "0".equals(jsonObj.getString("status"))) {
				JSONObject data = jsonObj.getJSONObject("content");
				if (data != null && data.length() > 0) {
					JSONArray dataList = data.getJSONArray("friend_info");
					if (dataList != null && dataList.length() > 0) {
						if (!loadMore)
							resultActivity.items.clear();
						resultActivity.showResultOrEmpty(false);
						// The page size is read before the loop adds entries, and it drives the
						// load-more state below.
						int lenebt = dataList.length();
						for (int i = 0; i < dataList.length(); i++) {
							JSONObject info = dataList.getJSONObject(i);
							UserProfile profile = new UserProfile();
							profile.setUserId(info.getString("userid"));
							profile.setWemeNo(info.getString("weme_no"));
							profile.setWemeId(info.getString("weme_id"));
							profile.setNickname(info.getString("nickname"));
							profile.setSignature(info.getString("signature"));
							profile.setGender(info.getString("gender"));
							profile.setAvatarSmall(info
									.getString("pic_for_user_avatar"));
							profile.setExtraTag(info
									.getString("pic_for_user_avatar_big"));
							resultActivity.items.add(profile);
						}
						resultActivity.updateResultList(loadMore);
						// A page shorter than 24, such as 10 entries, marks the results as fully
						// loaded and sets load-more state 2. A page of 24 or more sets state 3.
						if (lenebt < 24) {
							c_user_search_result.markResultsLoaded(resultActivity);
							c_user_search_result.updateLoadMoreState(resultActivity, 2);
						} else {
							c_user_search_result.updateLoadMoreState(resultActivity, 3);
						}
					} else if (!loadMore) {
						resultActivity.showResultOrEmpty(true);
					}
				} else if (!loadMore) {
					resultActivity.showResultOrEmpty(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onFailure() {
		resultActivity.dismissProgress();
	}
}
