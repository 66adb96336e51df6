/*
 * Sets "is_attention_teng" to "ok" in preferences once WeiboManager reports a result;
 * ImageTasks.initAttention registers it before publishing to the topic.
 */
package com.oblalio.group.util;

import android.content.Context;

import com.oblalio.group.callback.StringResultCallback;
import com.oblalio.library.util.PreferenceUtils;

final class AttentionTengCallback implements StringResultCallback {
    final Context context;

    AttentionTengCallback(Context context) {
        this.context = context;
    }

    /**
     * Any result value sets the flag; cancellation leaves it untouched.
     */
    @Override // com.oblalio.group.callback.StringResultCallback
    public void onResult(String value) {
        PreferenceUtils.putString(this.context, "is_attention_teng", "ok");
    }

    @Override // com.oblalio.group.callback.StringResultCallback
    public void onCancel() {
    }
}
