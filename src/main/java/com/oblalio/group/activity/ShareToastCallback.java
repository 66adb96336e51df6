/*
 * Result callback that shows its first argument as a toast, converted with toString, on both
 * success and failure. Each call needs at least one non-null argument.
 */
package com.oblalio.group.activity;

import com.oblalio.group.group.ResultCallback;
import com.oblalio.library.util.UiHelper;

final class ShareToastCallback implements ResultCallback {
    final c_user_group_share shareActivity;

    ShareToastCallback(c_user_group_share activity) {
        this.shareActivity = activity;
    }

    @Override
    public final void onSuccess(Object... object) {
        UiHelper.showToast(this.shareActivity, object[0].toString());
    }

    @Override
    public final void onFailure(Object... object) {
        UiHelper.showToast(this.shareActivity, object[0].toString());
    }
}
