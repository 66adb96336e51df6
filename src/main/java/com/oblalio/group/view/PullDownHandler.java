/*
 * Restores the scroll position of a c_view_chat_pull_down on any message. When pullState is 0 it
 * scrolls to headerScrollY if the header is visible; when it is 1 it scrolls to footerScrollY if
 * the footer is visible.
 */
package com.oblalio.group.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PullDownHandler extends Handler {
    private c_view_chat_pull_down owner;

    public PullDownHandler(c_view_chat_pull_down owner_){
        owner = owner_;
    }

    @Override
    public void handleMessage(Message msg) {
        if(null==owner){
            return;
        }
        switch (owner.pullState) {
	        case 0:
	        	if(null != owner.stateListener){
	        		PullDownStateListener listener = owner.stateListener;
	        	}
	            if (owner.headerView.getVisibility() == View.VISIBLE){
	                owner.scrollTo(0, owner.headerScrollY);
	            }
	            break;
	        case 1:
	            if (owner.footerView.getVisibility() == View.VISIBLE){
	                owner.scrollTo(0, owner.footerScrollY);
	            }
	            break;
        }
        // This is reached after either branch or after an unmatched state, so every message ends
        // with the owner's state reset.
        owner.resetState();    
    }
}
