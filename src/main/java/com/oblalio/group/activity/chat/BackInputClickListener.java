/*
 * Click handler that, on any click, calls openExpressionCard on the input activity it was
 * constructed with.
 */
package com.oblalio.group.activity.chat;

import android.view.View;

final class BackInputClickListener implements View.OnClickListener {

	final c_fragment_activity_input inputActivity;
	
	BackInputClickListener(c_fragment_activity_input inputActivity) {
		this.inputActivity = inputActivity;
	}
	
	@Override
	public final void onClick(View arg0) {
		inputActivity.openExpressionCard();
	}

}
