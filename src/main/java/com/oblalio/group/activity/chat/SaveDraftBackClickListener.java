/*
 * Back-button handler for the input screen: it discards the chosen pictures, then saves the draft
 * and leaves.
 */
package com.oblalio.group.activity.chat;

import android.view.View;

final class SaveDraftBackClickListener implements View.OnClickListener {

	final c_fragment_activity_input inputActivity;
	
	SaveDraftBackClickListener(c_fragment_activity_input inputActivity) {
		this.inputActivity = inputActivity;
	}
	
	@Override
	public final void onClick(View v) {
		// Both shared static selections are emptied before the draft is saved and the screen
		// exits.
		if (c_fragment_activity_input.selectedPictures != null) {
			c_fragment_activity_input.selectedPictures.clear();
		}
		if (c_fragment_activity_input.selectedPicturePaths != null) {
			c_fragment_activity_input.selectedPicturePaths.clear();
		}
		// Runs only after both static selections are emptied, so the draft save sees no selected
		// pictures in those lists.
		inputActivity.saveDraftAndExit();
	
	}

}
