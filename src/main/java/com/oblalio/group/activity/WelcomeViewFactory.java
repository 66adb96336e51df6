/*
 * Supplies the views for the welcome ViewSwitcher. Each view is a new ImageView that fills its
 * parent and stretches the image with FIT_XY, so the picture covers the whole switcher without
 * keeping its aspect ratio.
 */
package com.oblalio.group.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

final class WelcomeViewFactory implements ViewSwitcher.ViewFactory {
    final c_app_welcome activity;

    WelcomeViewFactory(c_app_welcome activity) {
        this.activity = activity;
    }

    @Override
    public final View makeView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        ImageView imageView = new ImageView(this.activity);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
