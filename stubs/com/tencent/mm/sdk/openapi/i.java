// Stand-in for the WeChat SDK's SendMessageToWX.Req (obfuscated name).
package com.tencent.mm.sdk.openapi;

public class i {
    /** transaction */
    public String a;
    /** message */
    public WXMediaMessage b;
    /** scene: 0 session, 1 timeline */
    public int c_3;
}
