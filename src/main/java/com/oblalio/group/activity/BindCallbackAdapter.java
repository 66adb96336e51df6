/*
 * Passes the result of the Sina user lookup back to the activity. A received BindInfo triggers
 * bindAccount with type "1", and completion dismisses the progress indicator that SinaAuthListener
 * showed before the lookup.
 */
package com.oblalio.group.activity;

import android.util.Log;

import com.oblalio.group.bean.BindInfo;
import com.oblalio.group.callback.GroupUpdateCallback;

final class BindCallbackAdapter implements GroupUpdateCallback {
    final SinaAuthListener authListener;

    BindCallbackAdapter(SinaAuthListener sinaAuthListener) {
        this.authListener = sinaAuthListener;
    }

    @Override
    public final void onUpdateType(BindInfo updateBean) {
        Log.e("name", "绑定");
        authListener.activity.bindAccount(updateBean.getAccount(), "1");
    }

    @Override
    public final void onDone() {
        authListener.activity.dismissProgress();
    }
}
