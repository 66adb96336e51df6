// Stand-in for jfeinstein10's SlidingMenu (obfuscated members): a frame that holds the menu view behind the content.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    private View menu;
    private int behindOffset;
    private float fadeDegree;
    private int mode;
    private int touchModeAbove;

    public SlidingMenu(Context context) {
        super(context);
    }

    /** setMenu */
    public void setMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        addView(view);
    }

    /** setBehindOffsetRes */
    public void b(int resId) {
        // Only stored; nothing here slides, offsets or fades the menu.
        behindOffset = getContext().getResources().getDimensionPixelOffset(resId);
    }

    /** showContent: the menu is hidden */
    public void i() {
        if (menu != null) {
            menu.setVisibility(View.GONE);
        }
    }

    /** setFadeDegree */
    public void a(float degree) {
        fadeDegree = degree;
    }

    /** setMode (0 = LEFT) */
    public void a(int mode) {
        this.mode = mode;
    }

    /** setTouchModeAbove (1 = FULLSCREEN) */
    public void c(int touchMode) {
        touchModeAbove = touchMode;
    }

    /** getMode */
    public int g() {
        return mode;
    }

    /** getTouchModeAbove */
    public int h() {
        return touchModeAbove;
    }
}
