/*
 * Login screen for account and password and for Sina and Tencent Weibo sign-in. onCreate reads the
 * invitation extras and the weme_start flag and restores the saved username. It shows the saved
 * password as asterisks of its stored length; the real value stays in preferences, and
 * AccountLoginClickListener sends it when present. Moving the username away from the saved one
 * clears that saved password. The third-party flows push this activity onto a provider stack, open
 * the auth page, and continue in ThirdPartyLoginResultCallback.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.oblalio.group.util.IntentLauncher;
import com.oblalio.group.util.LoginHelper;
import com.oblalio.group.util.ThirdPartyLogin;
import com.oblalio.im.R;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号（手机号/微米号）密码登录，以及新浪、腾讯微博登录
 */
public class c_user_login extends c_comm_activity_base {
	/** 登录成功后要一并关闭的页面 */
	public static List activityList = new ArrayList();

	Resources resources;
	Activity hostActivity;
	View usernameLayout, passwordLayout;
	EditText usernameEdit, passwordEdit;
	View clearUsernameImage, clearPasswordImage, clearInputView;
	Dialog dialog;
	/**
	 * username and password hold the text typed at the last login tap. encryptedPassword is the
	 * value actually sent: either the saved password or the MD5 of the typed one.
	 */
	String username = "", password = "", encryptedPassword = "";
	int passwordLength = 0;
	/** 第三方登录类型 1 新浪 2 腾讯 */
	int authType = 0;
	/**
	 * thirdType and sinaUid are read by thirdPartyLogin, and openId by onAuthSuccess.
	 */
	int thirdType = 0;
	String sinaUid = "", openId = "";
	/** 好友邀请带入的数据 */
	String userId = "", sourceType = "", sourceId = "";
	private View loginButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiHelper.setFullScreen(this);
		setContentView(R.layout.c_user_login);
		resources = getResources();
		hostActivity = this;
		Intent intent = getIntent();
		// Static flag, read later by AccountLoginClickListener to choose the login command; it is
		// false when the extra is missing.
		LoginHelper.loggedIn = intent.getBooleanExtra("weme_start", false);
		// Each extra overwrites its field only when present, so missing ones stay as empty
		// strings.
		if (intent.getStringExtra("request_friend_id") != null) {
			userId = intent.getStringExtra("request_friend_id");
		}
		if (intent.getStringExtra("request_friend_type") != null) {
			sourceType = intent.getStringExtra("request_friend_type");
		}
		if (intent.getStringExtra("request_user_id") != null) {
			sourceId = intent.getStringExtra("request_user_id");
		}
		((TextView) findViewById(R.id.comm_tops_text)).setText(resources.getString(R.string.login_title));
		findViewById(R.id.comm_back_relat).setOnClickListener(new LoginBackClickListener(this));
		usernameLayout = findViewById(R.id.login_username_layout);
		passwordLayout = findViewById(R.id.login_password_layout);
		usernameEdit = (EditText) findViewById(R.id.login_username_edit);
		passwordEdit = (EditText) findViewById(R.id.login_password_edit);
		clearUsernameImage = findViewById(R.id.login_username_clear);
		clearInputView = clearUsernameImage;
		clearPasswordImage = findViewById(R.id.login_password_clear);
		loginButton = findViewById(R.id.login_submit_btn);

		String savedName = PreferenceUtils.getString2(getApplicationContext(), "username");
		usernameEdit.setText(savedName);
		String length = PreferenceUtils.getString2(getApplicationContext(), "password_length");
		// The mask is drawn only when both a length and a password are saved; for example, a saved
		// length "6" shows six asterisks, and a non-numeric length throws from parseInt.
		if (!"".equals(length) && !"".equals(PreferenceUtils.getString2(getApplicationContext(), "password"))) {
			passwordLength = Integer.parseInt(length);
			StringBuilder mask = new StringBuilder();
			for (int i = 0; i < passwordLength; i++) {
				mask.append('*');
			}
			passwordEdit.setText(mask.toString());
		}
		clearUsernameImage.setVisibility(usernameEdit.length() > 0 ? View.VISIBLE : View.GONE);
		clearPasswordImage.setVisibility(passwordEdit.length() > 0 ? View.VISIBLE : View.GONE);

		usernameEdit.addTextChangedListener(new LoginTextWatcher(this));
		passwordEdit.addTextChangedListener(new LoginUsernameTextWatcher(this));
		usernameEdit.setOnTouchListener(new UsernameFocusTouchListener(this));
		passwordEdit.setOnTouchListener(new PasswordFocusTouchListener(this));
		clearUsernameImage.setOnClickListener(new ClearUsernameClickListener(this));
		clearPasswordImage.setOnClickListener(new ClearPasswordClickListener(this));
		loginButton.setOnClickListener(new AccountLoginClickListener(this));
		findViewById(R.id.login_forget_password).setOnClickListener(new ForgotPasswordClickListener(this));
		findViewById(R.id.login_sina_btn).setOnClickListener(new ThirdPartyLoginClickListener(this));
		findViewById(R.id.login_tengweibo_btn).setOnClickListener(new LoginTengClickListener(this));
		updateLoginButton();
	}

	/**
	 * 账号改变后清掉保存的密码
	 */
	void onAccountChanged() {
		// Fires when the typed username differs from the saved one and a password is saved. For
		// example, saved "user1" and typed "user2" wipe the saved password and the masked field,
		// so the next login hashes newly typed text.
		if (!usernameEdit.getText().toString().equals(PreferenceUtils.getString2(getApplicationContext(), "username"))
				&& !"".equals(PreferenceUtils.getString2(getApplicationContext(), "password"))) {
			PreferenceUtils.putString(getApplicationContext(), "password", "");
			passwordEdit.setText(null);
		}
		updateLoginButton();
	}

	void updateLoginButton() {
		loginButton.setEnabled(usernameEdit.length() > 0 && passwordEdit.length() > 0);
	}

	void showProgress() {
		ProgressHelper.getInstance().show(this, true);
	}

	void hideProgress() {
		ProgressHelper.getInstance();
		ProgressHelper.dismiss();
	}

	void showUsernameError() {
		showErrorDialog(resources.getString(R.string.login_username_error));
	}

	void showPasswordError() {
		showErrorDialog(resources.getString(R.string.login_password_error));
	}

	private void showErrorDialog(String message) {
		// A new Dialog is built on every call and kept in dialog so onDestroy can dismiss the
		// latest one.
		dialog = new Dialog(this);
		dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.c_user_tip_dialog);
		((TextView) dialog.findViewById(R.id.tip_dialog_text)).setText(message);
		dialog.findViewById(R.id.tip_dialog_ok).setOnClickListener(new LoginDialogCloseListener(this));
		dialog.findViewById(R.id.tip_dialog_cancel).setOnClickListener(new DialogDismissClickListener(this, dialog));
		dialog.show();
	}

	/**
	 * 新浪授权：已由合作方启动时直接打开授权页，否则走授权页登录
	 */
	void startThirdPartyAuth(int mode) {
		// authType is set before the page opens so that ThirdPartyLoginResultCallback can reopen
		// the same provider's page on failure.
		authType = 1;
		thirds_party_sina.activityStack.add(this);
		startAuthPage1();
	}

	/**
	 * 腾讯微博授权
	 */
	void loginWithType(int mode) {
		authType = 2;
		thirds_party_tengweibo.activityStack.add(this);
		startAuthPage2();
	}

	/** 已取得新浪 uid，用新浪账号登录 */
	void thirdPartyLogin() {
		// Copying thirdType into authType lets the result callback reopen the matching auth page
		// on failure.
		authType = thirdType;
		showProgress();
		ThirdPartyLogin.loginByType(this, thirdType, sinaUid, new ThirdPartyLoginResultCallback(this));
	}

	/** 腾讯授权成功，用 openid 登录 */
	void onAuthSuccess() {
		showProgress();
		ThirdPartyLogin.loginByType(this, authType, openId, new ThirdPartyLoginResultCallback(this));
	}

	void startAuthPage1() {
		// Both auth pages receive the invitation userId and sourceType together with the fixed "0"
		// and "1" arguments.
		IntentLauncher.openSinaAuth(this, "0", "1", userId, sourceType);
	}

	void startAuthPage2() {
		IntentLauncher.openTengWeiboAuth(this, "0", "1", userId, sourceType);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the same exit animation as the on-screen back control, and the key is
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Dismissing the dialog here keeps an error dialog that is still open from leaking its
		// window.
		if (dialog != null) {
			dialog.dismiss();
		}
		// Removes this page from the list of pages to close after login, and clears the static
		// LoginHelper reference only while it still points here.
		activityList.remove(this);
		if (LoginHelper.loginActivity == this) {
			LoginHelper.loginActivity = null;
		}
		super.onDestroy();
	}
}
