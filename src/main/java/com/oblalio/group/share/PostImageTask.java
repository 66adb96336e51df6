/*
 * Runnable that calls the SDK client's a method with the text, the bitmap, 0.0 for both
 * coordinates, flags 0 and the owner's callback. WeiboManager.publishStatusWithImage runs it on a
 * new thread. The callback is read from the owner when run executes, not at construction, so a
 * setCallback made in between takes effect.
 */
package com.oblalio.group.share;

import android.content.Context;
import android.graphics.Bitmap;

final class PostImageTask implements Runnable {
	
    PostImageTask(WeiboManager weiboManager, com.tencent.weibo.sdk.android.a.h client, Context context, String string, Bitmap bitmap) {
        this.owner = weiboManager;
        this.client = client;
        this.context = context;
        this.text = string;
        this.bitmap = bitmap;
        this.flags = 0;
    }
    
    @Override
    public final void run() {
        client.a(this.context, this.text, WeiboManager.responseFormat, 0.0, 0.0, this.bitmap, this.flags, this.owner.callback);
    }
    
    final WeiboManager owner;
    final com.tencent.weibo.sdk.android.a.h client;
    final Context context;
    final String text;
    final Bitmap bitmap;
    final int flags;
}
