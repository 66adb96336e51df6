/*
 * Toast and text helpers safe to call from any thread: each hands its work to the activity's UI
 * thread with runOnUiThread, since toasts and views must be touched there.
 */
package com.weibo.sdk.android.demo;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

public class Util {
	
    protected static void showToast(final Activity activity, final String msg) {
    	activity.runOnUiThread(new Runnable() {
			
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show(); 
			}
    	});
        return;
    }

    /**
     * The text is set later on the UI thread, not before this method returns.
     */
    protected static void setTextViewContent(final Activity activity, final TextView textView, final String content) {
    	activity.runOnUiThread(new Runnable() {
			
			public void run() {
				textView.setText(content);
			}
    	});
        return;
    }
}
