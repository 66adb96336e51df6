/*
 * Resolves a group's owner to a UserInfo. An owner stored locally answers at once; otherwise the
 * group id is sent with command558 and GroupInfoRequestCallback reports the reply. One lazily
 * created instance holds the context and listener that every request shares, so setContext and
 * setListener must come before requestGroupInfo.
 */
package com.oblalio.group.util;

import android.content.Context;
import android.text.TextUtils;

import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.dao.UserInfoDao;
import com.oblalio.group.group.model.GroupDetail;

import java.util.HashMap;
import java.util.Map;

public final class GroupInfoLoader {
    Context context;
    GroupLoadListener listener;

    private static GroupInfoLoader instance;

    public static GroupInfoLoader getInstance() {
        if (instance == null) {
            instance = new GroupInfoLoader();
        }
        return instance;
    }

    public final void setContext(Context ctx) {
        this.context = ctx;
    }

    public final void setListener(GroupLoadListener l) {
        this.listener = l;
    }

    /**
     * A null group reports failure; an empty owner id or a missing local record both go to the
     * network.
     */
    public final void requestGroupInfo(GroupDetail group) {
        String strOwner = group != null ? group.getOwnerId() : null;
        UserInfo userInfo = null;

        if (group != null) {
            if (TextUtils.isEmpty(strOwner)) {
                requestGroupInfoById(group.getId());
                return;
            }

            // Without a context the local lookup is skipped, so every group goes to the network.
            if (context != null) {
                userInfo = UserInfoDao.queryUserWithCounts(context, strOwner);
            }

            if (userInfo == null) {
                requestGroupInfoById(group.getId());
            } else {
                listener.onGroupLoaded(userInfo);
            }
        } else {
            listener.onFailure();
        }
    }

    /**
     * The callback reads context and listener from this instance when the reply arrives, so
     * changing them in between redirects the result.
     */
    private void requestGroupInfoById(String groupId) {
        Map<String, Object> params = new HashMap<>();
        params.put("group_id", groupId);
        int cmd558 = DispatchUrls.command558.intValue();
        RequestHelper.postWithParams(cmd558, params, new GroupInfoRequestCallback(this));
    }
}
