/*
 * Lets a FeaturedPostCallback take a StringCallback's outcome: the body goes to onSuccess
 * unchanged and an error to onFailure, with no status check or parsing.
 */
package com.oblalio.group.util;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.library.callback.StringCallback;

/**
 * 将请求回调的结果转发给 FeaturedPostCallback
 */
final class GroupCallbackAdapter implements StringCallback {
    final FeaturedPostCallback delegate;

    GroupCallbackAdapter(FeaturedPostCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onResult(String response) {
        delegate.onSuccess(response);
    }

    @Override
    public final void onError() {
        delegate.onFailure();
    }
}
