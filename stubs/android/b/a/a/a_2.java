// Stand-in for the callback (obfuscated name) that the Sina Weibo SDK's SsoHandler calls when single sign-on cannot run.
package android.b.a.a;

public interface a_2 {
    /** the Weibo client is not installed */
    void a();

    /** the Weibo client cannot do single sign-on */
    void b();
}
