/*
 * Receives the outcome of a group head image load. On success the drawable goes onto the view that
 * the loader hands back as its second argument, cast to ImageView. On failure the view given at
 * construction shows the default group head.
 */
package com.oblalio.group.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.oblalio.im.R;
import com.oblalio.library.util.ImageLoadListener;

final class GroupHeadImageCallback3 implements ImageLoadListener {
    final ImageView imageView;

    GroupHeadImageCallback3(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onLoadSucceeded(Drawable drawable, Object object) {
        ImageView view = (ImageView) object;
        view.setImageDrawable(drawable);
    }

    @Override
    public final void onLoadFailed() {
        imageView.setImageResource(R.drawable.group_default_head);
    }
}
