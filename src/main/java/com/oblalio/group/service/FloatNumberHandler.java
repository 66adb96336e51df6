package com.oblalio.group.service;

import android.os.Handler;
import android.os.Message;

import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.PreferenceUtils;

import java.lang.ref.WeakReference;

/**
 * Shows or hides the floating unread count. The service is held weakly, so a queued message does
 * not keep it alive.
 */
public final class FloatNumberHandler extends Handler {
	
	private final WeakReference floatRef;
	
	public FloatNumberHandler(c_message_notification_number_float_svr svr) {
		this.floatRef= new WeakReference(svr);
	}

	@Override
	public final void handleMessage(Message msg) {
		c_message_notification_number_float_svr svr = (c_message_notification_number_float_svr) this.floatRef.get();
		if ((svr != null) && (c_message_notification_number_float_svr.appContext != null) && (svr.floatWindow != null)) {
			// what 5 carries the new count in arg1.
			if ((msg.what == 5) && (svr.floatWindow != null)) {
				svr.floatWindow.setCount(msg.arg1+"");
			}
			// The count is shown only while an activity of this app is on top, the bell type is
			// not "hidden" and the count is above zero.
			if (DeviceUtils.getTopActivityName(c_message_notification_number_float_svr.appContext).startsWith("com.oblalio.group")) {
				String type = PreferenceUtils.getString2(c_message_notification_number_float_svr.appContext, "message_bell_show_type");
				if (!"hidden".equals(type)) {
					String countStr = svr.floatWindow.countView.getText().toString();
					if ((countStr == null) || ("".equals(countStr)) ||  (Integer.parseInt(countStr) <= 0)) {
						svr.floatWindow.hide();
					}else {
						svr.floatWindow.show();
					}
				}else {
					svr.floatWindow.hide();
				}
			}else {
				if (svr.floatWindow != null) {
					svr.floatWindow.hide();
				}
			}
			super.handleMessage(msg);
		}
	}
}
