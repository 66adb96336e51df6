/*
 * Closes the picture pager by calling the activity's exit method when clicked.
 */
package com.oblalio.group.photoview.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	
	final photo_pager_activity activity;
	
	BackClickListener(photo_pager_activity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
    	activity.exit();
    }
	
}
