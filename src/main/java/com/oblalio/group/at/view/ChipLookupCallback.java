/*
 * Stores the group detail from a group fetch in the local group store under the signed-in user, so
 * a later CallOtherTextView setText can label that group chip; failures are ignored.
 */
package com.oblalio.group.at.view;

import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.ResultCallback;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.LoginUtil;

final class ChipLookupCallback implements ResultCallback {
    final CallOtherTextView view;

    ChipLookupCallback(final CallOtherTextView view) {
        this.view = view;
    }

    @Override
    public final void onSuccess(final Object... results) {
        if (results != null && results[0] != null) {
            GroupServices.getGroupDao().saveGroup(this.view.getContext(), null, LoginUtil.getUserId(this.view.getContext()), (GroupDetail) results[0]);
        }
    }

    @Override
    public final void onFailure(final Object... results) {
    }
}
