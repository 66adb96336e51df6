/*
 * Turns a user info reply into a saved UserInfo and reports it to a UserInfoListener. Status "0"
 * saves and returns the parsed user, and status "-1" calls onError. Any other status, a parsing
 * failure or a transport error reports onSuccess with null, so callers must handle a null user.
 */
package com.oblalio.group.util;

import android.content.Context;
import android.util.Log;

import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.dao.UserInfoDao;
import com.oblalio.library.callback.StringCallback;

import org.json.JSONObject;

final class UserInfoCallback implements StringCallback {

    final Context context;
    final UserInfoListener callback;
    final String userId;

    UserInfoCallback(Context context, UserInfoListener listener, String userId) {
        this.context = context;
        this.callback = listener;
        this.userId = userId;
    }

    @Override
    public final void onResult(String result) {
        try {
            Log.d("get_user_head_info_by_id", "ok:  " + result);
            // The reply is parsed once for the status and again for the content.
            String status = new JSONObject(result).getString("status");
            if (status != null && status.equals("0")) {
                JSONObject content = new JSONObject(result).getJSONObject("content");
                UserInfo userInfo = new UserInfo();
                userInfo.updateFromJson(content.getString("base_info"));
                // owner_game_count comes from args_info, not base_info; if it is missing, the
                // exception path reports null even though base_info parsed.
                userInfo.setOwnerGameCount(content.getJSONObject("args_info").getString("owner_game_count"));
                UserInfoDao.saveUser(context, userInfo);
                callback.onSuccess(userInfo);
            } else if (status != null && status.equals("-1")) {
                callback.onError();
            } else {
                callback.onSuccess(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onSuccess(null);
        }
    }

    @Override
    public final void onError() {
        Log.d("get_user_head_info_by_id", "error,userid=" + userId);
        callback.onSuccess(null);
    }
}
