// Stand-in for the WeChat SDK's WXAPIFactory (obfuscated name): WeChat is not installed, so the API it makes registers and sends nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public final class m {
    private m() {
    }

    /** createWXAPI */
    public static e a(Context context, String appId) {
        return new NotInstalled();
    }

    public static e a(Context context) {
        return a(context, null);
    }

    /** Every call answers false: WeChat is not installed. */
    private static final class NotInstalled implements e {
        @Override
        public boolean a(String appId) {
            return false;
        }

        @Override
        public boolean a(Intent intent) {
            return false;
        }

        @Override
        public boolean a(i req) {
            return false;
        }
    }
}
