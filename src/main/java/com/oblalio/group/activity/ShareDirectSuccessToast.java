/*
 * Runnable posted by ShareDirectCallback that shows the share_success_show toast. It reads the
 * activity's resources through the owner callback and uses the application context.
 */
package com.oblalio.group.activity;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

final class ShareDirectSuccessToast implements Runnable {
    final ShareDirectCallback owner;

    ShareDirectSuccessToast(ShareDirectCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        UiHelper.showToast(this.owner.shareActivity.getApplicationContext(), this.owner.shareActivity.resources.getString(R.string.share_success_show));
    }
}
