/*
 * Receives the blog info requested by ImageLoader.loadCover and, depending on the flag, queues an
 * ImageDownloadTask for the item's image URL with GroupHelper's share message.
 */
package com.oblalio.group.util;

import android.content.Context;

import com.oblalio.group.bean.ToggleItem;
import com.oblalio.group.callback.GroupInfoCallback;

final class AvatarDownloadListener implements GroupInfoCallback {

    final Context context;
    /**
     * Zero downloads unconditionally; any other value downloads only when the item is enabled.
     */
    final int flag;
    /**
     * Becomes the ImageDownloadTask platform; loadCover supplies the same posId it requested info
     * for.
     */
    final int platform;

    AvatarDownloadListener(Context context, int i, int i2) {
        this.context = context;
        this.flag = i;
        this.platform = i2;
    }

    @Override // com.oblalio.group.callback.GroupInfoCallback
    public void onGroupInfo(ToggleItem item) {
        String url = item.getText();
        String shareMessage = GroupHelper.getShareMessage(this.context);
        if (this.flag == 0) {
            ImageLoader.executeDownload(this.context, url, shareMessage, this.platform, this.flag);
        } else if (item.isEnabled()) {
            ImageLoader.executeDownload(this.context, url, shareMessage, this.platform, this.flag);
        }
    }
}
