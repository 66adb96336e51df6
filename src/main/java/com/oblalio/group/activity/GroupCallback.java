/*
 * Callback that receives the GroupDetail of a group the user picked.
 */
package com.oblalio.group.activity;

import com.oblalio.group.group.model.GroupDetail;

public interface GroupCallback {
    void onGroupChosen(GroupDetail groupDetail);
}
