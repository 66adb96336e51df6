/*
 * Runs a web-based Kaixin authorization, after which the screen can log in, register or bind
 * depending on gotoStatus. onCreate loads the stored SDK state, shows the WebView and loads the
 * authorization page under a progress dialog. ThirdsKaixinWebViewClient receives this activity.
 * onAuthRedirect swaps back to the content view and shows an error when the session is invalid.
 * loadUserInfo, postShare and fetchStatus each pass userId to ThirdPartyLogin with platform 3 and
 * their own callback class, and onDestroy clears pending handler messages.
 */
package com.oblalio.group.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.kaixin.connect.Kaixin;
import com.oblalio.group.util.ImageTasks;
import com.oblalio.group.util.ThirdPartyLogin;
import com.oblalio.im.R;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 开心网授权（网页）后登录、注册或绑定。goto_status：0 登录，1 注册，2 授权后返回，3 绑定。
 * 用户信息（uid、昵称、性别、头像）由开心网 SDK 取回后放入 friendList，经 handler 消息 3 处理。
 */
public class thirds_party_kaixin extends c_comm_activity_base {
	static String redirectUrl = "http://api.kaixin001.com/oauth2/default.html";

	Resources resources;
	View contentLayout;
	WebView webView;
	Handler handler;
	/**
	 * Defaults to "0" and is replaced only when the goto_status extra is present.
	 */
	String gotoStatus = "0";
	List friendList = new ArrayList();
	String userId;
	String shareTitle;
	String shareContent;
	String shareImageUrl;
	String shareStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thirds_party_auth);
		resources = getResources();
		handler = new ThirdsKaixinHandler(this);
		String status = getIntent().getStringExtra("goto_status");
		if (status != null) {
			gotoStatus = status;
		}
		((TextView) findViewById(R.id.comm_tops_text)).setText(resources.getStringArray(R.array.thirds_party_names)[3]);
		findViewById(R.id.comm_back_relat).setOnClickListener(new ThirdsKaixinBackClickListener(this));
		contentLayout = findViewById(R.id.thirds_auth_content);
		webView = (WebView) findViewById(R.id.thirds_auth_webview);
		Kaixin.getInstance().loadStorage(this);
		// 先走授权网页
		webView.setVisibility(View.VISIBLE);
		// The content area stays hidden until onAuthRedirect swaps the two views.
		contentLayout.setVisibility(View.GONE);
		prepareWebView();
		loadAuthPage();
	}

	void prepareWebView() {
		// Set up before any page loads, since loadAuthPage runs right after this in onCreate.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ThirdsKaixinWebViewClient(this, (byte) 0));
	}

	void loadAuthPage() {
		ProgressHelper.getInstance();
		// This dialog can be closed through dismissProgress, which showError and finishWithSuccess
		// both call.
		ProgressHelper.show(this, true);
		webView.loadUrl("http://api.kaixin001.com/oauth2/authorize?response_type=token&client_id=YOUR_KAIXIN_APP_KEY&redirect_uri=" + redirectUrl);
	}

	/** 授权页跳回：替身 SDK 不能用回传的 token 取用户信息，只能提示授权未完成 */
	void onAuthRedirect(String url) {
		webView.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		// Only an invalid session produces a message; with a valid one the view swap is all this
		// method does.
		if (!Kaixin.getInstance().isSessionValid()) {
			showError(R.string.thirds_not_authorised);
		}
	}

	void loadUserInfo() {
		ThirdPartyLogin.loginByType(this, 3, userId, new ThirdsKaixinLoginCallback(this));
	}

	void postShare() {
		ThirdPartyLogin.registerAccount(this, userId, "3", shareTitle, shareContent, shareImageUrl, new ThirdsKaixinRegisterCallback(this));
	}

	void fetchStatus() {
		ThirdPartyLogin.bindThirdParty(this, userId, "3", new ThirdsKaixinBanCallback(this));
	}

	void finishWithSuccess() {
		dismissProgress();
		// RESULT_OK is set before finish so the caller receives it.
		setResult(RESULT_OK);
		finish();
	}

	/** 登录或注册后把推广内容同步到开心网，结果回到 handler（消息 4 / 5） */
	void setShareStatus(int count) {
		ImageTasks.loadUserAvatar(this, count, handler);
	}

	void showError(int messageResId) {
		dismissProgress();
		UiHelper.showToast(getApplicationContext(), resources.getString(messageResId));
	}

	void dismissProgress() {
		ProgressHelper.getInstance();
		ProgressHelper.dismiss();
	}

	@Override
	protected void onDestroy() {
		// Drops pending handler messages so results arriving later are not handled on a destroyed
		// activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
