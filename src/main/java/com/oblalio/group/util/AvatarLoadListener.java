/*
 * Receives the blog info requested by ImageTasks.loadUserAvatar and queues a CacheImageTask for
 * the item's image text, which later uploads through the given Handler.
 */
package com.oblalio.group.util;

import android.content.Context;
import android.os.Handler;

import com.oblalio.group.bean.ToggleItem;
import com.oblalio.group.callback.GroupInfoCallback;

final class AvatarLoadListener implements GroupInfoCallback {

    final Context context;
    /**
     * Zero loads unconditionally; any other count loads only when the item is enabled.
     */
    final int count;
    final int type;
    /**
     * Handed on through CacheImageTask to uploadPhoto, which gives it to KaixinUploadTask.
     */
    final Handler handler;

    AvatarLoadListener(Context context, int i, Handler handler) {
        this.context = context;
        this.count = i;
        this.type = 1;
        this.handler = handler;
    }

    @Override // com.oblalio.group.callback.GroupInfoCallback
    public void onGroupInfo(ToggleItem item) {
        String imageUrl = item.getText();
        String shareMessage = GroupHelper.getShareMessage(this.context);
        if (this.count == 0) {
            ImageTasks.loadImageAsync(this.context, imageUrl, shareMessage, this.handler);
        } else if (item.isEnabled()) {
            ImageTasks.loadImageAsync(this.context, imageUrl, shareMessage, this.handler);
        }
    }
}
