/*
 * Hides the long-press picture layer once a fade animation ends. The layer belongs to the activity
 * reached through the stored click listener. Start and repeat events are ignored.
 */
package com.oblalio.group.activity.chat;

import android.view.View;
import android.view.animation.Animation;

/**
 * 大图预览淡出结束后把预览层隐藏
 */
final class FadeOutAnimationListener implements Animation.AnimationListener {

	final FadeOutClickListener clickListener;

	FadeOutAnimationListener(FadeOutClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE rather than INVISIBLE, so the layer also stops taking layout space.
		clickListener.inputActivity.longPressPicLayout.setVisibility(View.GONE);
	}
}
