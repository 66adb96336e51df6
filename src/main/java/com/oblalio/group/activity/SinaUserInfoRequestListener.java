/*
 * Receives the UsersAPI profile reply for a Sina login. A parsed reply stores its id as the
 * activity's openId, sets authType to 1 and runs SinaUserInfoSuccessRunnable on the UI thread.
 * Exceptions post SinaUserInfoErrorRunnable, and IO or SDK errors only close the progress dialog.
 */
package com.oblalio.group.activity;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;
import com.oblalio.im.R;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.UiHelper;

import java.io.IOException;

import org.json.JSONObject;

final class SinaUserInfoRequestListener implements RequestListener {
	final SinaLoginClickListener sinaLoginClickListener;

	SinaUserInfoRequestListener(final SinaLoginClickListener sinaLoginClickListener) {
		this.sinaLoginClickListener = sinaLoginClickListener;
	}

	@Override
	public final void onComplete(String value) {
		try {
			JSONObject json = JsonUtils.parse(value);
			if (json != null) {
				String openId = json.getString("id");
				sinaLoginClickListener.activity.openId = openId;
				sinaLoginClickListener.activity.authType = 1;
				// Both fields are set before the runnable is posted, so onAuthSuccess sees the new
				// openId and authType.
				sinaLoginClickListener.activity.runOnUiThread(new SinaUserInfoSuccessRunnable(this));
			} else {
				// A null parse result shows the toast directly from this callback instead of
				// posting it to the UI thread.
				UiHelper.showToast(sinaLoginClickListener.activity.getApplicationContext(),
						sinaLoginClickListener.activity.resources.getString(R.string.thirds_get_info));
			}
		} catch (Exception e) {
			sinaLoginClickListener.activity.runOnUiThread(new SinaUserInfoErrorRunnable(this));
			e.printStackTrace();
		}
	}

	@Override
	public final void onIOException(IOException exception) {
		ProgressHelper.getInstance();
		ProgressHelper.dismiss();
	}

	@Override
	public final void onError(WeiboException exception) {
		ProgressHelper.getInstance();
		ProgressHelper.dismiss();
	}
}
