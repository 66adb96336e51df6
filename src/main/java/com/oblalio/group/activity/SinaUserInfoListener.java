/*
 * Receives the Weibo SDK's user-show reply during third-party login. A parsed reply stores its id
 * as sinaUid, sets thirdType to 1 and posts RefreshSpaceRunnable to continue the login on the UI
 * thread. A JSON error posts ShowThirdsInfoErrorRunnable instead. I/O or Weibo errors only dismiss
 * the shared progress dialog.
 */
package com.oblalio.group.activity;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;
import com.oblalio.im.R;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.UiHelper;
import com.oblalio.library.dialog.ProgressHelper;

import java.io.IOException;

import org.json.JSONObject;

/*绑定用户或者获取用户信息中用到的监听器
 * */
final class SinaUserInfoListener implements RequestListener {
    final ThirdPartyLoginClickListener clickListener;

    SinaUserInfoListener(final ThirdPartyLoginClickListener click) {
        super();
        clickListener = click;
    }

    @Override
    public void onComplete(String response) {
        try {
            JSONObject jObject;
            if ((jObject = JsonUtils.parse(response)) != null) {
                // getString throws when id is absent, which routes to the error runnable in the
                // catch.
                clickListener.loginActivity.sinaUid = jObject.getString("id");
                clickListener.loginActivity.thirdType = 1;
                // 回到主线程中执行
                clickListener.loginActivity.runOnUiThread(new RefreshSpaceRunnable(this));
            } else {
                UiHelper.showToast(clickListener.loginActivity.getApplicationContext(),
                        clickListener.loginActivity.resources.getString(R.string.thirds_get_info));
            }
        } catch (Exception e) {
            clickListener.loginActivity.runOnUiThread(new ShowThirdsInfoErrorRunnable(this));
            e.printStackTrace();
        }
    }

    @Override
    public void onIOException(IOException e) {
        // dismiss is called statically, and the getInstance result is not used.
        ProgressHelper.getInstance();
        ProgressHelper.dismiss();
    }

    @Override
    public void onError(WeiboException e) {
        ProgressHelper.getInstance();
        ProgressHelper.dismiss();
    }
}
