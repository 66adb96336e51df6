/*
 * Handles the response that supplies the blog URL for a third-party share. When status is "0", it
 * saves content.blog under share_thirds_img_url and passes that URL, with the share content, to
 * shareThirdsInBackground. Every other outcome dismisses the share progress.
 */
package com.oblalio.group.activity;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;

import org.json.JSONObject;

final class ShareBlogUrlCallback implements FeaturedPostCallback {
    final c_user_group_share shareActivity;
    final String shareContent;

    ShareBlogUrlCallback(c_user_group_share activity, String share_content) {
        this.shareActivity = activity;
        this.shareContent = share_content;
    }

    @Override
    public final void onSuccess(String result) {
        try {
            JSONObject share_obj = JsonUtils.parse(result);
            if (share_obj == null) {
                this.shareActivity.dismissProgress();
            } else if ("0".equals(share_obj.getString("status"))) {
                String wiemi_url = share_obj.getJSONObject("content").getString("blog");
                PreferenceUtils.putString(this.shareActivity, "share_thirds_img_url", wiemi_url);
                this.shareActivity.shareThirdsInBackground(wiemi_url, this.shareContent);
            } else {
                this.shareActivity.dismissProgress();
            }
        } catch (Exception e) {
            this.shareActivity.dismissProgress();
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure() {
        this.shareActivity.dismissProgress();
    }
}
