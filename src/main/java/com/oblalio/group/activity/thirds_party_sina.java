/*
 * Runs Sina Weibo sign-in inside a WebView and hands the result to ThirdPartyLogin. onCreate
 * builds an authorize URL that asks for a token directly (response_type token) and loads it.
 * handleAuthRedirect reads the token, expiry and uid from the redirect URL, stores them, and asks
 * ThirdPartyLogin for the user's profile. The share, bind and login methods below then pass the
 * shared share fields and the static shareType to ThirdPartyLogin, each with its own callback. All
 * of these steps share a single progressDialog field.
 */
package com.oblalio.group.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.util.Utility;
import com.oblalio.group.share.TokenStorage;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.util.ThirdPartyLogin;
import com.oblalio.im.R;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class thirds_party_sina extends c_comm_activity_base {
	WebView webView;
	private String authUrl;
	/**
	 * Public and static. onCreate joins it to the encoded parameters with "?" to build authUrl.
	 */
	public static String authorizeUrl = "https://open.weibo.cn/oauth2/authorize";
	private TextView titleView;
	private ImageView backView;
	/**
	 * Stays null until handleAuthRedirect finds no error in the redirect.
	 */
	public Oauth2AccessToken accessToken = null;
	public ProgressDialog progressDialog;
	String gotoStatus = "2";
	String uid = "";
	// 分享或者是绑定的标示
	public static int shareType = 1;
	// 三方的共同数据
	String shareId = "";
	String shareTitle = "";
	String shareSummary = "";
	/**
	 * When empty, shareWithImage passes it through unchanged. Otherwise shareWithImage treats it
	 * as a directory.
	 */
	String imagePath = "";
	String extraValue = "";
	String extraInfo = "";
	String extraRequest = "";
	Resources resources;
	LinearLayout thirdsLinear;
	// 判断是否为好友请求时发送的好友请求
	String isRequestData, requestFriendId = "", requestFriendType = "0";

	/**
	 * 解析授权回调地址中的参数
	 */
	static void handleAuthRedirect(thirds_party_sina activity, String url) {
		// Parameters from the redirect URL. getString gives null for any key that is missing.
		Bundle values = Utility.parseUrl(url);
		String error = values.getString("error");
		String errorCode = values.getString("error_code");
		// Dismissed before the check, so the loading dialog closes on both outcomes. On error
		// nothing else happens and the page stays as it is.
		activity.dismissProgress();
		// Success means neither "error" nor "error_code" is present.
		if (error == null && errorCode == null) {
			String token = values.getString("access_token");
			String expiresIn = values.getString("expires_in");
			activity.uid = values.getString("uid");
			// The uid is saved to preferences under "thirds_sina_uid", so it outlives this
			// activity.
			PreferenceUtils.putString(activity.getApplicationContext(),
					"thirds_sina_uid", activity.uid);
			activity.accessToken = new Oauth2AccessToken(token, expiresIn);
			TokenStorage.saveToken(activity, activity.accessToken);
			// dismissProgress has just nulled the field, so this creates a new dialog. It stays up
			// until the profile callback acts.
			activity.showProgress(true);
			ThirdPartyLogin.fetchSinaUser(activity, activity.accessToken,
					new SinaUserInfoCallback(activity));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiHelper.setFullScreen(this);
		setContentView(R.layout.thirds_party_sina);
		// response_type "token" makes the access token come back in the redirect URL, with no code
		// exchange.
		WeiboParameters params = new WeiboParameters();
		params.add("client_id", "YOUR_SINA_APP_KEY");
		params.add("response_type", "token");
		params.add("redirect_uri", "https://api.weibo.com/oauth2/default.html");
		params.add("display", "mobile");
		// Removes stored cookies before the login page loads, so it does not start with cookies
		// from an earlier session.
		clearCookies();
		authUrl = authorizeUrl + "?" + Utility.encodeUrl(params);
		// Shown while the authorize page loads. It is closed by handleAuthRedirect or onDestroy.
		showProgress(false);
		titleView = (TextView) findViewById(R.id.comm_tops_text);
		backView=(ImageView)findViewById(R.id.comm_img_change_view);
		backView.setImageResource(R.drawable.comm_back);
		findViewById(R.id.comm_top_right_relat).setVisibility(View.GONE);
		webView = (WebView) findViewById(R.id.web_view_sina);
		thirdsLinear = (LinearLayout) findViewById(R.id.party_thirds_linear);
		resources=getResources();
		titleView.setText(resources.getString(R.string.share_sina_text));
		Intent intent = getIntent();
		if (intent != null) {
			// These replace the field defaults. getStringExtra returns null for an extra that is
			// absent.
			gotoStatus = intent.getStringExtra("goto_status");
			isRequestData = intent.getStringExtra("is_request_data");
			// The friend-request extras are read only when is_request_data is non-empty. Otherwise
			// the defaults "" and "0" stay.
			if (isRequestData != null && !"".equals(isRequestData)) {
				requestFriendId = intent.getStringExtra("request_friend_id");
				requestFriendType = intent.getStringExtra("request_friend_type");
			}
		}
		findViewById(R.id.comm_back_relat).setOnClickListener(
				new SinaBackListener(this));
		// Must come last because it needs webView and authUrl, both set above.
		initWebView();
	}

	@Override
	protected void onDestroy() {
		dismissProgress();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stops and destroys the WebView and ignores any exception from doing so. It then clears
		// the static list and finishes, and still hands the key to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				dismissProgress();
				if (webView != null) {
					webView.stopLoading();
					webView.destroy();
				}
			} catch (Exception e) {

			}
			// Clearing only drops the references. Unlike finishAllPages, it does not finish the
			// listed activities.
			if (activityStack.size() > 0) {
				activityStack.clear();
			}
			UiHelper.finishWithAnimation(thirds_party_sina.this,
					R.anim.activity_finish_enter, R.anim.activity_finish_exit);
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initWebView() {
		// 不需要初始焦点
		webView.getSettings().setNeedInitialFocus(false);
		// 启用JS
		webView.getSettings().setJavaScriptEnabled(true);
		// 清楚缓存
		webView.clearCache(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebViewClient(new SinaWebViewClient(this, (byte) 0));
		// authUrl must already be built, so this runs after onCreate has assembled it.
		webView.loadUrl(authUrl);
	}

	/**
	 * 这里是新浪分享
	 */
	@SuppressLint("SimpleDateFormat")
	public final void shareWithImage() {
		// A non-empty path gets a timestamp file name appended, in the form dir + "/" +
		// "yyyy_MM_dd_HH_mm_ss.jpg".
		if (!"".equals(imagePath)) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy_MM_dd_HH_mm_ss");
			String filePath = dateFormat.format(new Date()) + ".jpg";
			imagePath = imagePath + "/" + filePath;
		}
		// shareType is turned into a string by concatenation, so 1 becomes "1".
		ThirdPartyLogin.registerAccount(thirds_party_sina.this, shareId,
				shareType + "", shareTitle, shareSummary, imagePath,
				new SinaRegisterListener(this));
	}
	
	public final void shareText() {
		ThirdPartyLogin.bindThirdParty(thirds_party_sina.this, shareId, shareType
				+ "", new SinaBanCallback(this));
	}

	/**
	 * 重新加载授权页面并提示错误
	 * 
	 * @param resId
	 */
	public final void showAuthError(int resId) {
		// Resets the flow: cookies and the stored token are cleared, and the authorize page
		// reloads. The result panel is hidden and the WebView shown before the error toast
		// appears.
		clearCookies();
		TokenStorage.clearToken(getApplicationContext());
		initWebView();
		thirdsLinear.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		dismissProgress();
		UiHelper.showToast(getApplicationContext(), resources.getString(resId));
	}

	private void clearCookies() {
		// createInstance must come before getInstance, or getInstance has no instance to return.
		CookieSyncManager
				.createInstance(getApplicationContext());
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeAllCookie();
	}

	public final void finishWithOk() {
		Intent intent = new Intent();
		// The caller sees result code 10 with "thirds_statu" set to "ok".
		intent.putExtra("thirds_statu", "ok");
		setResult(10, intent);
		UiHelper.finishWithAnimation(thirds_party_sina.this,
				R.anim.activity_finish_enter, R.anim.activity_finish_exit);
	}
	
	public final void sendWithResult(final int errorId) {
		ThirdPartyLogin.loginByType(thirds_party_sina.this, shareType, shareId,
				new SinaLoginCallback(this, errorId));
	}

	// 收集Activity，一次性销毁
	public static List activityStack = new ArrayList();
	/**
	 * 有进行分享的上一级页面，这个会将上一级页面直接销毁掉
	 */
	public static void finishAllPages() {
		// Finishes every non-null entry of c_user_basic_settings.activityStack and then clears it.
		// c_user_login.activityList entries are finished but the list is not cleared.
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
		GroupHelper.isLauncherActive(this);
	}

	private void showProgress(boolean isCancel) {
		// Only one dialog exists at a time. A repeat call while one is showing does nothing.
		if (progressDialog == null) {
			// show is called with cancelable true either way. isCancel only adds
			// setCanceledOnTouchOutside(false).
			progressDialog = ProgressDialog.show(this, "", "", false, true);
			if (isCancel) {
				progressDialog.setCancelable(true);
				progressDialog.setCanceledOnTouchOutside(false);
			}
			// The custom layout replaces the dialog content, which is why the title and message
			// are empty.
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
