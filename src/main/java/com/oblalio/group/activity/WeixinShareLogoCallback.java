/*
 * Handles the response that supplies the logo image for a share. When status is "0", it saves
 * content.weme_logo under weixin_share_img_url and passes that URL to shareImageInBackground. A
 * null parse, any other status, a parsing exception or onFailure all leave the share untouched and
 * dismiss no progress.
 */
package com.oblalio.group.activity;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;

import org.json.JSONObject;

final class WeixinShareLogoCallback implements FeaturedPostCallback {
    final c_user_group_share shareActivity;

    WeixinShareLogoCallback(c_user_group_share activity) {
        this.shareActivity = activity;
    }

    @Override
    public final void onSuccess(String result) {
        try {
            JSONObject jsonObj = JsonUtils.parse(result);
            if (jsonObj != null) {
                String status = jsonObj.getString("status");
                // A missing status key makes getString throw rather than return null, so that case
                // ends in the catch.
                if (status != null && status.equals("0")) {
                    String share_thirds_url = jsonObj.getJSONObject("content").getString("weme_logo");
                    PreferenceUtils.putString(this.shareActivity, "weixin_share_img_url", share_thirds_url);
                    this.shareActivity.shareImageInBackground(share_thirds_url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure() {
    }
}
