/*
 * Image-load listener for c_group_info. On success it puts the drawable into the ImageView passed
 * as the tag; on failure it sets the owner's icon to the default group head.
 */
package com.oblalio.group.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.oblalio.im.R;
import com.oblalio.library.util.ImageLoadListener;

final class GroupIconRefreshCallback implements ImageLoadListener
{

	GroupIconRefreshCallback(c_group_info c_group_info) {
		this.owner = c_group_info;
	}

	private final c_group_info owner;

	@Override
	public void onLoadSucceeded(Drawable drawable, Object tag) {
		// The tag must be an ImageView, or this cast throws.
		ImageView imageView = (ImageView) tag;
		imageView.setImageDrawable(drawable);
	}

	@Override
	public void onLoadFailed() {
		// The fallback always goes to the owner's icon image.
		owner.iconImage.setImageResource(R.drawable.group_default_head);
	}
}
