/*
 * Drawable for the drawer toggle that wraps another drawable with zero inset and shifts it
 * sideways as the drawer opens. DrawerStateListener feeds it a position from 0 to 1. draw moves
 * the image left by position times scaleFactor times the width, mirrored for right-to-left
 * layouts.
 */
package com.oblalio.group.slidingmenu;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;

final class SlideDrawable extends InsetDrawable implements Drawable.Callback {
    private float position;
    /**
     * Fraction of the width moved at position 1; it stays 0, meaning no shift, until setArrowScale
     * sets it to one third.
     */
    private float scaleFactor;
    private final Rect bounds;
    private final boolean supportsMirror;
    final DrawerHomeActivity activity;

    SlideDrawable(DrawerHomeActivity activity, Drawable wrapped, byte parameter) {
        this(activity, wrapped);
    }

    private SlideDrawable(DrawerHomeActivity activity, Drawable wrapped) {
        super(wrapped, 0);
        // Platform auto-mirroring of drawables exists only above API 18; below that, draw flips
        // the image by hand.
        supportsMirror = Build.VERSION.SDK_INT > 18;
        bounds = new Rect();
        this.activity = activity;
    }

    public final void setPosition(float position) {
        this.position = position;
        activity.debug("SlideDrawable setPosition:" + position);
        invalidateSelf();
    }

    public final float getPosition() {
        return this.position;
    }

    public final void setArrowScale() {
        scaleFactor = 0.33333334F;
        invalidateSelf();
    }

    @Override
    public final void draw(Canvas canvas) {
        copyBounds(bounds);
        activity.debug("SlideDrawable draw");
        canvas.save();
        boolean isLayoutRtl = (ViewCompat.getLayoutDirection(activity.getWindow().getDecorView()) == 1);
        int flipRtl = (isLayoutRtl ? -1 : 1);
        int bWidth = bounds.width();
        // E.g. with width 90, position 1 and scale 1/3, the shift is -30 pixels, or +30 in RTL.
        canvas.translate(flipRtl * (-position * scaleFactor * bWidth), 0.0f);
        // mirror manually for RTL layouts where the platform does not do it
        if (isLayoutRtl && !supportsMirror) {
            canvas.translate(bWidth, 0.0f);
            canvas.scale(-1.0f, 1.0f);
        }
        super.draw(canvas);
        canvas.restore();
    }
}
