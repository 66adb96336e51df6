/*
 * Progress callback for the welcome image. When loading starts and the welcome activity is ready,
 * it decodes the file at welcomeImagePath and cross-fades it into the welcome switcher. Progress
 * and finish callbacks are ignored.
 */
package com.oblalio.group.activity;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.AnimationUtils;

import com.oblalio.im.R;
import com.oblalio.library.callback.ProgressCallback;

final class WelcomeAnimationCallback implements ProgressCallback {
    final c_app_welcome activity;

    WelcomeAnimationCallback(c_app_welcome activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(long current, long total) {
    }

    @Override
    public final void onStart() {
        // If the activity is not ready, nothing is decoded or shown.
        if (this.activity.isReady) {
            this.activity.welcomeBitmap = BitmapFactory
                    .decodeFile(this.activity.welcomeImagePath);
            // The out and in alpha animations are set before setImageDrawable, so the switch
            // itself is animated.
            this.activity.welcomeSwitcher.setOutAnimation(AnimationUtils
                    .loadAnimation(this.activity.getApplicationContext(),
                            R.anim.image_alpha_out));
            this.activity.welcomeSwitcher.setInAnimation(AnimationUtils
                    .loadAnimation(this.activity.getApplicationContext(),
                            R.anim.image_alpha_in));
            this.activity.welcomeSwitcher.setImageDrawable(new BitmapDrawable(
                    this.activity.getResources(), this.activity.welcomeBitmap));
        }
    }

    @Override
    public final void onFinish() {
    }
}
