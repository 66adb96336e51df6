/*
 * Shows the screen reached after a third-party account is bound, with a share-sync toggle and an
 * unbind action. thirdsType from the intent indexes both the platform name array and BIND_KEYS,
 * and also names the preference holding the share flag. Unbinding goes through a confirm dialog,
 * then requestBang (command 63), then BangSuccessBindCallback. The package-visible methods such as
 * clearBindState, showShareDialog, showOnlyDialog and showRemoveFailToast are left for those
 * listener and callback classes to call. onDestroy clears pending handler work and the removal
 * notice.
 */
package com.oblalio.group.activity;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.RequestHelper;
import com.oblalio.im.R;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import java.util.HashMap;

/**
 * 第三方账号绑定成功页：同步分享开关、解除绑定（63）。thirds_type：1 新浪，2 腾讯，3 开心，4 人人。
 */
public class thirds_party_bang_success extends c_comm_activity_base {
	/**
	 * Indexed by thirdsType: "1" gives bind_sina_type and "4" gives bind_renren_type, while index
	 * 0 is bind_mobile_type.
	 */
	private static final String[] BIND_KEYS = {"bind_mobile_type", "bind_sina_type", "bind_qq_type", "bind_kaixin_type", "bind_renren_type"};

	Resources resources;
	String thirdsType = "";
	BangSuccessHandler handler;
	Dialog showDialog;
	Dialog showOnlyDialog;
	Dialog stopDialog;
	private TextView shareText;
	private String platformName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thirds_party_bang_success);
		resources = getResources();
		handler = new BangSuccessHandler(this);
		String type = getIntent().getStringExtra("thirds_type");
		thirdsType = type == null ? "" : type;
		String[] names = resources.getStringArray(R.array.thirds_party_names);
		// A missing, non-numeric or out-of-range thirdsType falls back to an empty platform name.
		// For example, "" throws NumberFormatException and yields "".
		try {
			platformName = names[Integer.parseInt(thirdsType)];
		} catch (Exception e) {
			platformName = "";
		}
		((TextView) findViewById(R.id.comm_tops_text)).setText(R.string.bang_success_title);
		((TextView) findViewById(R.id.bang_success_text)).setText(resources.getString(R.string.bang_success_tip, platformName));
		findViewById(R.id.comm_back_relat).setOnClickListener(new BangSuccessRetryClickListener(this));
		shareText = (TextView) findViewById(R.id.bang_success_share);
		shareText.setOnClickListener(new BangSuccessActionListener(this));
		findViewById(R.id.bang_success_unbind).setOnClickListener(new BangSuccessSecondListener(this));
		refreshShare();
	}

	private String shareKey() {
		// One preference per platform; for example, "share_sync_1" for type "1".
		return "share_sync_" + thirdsType;
	}

	private void refreshShare() {
		// Sharing counts as on unless the stored value is exactly "0", so an unset key reads as
		// on.
		boolean on = !"0".equals(PreferenceUtils.getString2(this, shareKey()));
		shareText.setText(on ? R.string.bang_success_share_on : R.string.bang_success_share_off);
	}

	void toggleShare() {
		boolean on = !"0".equals(PreferenceUtils.getString2(this, shareKey()));
		// Writes the opposite of the current state: on stores "0" and off stores "1". refreshShare
		// then redraws the label from the stored value.
		PreferenceUtils.putString(this, shareKey(), on ? "0" : "1");
		refreshShare();
	}

	private Dialog buildDialog(String text, View.OnClickListener ok, View.OnClickListener cancel) {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.thirds_party_bang_dialog);
		((TextView) dialog.findViewById(R.id.bang_dialog_text)).setText(text);
		dialog.findViewById(R.id.bang_dialog_ok).setOnClickListener(ok);
		// A null cancel listener hides the cancel button, giving a one-button notice dialog.
		if (cancel == null) {
			dialog.findViewById(R.id.bang_dialog_cancel).setVisibility(View.GONE);
		} else {
			dialog.findViewById(R.id.bang_dialog_cancel).setOnClickListener(cancel);
		}
		return dialog;
	}

	void showStopDialog() {
		stopDialog = buildDialog(resources.getString(R.string.bang_stop_tip, platformName),
				new BangSuccessThirdListener(this), new BangSuccessDismissListener(this));
		stopDialog.show();
	}

	void requestBang() {
		ProgressHelper.getInstance();
		ProgressHelper.show(this, false);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", LoginUtil.getUserId(this));
		params.put("type", thirdsType);
		RequestHelper.postWithParams(DispatchUrls.command63, params, new BangSuccessBindCallback(this));
	}

	void dismissProgress() {
		ProgressHelper.getInstance();
		ProgressHelper.dismiss();
	}

	void clearBindState() {
		// A bad or out-of-range type is caught and printed, so the call returns without writing
		// anything.
		try {
			PreferenceUtils.putString(this, BIND_KEYS[Integer.parseInt(thirdsType)], "0");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 解除成功：提示一下，稍后由 handler 关闭页面 */
	void showShareDialog() {
		showDialog = buildDialog(resources.getString(R.string.bang_removed_tip), new BangSuccessRetryClickListener(this), null);
		showDialog.show();
		// The close is deferred 1500 ms so the notice stays visible. onDestroy removes pending
		// callbacks, so the close cannot run after the activity is gone.
		handler.postDelayed(new BangSuccessPostRunnable(this), 1500);
	}

	void showOnlyDialog() {
		// The confirm dialog may still be open when this runs, so it is dismissed before the
		// notice replaces it.
		if (stopDialog != null) {
			stopDialog.dismiss();
		}
		showOnlyDialog = buildDialog(resources.getString(R.string.bang_only_tip), new BangSuccessDialogDismissListener(this), null);
		showOnlyDialog.show();
	}

	void showRemoveFailToast() {
		UiHelper.showToast(getApplicationContext(), resources.getString(R.string.bang_remove_fail));
	}

	void finishWithAnim() {
		UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
	}

	@Override
	protected void onDestroy() {
		// Passing null removes every pending runnable and message, including the delayed close
		// from showShareDialog.
		handler.removeCallbacksAndMessages(null);
		if (showDialog != null) {
			showDialog.dismiss();
		}
		super.onDestroy();
	}
}
