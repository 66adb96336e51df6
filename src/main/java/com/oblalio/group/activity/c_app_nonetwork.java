/*
 * Screen shown when there is no network; reload finishes with the finish animation when
 * DeviceUtils reports a connection, and otherwise shows the nonetwork_still toast and stays open.
 */
package com.oblalio.group.activity;

import android.os.Bundle;

import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

/**
 * 无网络提示页：检查网络、重试
 */
public class c_app_nonetwork extends c_comm_activity_base {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_app_nonetwork);
		findViewById(R.id.nonetwork_check_btn).setOnClickListener(new NoNetworkCheckListener(this));
		findViewById(R.id.nonetwork_retry_btn).setOnClickListener(new NoNetworkRetryListener(this));
	}

	/**
	 * 网络恢复后回到上一页重新操作
	 */
	void reload() {
		if (DeviceUtils.isNetworkAvailable(this)) {
			// Finishing only uncovers the screen underneath; nothing is restarted here.
			UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
		} else {
			UiHelper.showToast(getApplicationContext(), getString(R.string.nonetwork_still));
		}
	}
}
