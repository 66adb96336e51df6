/*
 * Updates the counter texts when a page is selected and records its index in
 * activity.currentIndex, which the save actions read.
 */
package com.oblalio.group.photoview.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class PageChangeListener implements OnPageChangeListener {
	
	final photo_pager_activity activity;
	
	PageChangeListener(photo_pager_activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		activity.countText.setText("/" + String.valueOf(activity.totalCount));
		// Position is zero-based but shown one-based: page position 2 of 5 shows "3" and "/5".
		activity.currentCountText.setText(String.valueOf(position + 1));
		activity.currentIndex = position;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
}
