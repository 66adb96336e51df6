// Stand-in for the WeChat SDK's IWXAPI (obfuscated name).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface e {
    /** registerApp */
    boolean a(String appId);

    /** handleIntent */
    boolean a(Intent intent);

    /** sendReq */
    boolean a(i req);
}
