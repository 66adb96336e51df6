/*
 * Starts Tencent single sign-on and, when it succeeds, binds the resulting account with platform
 * type "2". A successful bind opens the bind result screen. An existing registration, or any other
 * callback outcome, shows a toast and closes this screen with the finishing animation. Only
 * onStart of the sign-on callback continues; onStop, onPause and onResume all count as not
 * authorised.
 */
package com.oblalio.group.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.oblalio.group.callback.QuadActionCallback;
import com.oblalio.group.callback.TripleActionCallback;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.group.util.ThirdPartyLogin;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

/**
 * QQ（腾讯）授权绑定：SSO 授权成功后用 OPEN_ID 绑定（53，type 2），再到绑定成功页
 */
public class thirds_party_qq extends c_comm_activity_base {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thirds_party_auth);
		((TextView) findViewById(R.id.comm_tops_text)).setText(R.string.login_with_tengweibo);
		findViewById(R.id.comm_back_relat).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				finishWithAnim();
			}
		});
		ThirdPartyLogin.startTencentSso(this, new QuadActionCallback() {
			@Override
			public void onStart() {
				// The OPEN_ID value obtained here is passed unchanged as the account id for the
				// bind.
				String openId = com.tencent.weibo.sdk.android.a.b.j.a(thirds_party_qq.this, "OPEN_ID");
				ThirdPartyLogin.bindThirdParty(thirds_party_qq.this, openId, "2", new TripleActionCallback() {
					@Override
					public void onOpen() {
						// Opens the bind success page for type "2"; this screen is not finished on
						// this path.
						IntentLauncher.openBangSuccess(thirds_party_qq.this, true, "2");
					}

					@Override
					public void onClose() {
						fail(R.string.other_register_exist);
					}

					@Override
					public void onUpdate() {
						fail(R.string.thirds_not_authorised);
					}
				});
			}

			@Override
			public void onStop() {
				fail(R.string.thirds_not_authorised);
			}

			@Override
			public void onPause() {
				fail(R.string.thirds_not_authorised);
			}

			@Override
			public void onResume() {
				fail(R.string.thirds_not_authorised);
			}
		});
	}

	/**
	 * Shows the message and then finishes, so each failure path leaves this screen.
	 */
	private void fail(int messageResId) {
		UiHelper.showToast(getApplicationContext(), getString(messageResId));
		finishWithAnim();
	}

	private void finishWithAnim() {
		UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
	}
}
