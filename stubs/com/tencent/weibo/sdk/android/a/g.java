// Stand-in for the Tencent Weibo SDK's UserAPI (obfuscated name); answers "not authorised".
package com.tencent.weibo.sdk.android.a;

import android.content.Context;

public class g extends BaseAPI {
    public g(com.tencent.weibo.sdk.android.b.a_2 account) {
        super(account);
    }

    /** getUserInfo */
    public void a(Context context, String format, com.tencent.weibo.sdk.android.c.a_2 callback) {
        notAuthorised(callback);
    }
}
