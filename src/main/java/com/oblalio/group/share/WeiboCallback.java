/*
 * Turns SDK responses into StringResultCallback calls. When the response and its b() value are
 * non-null, the value's toString result goes to onResult. Every other case ends in onCancel,
 * including an exception thrown by b(), toString or onResult.
 */
package com.oblalio.group.share;

import com.oblalio.group.callback.StringResultCallback;

/**
 * 微博消息分享回调类
 */
final class WeiboCallback implements com.tencent.weibo.sdk.android.c.a_2 {
	
    WeiboCallback(WeiboManager weiboManager, StringResultCallback callback) {
        this.owner = weiboManager;
        this.callback = callback;
    }
    
    @Override
    public final void a(final Object obj) {
        final com.tencent.weibo.sdk.android.b.e response = (com.tencent.weibo.sdk.android.b.e)obj;

        if (response != null) {

            try {

                if (response.b() != null) {
                    final String jsonString = response.b().toString();

                    if (jsonString != null) {
                        this.callback.onResult(jsonString);

                        return;
                    }

                    this.callback.onCancel();

                    return;
                }
                else {
                    this.callback.onCancel();

                    return;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.callback.onCancel();
    }
    
    final WeiboManager owner;
    final StringResultCallback callback;
}
