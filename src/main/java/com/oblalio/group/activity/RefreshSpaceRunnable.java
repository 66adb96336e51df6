/*
 * SinaUserInfoListener posts this to the UI thread once sinaUid is stored. It calls the login
 * screen's thirdPartyLogin.
 */
package com.oblalio.group.activity;

// 在主线程中继续第三方登录
final class RefreshSpaceRunnable implements Runnable {
    final SinaUserInfoListener sinaListener;

    RefreshSpaceRunnable(final SinaUserInfoListener sina) {
        super();
        sinaListener = sina;
    }

    @Override
    public void run() {
        sinaListener.clickListener.loginActivity.thirdPartyLogin();
    }
}
