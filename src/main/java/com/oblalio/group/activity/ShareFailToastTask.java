/*
 * Runnable posted by ShareResultCallback on cancel that shows the share_fail_show toast. It reads
 * the activity's resources through the owner callback and uses the application context.
 */
package com.oblalio.group.activity;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

final class ShareFailToastTask implements Runnable {
    final ShareResultCallback owner;

    ShareFailToastTask(ShareResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        UiHelper.showToast(this.owner.shareActivity.getApplicationContext(), this.owner.shareActivity.resources.getString(R.string.share_fail_show));
    }
}
