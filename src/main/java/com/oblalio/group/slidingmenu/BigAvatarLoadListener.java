/*
 * Receives image-loader callbacks for MySpaceFragment.loadSmallAvatar. When a bitmap arrives, it
 * reveals the header background container and puts the bitmap into smallHeadImg. It fades the
 * image in only when the image was not already on disk. Start, failure and cancel events are
 * ignored.
 */
package com.oblalio.group.slidingmenu;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.oblalio.im.R;

/**
 * 
 * 类描述：展示小头像
 * 
 * 
 */
final class BigAvatarLoadListener implements ImageLoadingListener {
    final MySpaceFragment fragment;
    /**
     * The caller computes this with isImageCached before loading. True means the image is already
     * on disk, and the fade animation is skipped.
     */
    final boolean isCache;

    BigAvatarLoadListener(MySpaceFragment fragment,
            boolean isCache) {
        this.fragment = fragment;
        this.isCache = isCache;
    }

    @Override
    public final void onLoadingStarted(String s, View view) {

    }

    @Override
    public final void onLoadingFailed(String s, View view, FailReason failReason) {

    }

    @Override
    public final void onLoadingComplete(String s, View view,
            Bitmap bitmap) {
        // The container becomes visible only once a bitmap has loaded, so a failed load leaves it
        // in its layout default.
        fragment.bigBgContainer.setVisibility(View.VISIBLE);
        fragment.smallHeadImg.setImageBitmap(bitmap);
        if (!isCache) {
            Animation operatingAnim = AnimationUtils.loadAnimation(
                    fragment.getActivity(), R.anim.space_img_alpha_in);
            fragment.smallHeadImg.setAnimation(operatingAnim);
        }
    }

    @Override
    public final void onLoadingCancelled(String s, View view) {
    }
}
