// Stand-in for the Tencent Weibo SDK's FriendAPI (obfuscated name); answers "not authorised".
package com.tencent.weibo.sdk.android.a;

import android.content.Context;

public class c extends BaseAPI {
    public c(com.tencent.weibo.sdk.android.b.a_2 account) {
        super(account);
    }

    /** addFriend */
    public void b(Context context, String format, String name, com.tencent.weibo.sdk.android.c.a_2 callback) {
        notAuthorised(callback);
    }
}
