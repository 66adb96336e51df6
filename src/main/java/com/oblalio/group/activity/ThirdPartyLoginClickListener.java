/*
 * Starts Weibo third-party login from the login screen. If LoginHelper.loggedIn is set, it records
 * the login activity and calls startThirdPartyAuth(0). Otherwise it loads the saved token. When
 * the session is valid and a saved uid exists, it fetches that user's profile through UsersAPI
 * with SinaUserInfoListener; if not, it calls startThirdPartyAuth(1).
 */
package com.oblalio.group.activity;

import android.view.View;

import com.weibo.sdk.android.api.UsersAPI;
import com.oblalio.group.util.LoginHelper;
import com.oblalio.group.share.WeiboShareManager;
import com.oblalio.library.util.PreferenceUtils;

// 单击事件监听器，新浪微博第三方登录
final class ThirdPartyLoginClickListener implements View.OnClickListener {
    final c_user_login loginActivity;

    ThirdPartyLoginClickListener(final c_user_login login) {
        super();
        loginActivity = login;
    }

    @Override
    public void onClick(View v) {
            if (LoginHelper.loggedIn) {
                LoginHelper.loginActivity = loginActivity;
                loginActivity.startThirdPartyAuth(0);
            } else {
                // 如果授权过，提取用户的名称
                WeiboShareManager.getInstance().accessToken = WeiboShareManager.getInstance().loadToken(loginActivity
                        .getApplicationContext());
                // Checks the token just loaded into the shared WeiboShareManager. An invalid
                // session goes straight to authorization mode 1.
                if (WeiboShareManager.getInstance().accessToken.isSessionValid()) {
                    // A saved uid that is null or empty also falls back to mode 1.
                    if (PreferenceUtils.getString2(loginActivity.getApplicationContext(),
                            "thirds_sina_uid")!=null && !"".equals(PreferenceUtils.getString2(loginActivity.getApplicationContext(),
                            "thirds_sina_uid"))) {
                        // A fresh UsersAPI is built from the stored token on each click and kept
                        // on the shared manager.
                        WeiboShareManager.getInstance().usersApi = new UsersAPI(WeiboShareManager
                                .getInstance().loadToken(loginActivity.getApplicationContext()));
                        // The saved uid must be a decimal number for Long.parseLong to accept it.
                        WeiboShareManager.getInstance().usersApi.show(Long.parseLong(PreferenceUtils.getString2(loginActivity.getApplicationContext(),
                                "thirds_sina_uid")), new SinaUserInfoListener(this));
                    } else {
                        loginActivity.startThirdPartyAuth(1);
                    }
                } else {
                    loginActivity.startThirdPartyAuth(1);
                }
            }

    }

}
