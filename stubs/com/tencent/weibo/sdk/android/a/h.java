// Stand-in for the Tencent Weibo SDK's WeiboAPI (obfuscated name); answers "not authorised", nothing is posted.
package com.tencent.weibo.sdk.android.a;

import android.content.Context;
import android.graphics.Bitmap;

public class h extends BaseAPI {
    public h(com.tencent.weibo.sdk.android.b.a_2 account) {
        super(account);
    }

    /** addWeibo */
    public void a(Context context, String content, String format, double longitude, double latitude,
            com.tencent.weibo.sdk.android.c.a_2 callback) {
        notAuthorised(callback);
    }

    /** addPic */
    public void a(Context context, String content, String format, double longitude, double latitude,
            Bitmap pic, int syncFlag, com.tencent.weibo.sdk.android.c.a_2 callback) {
        notAuthorised(callback);
    }
}
