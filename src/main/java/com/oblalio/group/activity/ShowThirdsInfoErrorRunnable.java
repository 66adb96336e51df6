/*
 * Shows the third-party info failure toast on the login screen. SinaUserInfoListener posts it
 * through runOnUiThread when handling the user-info reply throws, so the toast comes from the UI
 * thread.
 */
package com.oblalio.group.activity;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

/*获取第三方信息失败的线程
 * */
final class ShowThirdsInfoErrorRunnable implements Runnable {
    final SinaUserInfoListener sinaListener;

    ShowThirdsInfoErrorRunnable(final SinaUserInfoListener sina) {
        super();
        sinaListener = sina;
    }

    @Override
    public void run() {
        UiHelper.showToast(sinaListener.clickListener.loginActivity.getApplicationContext(),
                sinaListener.clickListener.loginActivity.resources.getString(R.string.thirds_get_info));
    }
}
