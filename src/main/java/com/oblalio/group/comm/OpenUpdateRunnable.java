/*
 * Runnable that starts the c_app_update activity from the context it was given; c_app_application
 * posts it after a short delay.
 */
package com.oblalio.group.comm;

import android.content.Context;
import android.content.Intent;

import com.oblalio.group.activity.c_app_update;

final class OpenUpdateRunnable implements Runnable {
	final Context context;

	OpenUpdateRunnable(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		context.startActivity(
				new Intent(
						context,
						c_app_update.class));
	}
}
