/*
 * Runs Tencent Weibo sign-in inside a WebView using the OAuth2 token flow. onCreate reads the app
 * key and redirect URI from the SDK's properties and adds a random state value to build the
 * authorize URL. handleAuthCallback parses the fragment of the redirect URL and builds the SDK
 * credential object. It saves the credential through ThirdPartyLogin and then requests the user's
 * details. The load, share and bind methods send shareData and the static loadType to
 * ThirdPartyLogin. onAuthFailed reloads the page and resets the authorized flag, and all steps
 * share one progressDialog.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblalio.group.bean.BindInfo;
import com.oblalio.group.util.ThirdPartyLogin;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class thirds_party_tengweibo extends c_comm_activity_base {

	WebView webView;
	String authUrl;
	Resources resources;
	public ProgressDialog progressDialog;
	// 分享或者是绑定的标示
	public static int shareType = 0;
	/**
	 * The ThirdPartyLogin calls below send loadType, not shareType.
	 */
	public static int loadType = 2;
	// 是否授权成功
	boolean authorized = false;
	// 三方的共同数据
	BindInfo shareData;
	
	LinearLayout thirdsLinear;
	private String redirectUri = null;
	private String appKey = null;
	String gotoStatus = "2";
	int authState = 0;
	Bitmap shareBitmap = null;
	// 判断是否为好友请求时发送的好友请求
	String isRequestData, requestFriendId = "", requestFriendType = "0";

	private TextView titleView;
	private ImageView backView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiHelper.setFullScreen(this);
		setContentView(R.layout.thirds_party_tengweibo);
		titleView = (TextView) findViewById(R.id.comm_tops_text);
		backView=(ImageView)findViewById(R.id.comm_img_change_view);
		backView.setImageResource(R.drawable.comm_back);
		findViewById(R.id.comm_top_right_relat).setVisibility(View.GONE);
		webView = (WebView) findViewById(R.id.web_view_tengweibo);
		thirdsLinear = (LinearLayout) findViewById(R.id.party_thirds_linear);
		resources=getResources();
		titleView.setText(resources.getString(R.string.share_tengweibo_text));
		Intent intent = getIntent();
		if (intent != null) {
			gotoStatus = intent.getStringExtra("goto_status");
			isRequestData = intent.getStringExtra("is_request_data");
			if (isRequestData != null && !"".equals(isRequestData)) {
				requestFriendId = intent.getStringExtra("request_friend_id");
				requestFriendType = intent.getStringExtra("request_friend_type");
			}
		}
		// 参数值的获取
		appKey = com.tencent.weibo.sdk.android.a.b.j.a().getProperty(
				"APP_KEY");

		// Read from the same properties source as APP_KEY.
		redirectUri = com.tencent.weibo.sdk.android.a.b.j.a().getProperty("REDIRECT_URI");
		// 参数是否正常
		if (appKey == null || "".equals(appKey)
				|| redirectUri == null || "".equals(redirectUri)) {
			// In this case authUrl stays null, and initWebView below still runs.
			Toast.makeText(thirds_party_tengweibo.this, "请在配置文件中填写相应的信息", Toast.LENGTH_SHORT).show();
		} else {
			// nextInt(Integer.MAX_VALUE - 111) gives 0 to MAX_VALUE - 112. Adding 111 puts state
			// in the range 111 to MAX_VALUE - 1.
			int state = new SecureRandom().nextInt(Integer.MAX_VALUE - 111) + 111;
			// Values are joined without URL encoding, so the redirect URI is sent exactly as
			// written in the config.
			authUrl = "https://open.t.qq.com/cgi-bin/oauth2/authorize"
					+ "?client_id=" + appKey + "&response_type=token"
					+ "&redirect_uri="+ redirectUri + "&state="+ state;
		}
		showProgress(false);
		initWebView();
		findViewById(R.id.comm_back_relat).setOnClickListener(new TengWeiboBackListener(this));
	}

	@Override
	protected void onDestroy() {
		dismissProgress();
		super.onDestroy();
	}

	private void initWebView() {
		// Used both for the first load and for the reload after a failure, so it always makes the
		// WebView visible again.
		webView.setVisibility(View.VISIBLE);
		WebSettings webSettings = webView.getSettings();
		webView.setVerticalScrollBarEnabled(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(false);
		webView.loadUrl(authUrl);
		webView.setWebChromeClient(new TengWeiboChromeClient(this));
		webView.setWebViewClient(new TengWeiboWebViewClient(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Drops the references without finishing those activities, then finishes this one.
			if (activityStack.size() > 0) {
				activityStack.clear();
			}
			UiHelper.finishWithAnimation(thirds_party_tengweibo.this,
					R.anim.activity_finish_enter, R.anim.activity_finish_exit);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 腾讯微博授权
	 * 
	 * @param callbackUrl
	 */
	public final void handleAuthCallback(String callbackUrl) {
		// Keeps only what follows the first '#'. If there is no '#', indexOf gives -1 and the
		// whole URL is split. For example, "x#access_token=a&expires_in=600" gives
		// ["access_token=a", "expires_in=600"].
		String[] values = callbackUrl.substring(callbackUrl.indexOf('#') + 1).split("&");
		final String accessToken = getParam(values, "access_token");
		String expiresIn = getParam(values, "expires_in");
		String openid = getParam(values, "openid");
		String refreshToken = getParam(values, "refresh_token");
		// type and key are taken by position 6 and 7, not by name. With fewer pairs than that they
		// become "".
		String type = getParamAt(values, 6);
		final String key = getParamAt(values, 7);
		// Fails when the token is missing or empty, or when expires_in is missing. openid and
		// refresh_token may be null.
		if (accessToken == null || "".equals(accessToken) || expiresIn == null) {
			Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
		} else {
			com.tencent.weibo.sdk.android.component.sso.c credential = new com.tencent.weibo.sdk.android.component.sso.c();
			credential.a = accessToken;
			// Long.valueOf throws NumberFormatException if expires_in is not numeric.
			credential.b = Long.valueOf(expiresIn);
			credential.c = refreshToken;
			credential.d = openid;
			ThirdPartyLogin.saveTencentToken(thirds_party_tengweibo.this,
					type, key, credential);
			showProgress(true);
			ThirdPartyLogin.startTencentAuth(this, accessToken, new TengWeiboUserInfoCallback(this));
			// Set as soon as the user-info request is started, not when it completes.
			authorized = true;
		}
	}

	/**
	 * Returns the first pair whose key matches exactly. Because of split("="), "k=a=b" yields "a",
	 * and "k=" has length 1 and is skipped.
	 */
	private static String getParam(String[] values, String name) {
		for (String value : values) {
			String[] pair = value.split("=");
			if (pair.length >= 2 && pair[0].equals(name)) {
				return pair[1];
			}
		}
		return null;
	}

	private static String getParamAt(String[] values, int index) {
		// An index past the end returns "" instead of throwing.
		if (index >= values.length) {
			return "";
		}
		String[] pair = values[index].split("=");
		return pair.length >= 2 ? pair[1] : "";
	}

	/**
	 * 腾讯微博好友的加载以及分享
	 * 
	 * @param errorId
	 */
	public final void loadFriendsWithCallback(final int errorId) {
		// shareData is not assigned in this class. It must be set before these three methods run,
		// or the getter calls throw NullPointerException.
		ThirdPartyLogin.loginByType(this, loadType, shareData.getShareId(),
				new TengWeiboLoginCallback(this, errorId));
	}

	public final void shareWithData() {
		// loadType becomes a string by concatenation, so 2 becomes "2".
		ThirdPartyLogin.registerAccount(this,
				shareData.getShareId(), loadType + "", shareData.getTitle(), shareData.getSummary(),
				shareData.getImagePath(), new TengWeiboRegisterListener(this));
	}

	public final void loadData() {
		ThirdPartyLogin.bindThirdParty(this,	shareData.getShareId(),
				loadType + "", new TengWeiboBanCallback(this));
	}

	public final void onAuthFailed(int errorId) {
		// Clears the flag before the page reloads, so a new callback can set it again.
		authorized = false;
		com.tencent.weibo.sdk.android.a.b.j.a(getApplicationContext());
		// The result panel is hidden and the authorize page reloaded before the error toast
		// appears.
		thirdsLinear.setVisibility(View.GONE);
		initWebView();
		dismissProgress();
		UiHelper.showToast(getApplicationContext(), resources.getString(errorId));
	}

	public final void finishWithOk() {
		Intent intent = new Intent();
		intent.putExtra("thirds_statu", "ok");
		// Same contract as the Sina screen: result code 10 with "thirds_statu" set to "ok".
		setResult(10, intent);
		UiHelper.finishWithAnimation(thirds_party_tengweibo.this,
				R.anim.activity_finish_enter, R.anim.activity_finish_exit);
	}

	// 收集Activity，一次性销毁
	public static List activityStack = new ArrayList();

	/**
	 * 有进行分享的上一级页面，这个会将上一级页面直接销毁掉
	 */
	public static void finishAllPages() {
		// Finishes and clears c_user_basic_settings.activityStack. c_user_login.activityList
		// entries are finished but that list is left as is.
		if (c_user_basic_settings.activityStack.size() > 0) {
			for (int i = 0; i < c_user_basic_settings.activityStack.size(); i++) {
				if (c_user_basic_settings.activityStack.get(i) != null) {
					((Activity) c_user_basic_settings.activityStack.get(i))
							.finish();
				}
			}
			c_user_basic_settings.activityStack.clear();
		}
		if (c_user_login.activityList.size() > 0) {
			for (int i = 0; i < c_user_login.activityList.size(); i++) {
				if (c_user_login.activityList.get(i) != null) {
					((Activity) c_user_login.activityList.get(i)).finish();
				}
			}
		}
		if (activityStack.size() > 0) {
			for (int i = 0; i < activityStack.size(); i++) {
				((Activity) activityStack.get(i)).finish();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	private void showProgress(boolean isCancel) {
		if (progressDialog == null) {
			// Created with cancelable true. isCancel only adds setCanceledOnTouchOutside(false).
			progressDialog = ProgressDialog.show(this, "", "", false, true);
			if (isCancel) {
				progressDialog.setCancelable(true);
				progressDialog.setCanceledOnTouchOutside(false);
			}
			progressDialog.setContentView(R.layout.comm_progress_dialog);
		}
	}

	public final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Nulling the field lets the next showProgress create a new dialog.
			progressDialog = null;
		}
	}
}
