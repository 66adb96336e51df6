/*
 * Logs in with a Renren account when its SDK session is already valid. onCreate shows a progress
 * dialog and calls postStatus. postStatus passes the current Renren uid with type 4 to
 * ThirdPartyLogin, or, without a valid session, runs ThirdsRenrenLoginRunnable with the
 * not-authorised text. dismissLater closes the dialog and the screen after 1500 ms.
 */
package com.oblalio.group.activity;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;

import com.oblalio.group.share.RenrenShareManager;
import com.oblalio.group.util.ThirdPartyLogin;
import com.oblalio.im.R;
import com.renren.api.connect.android.Renren;

/**
 * 人人网登录：会话有效时用人人 uid 登录（49，type 4），否则提示未授权后关闭
 */
public class thirds_party_renren extends c_comm_activity_base {
	Resources resources;
	ProgressDialog renrenClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thirds_party_auth);
		resources = getResources();
		((TextView) findViewById(R.id.comm_tops_text)).setText(resources.getStringArray(R.array.thirds_party_names)[4]);
		findViewById(R.id.comm_back_relat).setOnClickListener(new ThirdsRenrenBackClickListener(this));
		renrenClient = new ProgressDialog(this);
		renrenClient.setMessage(resources.getString(R.string.thirds_authorising));
		renrenClient.show();
		postStatus();
	}

	void postStatus() {
		Renren renren = RenrenShareManager.getRenren(this);
		if (renren.isSessionValid()) {
			ThirdPartyLogin.loginByType(this, 4, String.valueOf(renren.getCurrentUid()), new ThirdsRenrenLoginCallback(this));
		} else {
			// runOnUiThread runs the runnable at once when already on the UI thread, as it is from
			// onCreate; otherwise the runnable is queued.
			runOnUiThread(new ThirdsRenrenLoginRunnable(this, resources.getString(R.string.thirds_not_authorised)));
		}
	}

	void dismissProgress() {
		// The null and showing checks let dismissLater and onDestroy both call this without error.
		if (renrenClient != null && renrenClient.isShowing()) {
			renrenClient.dismiss();
		}
	}

	/** 让提示停留片刻再关闭页面 */
	void dismissLater() {
		// Posted on the decor view, so it runs on the UI thread 1500 ms later.
		getWindow().getDecorView().postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissProgress();
				finish();
			}
		}, 1500);
	}

	@Override
	protected void onDestroy() {
		dismissProgress();
		super.onDestroy();
	}
}
