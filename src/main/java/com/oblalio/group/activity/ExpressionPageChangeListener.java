/*
 * Keeps the expression card in step with its ViewPager. Each newly selected page index is passed
 * to showPage, while the scroll state and offset callbacks are ignored.
 */
package com.oblalio.group.activity;

import android.support.v4.view.ViewPager;

final class ExpressionPageChangeListener implements ViewPager.OnPageChangeListener {
    final c_expression_card activity;

    ExpressionPageChangeListener(c_expression_card activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int i) {
        this.activity.showPage(i);
    }
}
