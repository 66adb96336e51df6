/*
 * Posts message 1 to the activity's handler, which dismisses the popup.
 */
package com.oblalio.group.photoview.activity;

final class SendMessageRunnable implements Runnable {
	
	final photo_pager_activity activity;
	
	SendMessageRunnable(photo_pager_activity activity) {
		this.activity = activity;
	}

    @Override
    public final void run() {
        activity.handler.sendEmptyMessage(1);
    }
	
}
