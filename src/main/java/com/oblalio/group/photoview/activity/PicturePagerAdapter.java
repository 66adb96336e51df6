package com.oblalio.group.photoview.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.oblalio.group.photoview.PhotoView;

final class PicturePagerAdapter extends PagerAdapter {
	
	final photo_pager_activity activity;
	
	PicturePagerAdapter(photo_pager_activity activity) {
		this.activity = activity;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(container.getContext());
		// The view's tag holds its page position.
		photoView.setTag(position);
		// Records the last instantiated page, which can be a neighbour the pager creates ahead of
		// the visible one.
		activity.selectedIndex = position;
		String pathName = (String) activity.paths.get(position);
		if (activity.requestType != null && activity.requestType.equals("detai_info_head_scan_picture")) {
			activity.imageLoader.displayImage(pathName, photoView, activity.displayOptions);
		} else {
			if (pathName.contains("http")) {
				activity.imageLoader.displayImage(pathName, photoView, activity.displayOptions, activity.imageLoadListener);
			} else {
				pathName = "file:///" + pathName;
				activity.imageLoader.displayImage(pathName, photoView, activity.displayOptions, activity.imageLoadListener);
			}
		}

		// Now just add PhotoView to ViewPager and return it
		container.addView(photoView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return photoView;
	}

	@Override
	public final int getCount() {
		// A null path list gives zero pages.
		return activity.paths != null ? activity.paths.size() : 0;
		
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself, so the key object and the page view are the
		// same.
		return view == ((View) object);
	}
	
}
