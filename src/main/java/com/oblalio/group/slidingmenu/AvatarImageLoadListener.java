/*
 * Receives image-loading callbacks for the owning MySpaceFragment's large head image and reacts
 * only to successful completion. On success it hides defaultBigBg, shows defaultLinear and sets
 * the loaded bitmap on bigHeadImg. Start, failure and cancellation leave the views unchanged.
 */
package com.oblalio.group.slidingmenu;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.oblalio.im.R;

final class AvatarImageLoadListener implements ImageLoadingListener {
	final MySpaceFragment owner;
	final boolean animate;
	AvatarImageLoadListener(MySpaceFragment arg1, boolean arg2) {
		super();
		owner = arg1;
		animate = arg2;
	}
	public final void onLoadingStarted(String arg1, View arg2) {
	}
	public final void onLoadingFailed(String arg1, View arg2, FailReason arg3) {
	}
	public final void onLoadingComplete(String arg1, View arg2, Bitmap arg3) {
		// The flag works the opposite way to its name. When it is false, the bitmap fades in with
		// space_img_alpha_in. When it is true, the bitmap is set with no animation.
		if(!animate){
			owner.defaultBigBg.setVisibility(View.GONE);
			owner.defaultLinear.setVisibility(View.VISIBLE);
			owner.bigHeadImg.setImageBitmap(arg3);
			Animation anim = AnimationUtils.loadAnimation(owner.getActivity(), com
					.oblalio.im.R.anim.space_img_alpha_in);
			owner.bigHeadImg.setAnimation(anim);
        } else {
        	owner.defaultBigBg.setVisibility(View.GONE);
            owner.defaultLinear.setVisibility(View.VISIBLE);
            owner.bigHeadImg.setImageBitmap(arg3);
        }
	}
	public final void onLoadingCancelled(String arg1, View arg2) {
	}
}
