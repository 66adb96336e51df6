/*
 * Handles image-loader callbacks for the space page's large head image by changing views on the
 * given c_user_info_space. A failed load puts a failure drawable in the default background. A
 * finished load hides that background, shows defaultLinear and sets the bitmap. Start and cancel
 * callbacks do nothing.
 */
package com.oblalio.group.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.oblalio.im.R;

/* 头像加载完成的监听器
 * */
final class SpaceAvatarLoadListener implements ImageLoadingListener {
    final c_user_info_space spaceActivity;
    final boolean animate;

    SpaceAvatarLoadListener(final c_user_info_space space, final boolean animate) {
        super();
        spaceActivity = space;
        this.animate = animate;
    }

    @Override
    public void onLoadingFailed(String str, View view, FailReason failReason) {
        // Only the background's image changes here, so it stays in its current visibility state
        // and headBigImage is left untouched.
        spaceActivity.defaultBigBgImage.setImageResource(R.drawable.space_default_failure);
    }

    @Override
    public void onLoadingStarted(String url, View view) {

    }
    @Override
    public void onLoadingCancelled(String url, View view) {

    }
    @Override
    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        spaceActivity.defaultBigBgImage.setVisibility(View.GONE);
        spaceActivity.defaultLinear.setVisibility(View.VISIBLE);
        spaceActivity.headBigImage.setImageBitmap(bitmap);
        // The alpha animation is attached only when animate is false.
        if (!animate) {
            // 透明度改变
            Animation alphaDisplay = AnimationUtils.loadAnimation(
                    spaceActivity, R.anim.space_img_alpha_in);
            spaceActivity.headBigImage.setAnimation(alphaDisplay);
        }
    }
}
