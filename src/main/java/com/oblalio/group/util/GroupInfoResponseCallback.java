/*
 * Turns a fetched user reply into a UserInfo for GroupInfoCache.loadGroupInfo. The body's status
 * field must equal the string "0". content.base_info is then copied into a fresh UserInfo and
 * handed to the listener.
 */
package com.oblalio.group.util;

import android.widget.ImageView;

import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.library.util.JsonUtils;

import org.json.JSONObject;

final class GroupInfoResponseCallback
        implements FeaturedPostCallback {
    final ImageView imageView = null;
    final GroupInfoListener listener;

    GroupInfoResponseCallback(GroupInfoListener l) {
        listener = l;
    }

    @Override
    public final void onSuccess(String jsonStr) {
        JSONObject root = null;
        try {
            root = JsonUtils.parse(jsonStr);
            if (root != null) {
                // This compares the parsed status field, not a substring of the body; any other
                // status produces no callback.
                if ("0".equals(root.getString("status"))) {
                    JSONObject baseInfo = root.getJSONObject("content").getJSONObject("base_info");
                    UserInfo info = new UserInfo();
                    info.updateFromJson(baseInfo.toString());
                    if (imageView != null) {
                        listener.onGroupInfoUpdated(info);
                    } else {
                        listener.onGroupInfoLoaded(info);
                    }
                }
            }
        } catch (Exception e) {
            // Parse errors are only printed; the listener hears nothing.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure() {
        // 请求失败时不通知监听者
    }
}
