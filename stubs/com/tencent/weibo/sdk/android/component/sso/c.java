// Stand-in for the Tencent Weibo SDK's WeiboToken (obfuscated name).
package com.tencent.weibo.sdk.android.component.sso;

public class c {
    /** accessToken */
    public String a;
    /** expiresIn */
    public long b;
    /** refreshToken */
    public String c;
    /** openID */
    public String d;
    /** omasKey */
    public String f;
}
