/*
 * AsyncTask whose background step does no work and returns null; it keeps a reference to the
 * application that created it.
 */
package com.oblalio.group.comm;

import android.os.AsyncTask;

final class PreloadTask extends AsyncTask<Void, Void, Void> {
	final c_app_application app;

	PreloadTask(c_app_application application) {
		super();
		app = application;
	}

	@Override
	protected Void doInBackground(Void[] paramArrayOfParams) {
		return null;
	}
}
