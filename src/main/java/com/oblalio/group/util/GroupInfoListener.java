/*
 * Receives user info from GroupInfoCache.loadGroupInfo, whether stored locally or fetched.
 */
package com.oblalio.group.util;

import com.oblalio.group.bean.UserInfo;

public interface GroupInfoListener {
    void onGroupInfoLoaded(UserInfo user);

    void onGroupInfoUpdated(UserInfo user);
}
