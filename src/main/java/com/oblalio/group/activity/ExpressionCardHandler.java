/*
 * Message handler for the expression card that holds its activity weakly, so queued messages do
 * not keep it alive, and drops messages once the activity is gone or finishing.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ExpressionCardHandler extends Handler {
	private final WeakReference activityRef;
	public ExpressionCardHandler(Activity activity) {
		activityRef = new WeakReference(activity);
	}

	public final void handleMessage(Message paramMessage)
	{
		c_expression_card card = (c_expression_card)this.activityRef.get();

		if ((card == null) || (((Activity) this.activityRef.get()).isFinishing()))
			return;
		// A what of 0 rebuilds the adapters and 1 refreshes the recent expressions; any other code
		// is ignored.
		if (paramMessage.what == 0)
		{
			card.refreshAdapters();
			return;
		}

		if (paramMessage.what == 1)
			card.refreshRecentExpressions();

	}
}
