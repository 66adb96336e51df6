/*
 * Receives GroupInfoLoader outcomes: the resolved owner's UserInfo, or a failure with no details.
 */
package com.oblalio.group.util;

import com.oblalio.group.bean.UserInfo;

public interface GroupLoadListener {
    void onFailure();

    void onGroupLoaded(UserInfo user);
}
