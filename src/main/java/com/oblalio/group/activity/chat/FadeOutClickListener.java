/*
 * Fades the input activity's long-press picture layout from fully opaque to transparent over 300
 * ms on each click. A FadeOutAnimationListener built from this listener receives the animation
 * callbacks.
 */
package com.oblalio.group.activity.chat;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class FadeOutClickListener implements View.OnClickListener {

	final c_fragment_activity_input inputActivity;
	
	FadeOutClickListener(c_fragment_activity_input inputActivity) {
		this.inputActivity = inputActivity;
	}
	
	@Override
	public final void onClick(View v) {
		Animation fadeOut = new AlphaAnimation(1, 0);
		// The listener is attached before startAnimation so it also sees the start callback.
		fadeOut.setAnimationListener(new FadeOutAnimationListener(this));
		fadeOut.setDuration(300L);
		inputActivity.longPressPicLayout.startAnimation(fadeOut);
	
	}

}
