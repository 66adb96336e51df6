// Stand-in for the Sina Weibo SDK's Oauth2AccessToken: a token and its expiry time.
package com.weibo.sdk.android;

public class Oauth2AccessToken {
    private String token = "";
    private long expiresTime;

    public Oauth2AccessToken() {
    }

    /** expiresIn: seconds from now */
    public Oauth2AccessToken(String token, String expiresIn) {
        setToken(token);
        setExpiresIn(expiresIn);
    }

    public boolean isSessionValid() {
        return token != null && token.length() > 0 && (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public void setExpiresIn(String expiresIn) {
        if (expiresIn != null && expiresIn.length() > 0 && !"0".equals(expiresIn)) {
            setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
        }
    }
}
