/*
 * Carries page, request type and Handler from loadFriendList to the parse step, and reports
 * transport failures straight to the listener.
 */
package com.oblalio.group.util;

import android.os.Handler;

import com.oblalio.library.callback.StringCallback;

//网络请求回调
final class FriendListRequestCallback implements StringCallback {
    final FriendListLoader owner;
    final int page;
    final int requestType;
    final Handler handler;

    FriendListRequestCallback(FriendListLoader loader, int pageNum, int type, Handler uiHandler) {
        this.owner = loader;
        this.page = pageNum;
        this.requestType = type;
        this.handler = uiHandler;
    }

    @Override
    public final void onResult(String response) {
        // Parsing moves off the calling thread; results come back only through the Handler.
        new Thread(new FriendListParseTask(this, response)).start();
    }

    @Override
    public final void onError() {
        // Not posted through the Handler, so the listener runs on whichever thread HttpUtils calls
        // onError from.
        if (owner.listener != null) {
            owner.listener.onError("error_net_fial");
        }
    }
}
