package com.oblalio.group.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.oblalio.im.R;

/* 背景图片加载完成监听器 
 * */
final class SpaceBackgroundLoadListener implements com.b.a.b.f.a_2 {
    final c_user_info_space spaceActivity;
    final boolean animate;

    SpaceBackgroundLoadListener(final c_user_info_space space, final boolean animate) {
        super();
        spaceActivity = space;
        this.animate = animate;
    }

    @Override
    public void b(String str) {
    }

    @Override
    public void a(String uri, View view, Bitmap bitmap) {
        // Unlike the avatar listener, the bitmap is always set here, and animate false only adds
        // the fade-in. b is empty, so the view keeps its previous state.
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
    public void a(String url) {

    }
    @Override
    public void c(String url) {

    }
}
