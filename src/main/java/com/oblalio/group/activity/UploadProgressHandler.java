/*
 * Handler for upload messages on c_user_head_dialog. Each message first clears
 * activity.uploadFailed. Code 7 shows progress msg.arg1, code 2 shows 100 and calls access$1800,
 * and code 3 sets uploadFailed and calls access$1800; other codes do nothing. Messages are dropped
 * once the weakly referenced host is gone.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 处理上传进度消息，通过弱引用持有宿主页面。
 */
final class UploadProgressHandler extends Handler {

    final c_user_head_dialog activity;
    private final WeakReference activityRef;

    public UploadProgressHandler(c_user_head_dialog activity,
                                 Activity host) {
        this.activity = activity;
        activityRef = new WeakReference(host);
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.uploadFailed = false;
        // activity and host may be different objects: the flags are written on activity, while
        // progress and access$1800 go to host.
        c_user_head_dialog host = (c_user_head_dialog) activityRef.get();
        if (host != null) {
            if (7 == msg.what) {
                host.showProgress(msg.arg1);
            } else if (2 == msg.what) {
                host.showProgress(100);
                c_user_head_dialog.access$1800(host);
            } else if (3 == msg.what) {
                activity.uploadFailed = true;
                c_user_head_dialog.access$1800(host);
            }
        }
    }
}
