// Stand-in for the Tencent Weibo SDK's OnAuthListener (obfuscated name; the failure's arguments were dropped).
package com.tencent.weibo.sdk.android.component.sso;

public interface b {
    /** onWeiBoNotInstalled */
    void a();

    /** onWeiboVersionMisMatch */
    void b();

    /** onAuthFail */
    void c();

    /** onAuthPassed */
    void a(String name, c token);
}
