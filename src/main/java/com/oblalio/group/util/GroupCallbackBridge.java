/*
 * Same pairing for uploads: an UploadCallback's onResponse body goes unchanged to onSuccess and
 * its onError to onFailure, so upload code can use the same callback type.
 */
package com.oblalio.group.util;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.library.callback.UploadCallback;

/**
 * 将上传回调的结果转发给 FeaturedPostCallback
 */
final class GroupCallbackBridge implements UploadCallback {
    final FeaturedPostCallback delegate;

    GroupCallbackBridge(FeaturedPostCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onResponse(String response) {
        delegate.onSuccess(response);
    }

    @Override
    public final void onError() {
        delegate.onFailure();
    }
}
