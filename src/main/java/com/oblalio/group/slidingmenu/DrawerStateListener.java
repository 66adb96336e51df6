/*
 * Keeps the drawer toggle glyph and the left menu's highlighted row in step with the DrawerLayout.
 * Slide events move the glyph, while open and close events snap it to 1 or 0 and refresh the menu
 * selection.
 */
package com.oblalio.group.slidingmenu;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

final class DrawerStateListener implements DrawerLayout.DrawerListener {
    final DrawerHomeActivity activity;

    DrawerStateListener(DrawerHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        float glyphOffset = activity.navigationDrawable.getPosition();
        // In the first half of a slide the glyph can only move back toward 0, as the min of its
        // current value and offset*2. Past half it can only move forward, as the max with
        // (offset-0.5)*2. E.g. current 1.0 at offset 0.3 gives min(1.0, 0.6) = 0.6, and current
        // 0.6 at offset 0.9 gives max(0.6, 0.8) = 0.8.
        float glyphOffset2 = slideOffset > 0.5f ? Math.max(glyphOffset, Math.max(0.0f, slideOffset - 0.5f) * 2.0f) : Math
                .min(glyphOffset, slideOffset * 2.0f);
        activity.navigationDrawable.setPosition(glyphOffset2);
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        if (activity.leftMenuFragment != null) {
            //初始化时,fragment没有创建,调用空指针,进行空指针判断
            activity.leftMenuFragment.updateSelection();
            // The feedback fragment hears of the toggle only while it is the fragment shown.
            if (activity.currentFragmentTag.equals("feedback") && activity.feedbackFragment != null) {
                activity.feedbackFragment.onMenuToggle();
            }
        }
        activity.navigationDrawable.setPosition(1.0f);
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        if (activity.leftMenuFragment != null) {
            //初始化时,fragment没有创建,调用空指针,进行空指针判断
            activity.leftMenuFragment.updateSelection();
        }
        activity.navigationDrawable.setPosition(0.0f);
    }
}
