// Stand-in for the Tencent Weibo SDK's ModelResult (obfuscated name): a reply that failed, so it holds no object.
package com.tencent.weibo.sdk.android.b;

public class e {
    final String error;

    public e(String error) {
        this.error = error;
    }

    /** getObj: null, the request did not succeed */
    public Object b() {
        return null;
    }
}
