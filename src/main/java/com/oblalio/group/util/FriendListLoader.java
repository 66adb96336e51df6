/*
 * Requests one page of a user list from a given endpoint and turns the JSON reply into UserProfile
 * objects. loadFriendList posts userid, page and limit. FriendListRequestCallback then starts
 * FriendListParseTask on a new thread, which caches page 1, calls parseFriendList and posts the
 * list or an error to the caller's Handler. The listener is read only when a reply arrives, so it
 * must be set by then or no result is reported.
 */
package com.oblalio.group.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.oblalio.group.bean.UserProfile;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.log.PinyinUtils;
import com.oblalio.library.util.HttpUtils;
import com.oblalio.library.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FriendListLoader {
    Context context;
    /**
     * Read by the callback chain when a reply arrives, not at request time; if it is null then, no
     * result is reported.
     */
    FriendListListener listener;

    public FriendListLoader(Context ctx) {
        this.context = ctx;
    }

    public final void setListener(FriendListListener l) {
        this.listener = l;
    }

    public final void loadFriendList(int endpoint, int page, int limit, Handler handler) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", LoginUtil.getUserId(context));
        params.put("page", page);
        params.put("limit", limit);

        // Built only for the log line below; the request itself posts the params map to the bare
        // endpoint URL.
        String healUrl = DispatchUrls.urlFor(endpoint)
                + "?userid=" + LoginUtil.getUserId(context)
                + "&page=" + page
                + "&limit=" + limit;
        Log.e("heal_url", healUrl);

        // endpoint doubles as the requestType that the parse task compares against command ids
        // when it caches page 1.
        HttpUtils.postAsync(
                DispatchUrls.urlFor(endpoint),
                params,
                new FriendListRequestCallback(this, page, endpoint, handler)
        );
    }

    /**
     * Never returns null: null, empty or unparsable input gives an empty list, and an exception
     * partway through keeps the users added before it.
     */
    public static List parseFriendList(String response) {
        List userList = new ArrayList();
        try {
            if (response != null && !TextUtils.isEmpty(response)) {
                JSONObject root = JsonUtils.parse(response);
                if (root != null) {
                    // Expects the users in an array at content.base_info; a missing key throws and
                    // is caught below.
                    JSONArray contentArray = root.getJSONObject("content").getJSONArray("base_info");
                    int count = contentArray.length();
                    for (int i = 0; i < count; i++) {
                        UserProfile user = new UserProfile();
                        user.fillFromJson(contentArray.get(i).toString());
                        // Every parsed user gets gender code "1", whatever the JSON says.
                        user.setGenderCode("1");
                        // The alias is PinyinUtils.toPinyinInitials of the upper-cased nickname; a
                        // null nickname throws here and ends the loop.
                        String nickname = user.getNickname().toUpperCase(Locale.CHINA);
                        user.setAlias(PinyinUtils.toPinyinInitials(nickname));
                        userList.add(user);
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return userList;
    }
}
