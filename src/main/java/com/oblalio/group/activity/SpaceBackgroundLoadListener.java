/*
 * Shows the space screen's header background once its image has loaded. On completion it makes
 * headBgLinear visible and puts the bitmap into headSmallImage, adding a fade-in only when animate
 * is false. Failure, start and cancel events are ignored.
 */
package com.oblalio.group.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.oblalio.im.R;

/* 背景图片加载完成监听器 
 * */
final class SpaceBackgroundLoadListener implements ImageLoadingListener {
    final c_user_info_space spaceActivity;
    /**
     * Unlike the avatar listener, here animate only decides whether the fade is added; the bitmap
     * is set either way.
     */
    final boolean animate;

    SpaceBackgroundLoadListener(final c_user_info_space space, final boolean animate) {
        super();
        spaceActivity = space;
        this.animate = animate;
    }

    @Override
    public void onLoadingFailed(String str, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        spaceActivity.headBgLinear.setVisibility(View.VISIBLE);
        spaceActivity.headSmallImage.setImageBitmap(bitmap);
        if (!animate) {
            // 透明度改变
            Animation alphaDisplay2 = AnimationUtils.loadAnimation(
                    spaceActivity, R.anim.space_img_alpha_in);
            spaceActivity.headSmallImage.setAnimation(alphaDisplay2);
        }

    }
    @Override
    public void onLoadingStarted(String url, View view) {

    }
    @Override
    public void onLoadingCancelled(String url, View view) {

    }
}
