/*
 * Registers a new account with a phone number, a password and an optional nickname, or hands off
 * to Sina or Tencent Weibo authorization. onCreate reads optional friend-invitation extras, wires
 * the inputs to listener classes that receive this activity, hides the clear buttons and sets the
 * submit state. submitRegistration validates the phone and code fields rather than the text boxes,
 * so those fields must be filled before it runs; it then posts command 91. The third-party path
 * goes through onAuthSuccess, using authType and openId.
 */
package com.oblalio.group.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.util.DeviceTracker;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.group.util.ThirdPartyLogin;
import com.oblalio.im.R;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.HttpUtils;
import com.oblalio.library.util.UiHelper;

import java.util.HashMap;

/**
 * 注册：手机号 + 密码（+ 昵称），也可用新浪、腾讯微博注册
 */
public class c_user_registe extends c_comm_activity_base {
	Resources resources;
	View phoneLayout, codeLayout;
	EditText phoneEdit, codeEdit, nameEdit;
	View clearButton, clearNameImage;
	private View submitButton;
	Dialog dialog;
	/** 手机号、密码（输入框 codeEdit） */
	String phone = "", code = "";
	/**
	 * Set from phone and code only after validation passes, just before the request is built.
	 */
	String username = "", password = "";
	/** 第三方注册类型 1 新浪 2 腾讯 */
	int authType = 0;
	/**
	 * Account id from the third-party authorization, passed with authType to ThirdPartyLogin in
	 * onAuthSuccess.
	 */
	String openId = "";
	/** 好友邀请带入的数据 */
	String userId = "", sourceType = "", sourceId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiHelper.setFullScreen(this);
		setContentView(R.layout.c_user_registe);
		resources = getResources();
		Intent intent = getIntent();
		// Each extra is copied only when present, so absent ones leave the fields as empty strings
		// rather than null. userId and sourceType are later passed to both authorization pages.
		if (intent.getStringExtra("request_friend_id") != null) {
			userId = intent.getStringExtra("request_friend_id");
		}
		if (intent.getStringExtra("request_friend_type") != null) {
			sourceType = intent.getStringExtra("request_friend_type");
		}
		if (intent.getStringExtra("request_user_id") != null) {
			sourceId = intent.getStringExtra("request_user_id");
		}
		((TextView) findViewById(R.id.comm_tops_text)).setText(resources.getString(R.string.registe_title));
		findViewById(R.id.comm_back_relat).setOnClickListener(new RegisteBackClickListener(this));
		phoneLayout = findViewById(R.id.registe_phone_layout);
		codeLayout = findViewById(R.id.registe_code_layout);
		phoneEdit = (EditText) findViewById(R.id.registe_phone_edit);
		codeEdit = (EditText) findViewById(R.id.registe_code_edit);
		nameEdit = (EditText) findViewById(R.id.registe_name_edit);
		clearButton = findViewById(R.id.registe_phone_clear);
		clearNameImage = findViewById(R.id.registe_name_clear);
		submitButton = findViewById(R.id.registe_submit_btn);

		phoneEdit.addTextChangedListener(new RegisteInputWatcher(this));
		// Only the submit button state depends on the password box, so this watcher does nothing
		// else.
		codeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				updateSubmitButton();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		nameEdit.addTextChangedListener(new RegisterNameTextWatcher(this));
		phoneEdit.setOnTouchListener(new RegisteFocusTouchListener(this));
		codeEdit.setOnTouchListener(new RegisteBlurTouchListener(this));
		clearButton.setOnClickListener(new RegisteClearClickListener(this));
		clearNameImage.setOnClickListener(new ClearRegisterNameClickListener(this));
		submitButton.setOnClickListener(new RegisteSubmitListener(this));
		findViewById(R.id.registe_agreement).setOnClickListener(new RegisterAgreementClickListener(this));
		findViewById(R.id.registe_sina_btn).setOnClickListener(new SinaLoginClickListener(this));
		findViewById(R.id.registe_tengweibo_btn).setOnClickListener(new RegisterTengClickListener(this));
		// Both clear buttons start hidden whatever the boxes contain.
		clearButton.setVisibility(View.GONE);
		clearNameImage.setVisibility(View.GONE);
		updateSubmitButton();
	}

	void updateSubmitButton() {
		// Enabled only when the phone and password boxes each hold at least one character. The
		// format rules are checked later, in submitRegistration.
		submitButton.setEnabled(phoneEdit.length() > 0 && codeEdit.length() > 0);
	}

	void updateRegisterButton() {
		updateSubmitButton();
	}

	/**
	 * 注册（91），成功后保存账号密码并进入基本资料设置
	 */
	void submitRegistration() {
		// The phone must be exactly 11 characters and numeric. For example, "1380013800" (10
		// digits) shows the phone error toast and nothing is sent.
		if (phone.length() != 11 || !DeviceUtils.isNumeric(phone)) {
			UiHelper.showToast(getApplicationContext(), resources.getString(R.string.registe_phone_error));
			return;
		}
		// Passwords shorter than 6 characters open the tip dialog instead of a toast, and no
		// request is sent.
		if (code.length() < 6) {
			showPasswordError();
			return;
		}
		username = phone;
		password = code;
		ProgressHelper.getInstance().show(this, true);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("weme_no", username);
		// The password is sent as an MD5 hex digest of the trimmed text, not in plain form.
		params.put("password", DeviceUtils.md5Hex(password.trim()));
		params.put("nickname", nameEdit.getText().toString().trim());
		params.put("login_machine_uuid", DeviceTracker.getDeviceId(this));
		HttpUtils.postAsync(DispatchUrls.urlFor(DispatchUrls.command91), params, new RegisterRequestCallback(this));
	}

	void hideProgress() {
		ProgressHelper.getInstance();
		ProgressHelper.dismiss();
	}

	void showPasswordError() {
		// Kept in a field so onDestroy can dismiss it if the activity closes while it is showing.
		// Each call replaces the previous reference.
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.c_user_tip_dialog);
		((TextView) dialog.findViewById(R.id.tip_dialog_text)).setText(resources.getString(R.string.registe_password_error));
		dialog.findViewById(R.id.tip_dialog_ok).setOnClickListener(new RegisterDialogDismissClickListener(this, dialog));
		dialog.findViewById(R.id.tip_dialog_cancel).setOnClickListener(new RegisterDialogDismissClickListener(this, dialog));
		dialog.show();
	}

	/** 第三方授权成功，用第三方账号登录（未注册时转到授权页注册） */
	void onAuthSuccess() {
		ProgressHelper.getInstance().show(this, true);
		ThirdPartyLogin.loginByType(this, authType, openId, new RegisterLoginCallback(this));
	}

	void startAuthPage1() {
		// Both authorization pages receive "0" and "1" plus the invitation user id and type read
		// in onCreate.
		IntentLauncher.openSinaAuth(this, "0", "1", userId, sourceType);
	}

	void startAuthPage2() {
		IntentLauncher.openTengWeiboAuth(this, "0", "1", userId, sourceType);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is routed through the title bar's back view, so the key and the view run the
			// same RegisteBackClickListener.
			findViewById(R.id.comm_back_relat).performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
}
