/*
 * Launch screen. onCreate reads the intent extras, checks for a cached welcome image, starts
 * WelcomeUrlTask with the command109 URL, and sends one-time tracker events while their preference
 * flags are not "ok". It then starts WelcomeWaitRunnable on a plain thread. enterMainScreen is the
 * way out: on the UI thread it either logs in with the stored credentials or opens the login
 * screen. isReady turns false on back or destroy, so a pending enterMainScreen does nothing.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageSwitcher;

import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.util.DeviceTracker;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.FileUtils;
import com.oblalio.library.util.HttpUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import java.io.File;

/**
 * 启动页：欢迎图、版本更新检查、用已保存的账号自动登录
 */
public class c_app_welcome extends c_comm_activity_base {
	/**
	 * Refers to this same instance; set in onCreate.
	 */
	Activity activity;
	/** 界面存活标识，等待线程据此决定继续或结束 */
	boolean isReady = false;
	ImageSwitcher welcomeSwitcher;
	View loadingView;
	String cachedWelcomeUrl = "";
	boolean hasCachedWelcome = false;
	String welcomeImagePath = "";
	Bitmap welcomeBitmap;
	/** 外部带入的活动群：登录成功后直接进入 */
	boolean hasBoundPhone = false;
	String wemeId = "";
	String userId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiHelper.setFullScreen(this);
		setContentView(R.layout.c_app_welcome);
		activity = this;
		isReady = true;
		Intent intent = getIntent();
		hasBoundPhone = intent.getBooleanExtra("is_black_activity", false);
		// Fields keep their initial "" when an extra is absent, because a null extra is skipped.
		if (intent.getStringExtra("request_friend_id") != null) {
			wemeId = intent.getStringExtra("request_friend_id");
		}
		if (intent.getStringExtra("request_friend_type") != null) {
			userId = intent.getStringExtra("request_friend_type");
		}
		loadingView = findViewById(R.id.welcome_loading);
		welcomeSwitcher = (ImageSwitcher) findViewById(R.id.welcome_switcher);
		welcomeSwitcher.setFactory(new WelcomeViewFactory(this));

		Context context = getApplicationContext();
		cachedWelcomeUrl = PreferenceUtils.getString2(context, "welcome_bg_url");
		// Needs both a non-empty URL and an existing file; a URL whose file was deleted counts as
		// not cached.
		hasCachedWelcome = !"".equals(cachedWelcomeUrl) && new File(getWelcomeImagePath(cachedWelcomeUrl)).exists();
		new WelcomeUrlTask(this, DispatchUrls.urlFor(DispatchUrls.command109)).execute();

		// Sent on every launch while the flag is not "ok"; no code here writes that flag.
		if (!"ok".equals(PreferenceUtils.getString2(context, "is_upload_device"))) {
			DeviceTracker.sendTracker(this, "1340", new DeviceUploadCallback(this));
		}
		if (!"ok".equals(PreferenceUtils.getString2(context, "frist_app_welcome"))) {
			DeviceTracker.sendTracker(this, "1339", new FirstLaunchCallback(this));
		}
		new Thread(new WelcomeWaitRunnable(this)).start();
	}

	static String getWelcomeImagePath(String url) {
		// The file name depends only on a hash of the URL, so the same URL always maps to the same
		// file; onCreate and loadWelcomeImage both rely on this to find the cached image.
		return FileUtils.getPicDirPath() + "welcome_" + DeviceUtils.md5Hex(url) + ".jpg";
	}

	/**
	 * 下载（已缓存则直接读取）欢迎图并渐变显示
	 */
	static void loadWelcomeImage(c_app_welcome welcome, String url) {
		welcome.welcomeImagePath = getWelcomeImagePath(url);
		WelcomeAnimationCallback callback = new WelcomeAnimationCallback(welcome);
		// A cached file skips the download and calls onStart on the callback straight away;
		// otherwise the same callback is handed to the downloader.
		if (new File(welcome.welcomeImagePath).exists()) {
			callback.onStart();
		} else {
			HttpUtils.downloadFile(url, welcome.welcomeImagePath, callback);
		}
	}

	/**
	 * 等待结束后进入：有保存的账号密码则自动登录，否则进入登录选择页
	 */
	static void enterMainScreen(final c_app_welcome welcome) {
		Context context = welcome.getApplicationContext();
		// Read on the calling thread, before anything is posted to the UI thread.
		final String username = PreferenceUtils.getString2(context, "username");
		final String password = PreferenceUtils.getString2(context, "password");
		welcome.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The screen may have been backed out of or destroyed between posting and running;
				// in that case neither login nor navigation happens.
				if (!welcome.isReady) {
					return;
				}
				// Both values must be non-empty, and c_app_exit blanks the password, so after a
				// logout this branch opens the login screen.
				if (!"".equals(username) && !"".equals(password)) {
					welcome.loadingView.setVisibility(View.VISIBLE);
					// run() is called directly, so the login runnable runs on the UI thread, not
					// on a new thread.
					new LoginRunnable(welcome, username, password).run();
				} else {
					IntentLauncher.openLogin(welcome);
				}
			}
		});
	}

	void dismissLoading() {
		// Guards against a call made before onCreate has assigned loadingView.
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// Cleared before the default back handling, so any pending enterMainScreen post is
		// dropped.
		isReady = false;
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		isReady = false;
		super.onDestroy();
	}
}
