/*
 * Update screen built on the static updateInfo, which b parses lazily from preferences when the
 * stored server version is newer than AppConstants.versionCode. onCreate finishes at once when no
 * update is available; otherwise it fills in the version and notes and wires the buttons. Leaving
 * through back or performUpdate resumes any live c_app_welcome in pendingActivities through
 * enterMainScreen, then finishes. onDownloadFinish restores the buttons after a download fails.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblalio.group.bean.UpdateInfo;
import com.oblalio.group.comm.AppConstants;
import com.oblalio.im.R;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 版本更新页：显示新版本说明，下载并安装 apk
 */
public class c_app_update extends c_comm_activity_base {
	/**
	 * A static cache shared by all instances; once it is set, b stops parsing, even if the stored
	 * server version changes later.
	 */
	public static UpdateInfo updateInfo;
	/** 打开更新页时挂起的页面（启动页），离开更新页后继续它的流程 */
	static List<Activity> pendingActivities = new ArrayList<Activity>();

	Context context;
	View buttonLayout;
	View progressLayout;
	View downloadButton;
	ProgressBar progressBar;
	TextView statusText;
	String parentFlag = "";

	/**
	 * 定时检查新版本（56 + version.txt），在后台线程执行
	 */
	public static void checkUpdate(Context context, UpdateCheckCallback callback) {
		// Each call starts a new thread for UpdateCheckTask and returns at once; the result
		// reaches the caller only through callback.
		new Thread(new UpdateCheckTask(context, callback)).start();
	}

	/**
	 * 服务器版本比本地新且有更新说明时返回 true
	 */
	public static boolean b(Context context) {
		String serverVersion = PreferenceUtils.getString2(context, "server_version_code");
		int version = 0;
		try {
			// Example: a stored " 57 " is trimmed to 57; with a local versionCode of 56 the check
			// goes on, with 57 it returns false. An empty or non-numeric value becomes 0.
			version = TextUtils.isEmpty(serverVersion) ? 0 : Integer.parseInt(serverVersion.trim());
		} catch (NumberFormatException e) {
			version = 0;
		}
		if (version <= AppConstants.versionCode.intValue()) {
			return false;
		}
		// The notes are read from the key made of the stored version string plus
		// "_new_version_json".
		if (updateInfo == null) {
			updateInfo = UpdateInfo.parseUpdateInfo(context,
					PreferenceUtils.getString2(context, serverVersion + "_new_version_json"));
		}
		// A null parse result leaves updateInfo null, so the next call tries again.
		return updateInfo != null;
	}

	static boolean hasPendingActivity(Activity activity) {
		// A null activity gives false without calling getApplicationContext.
		return activity != null && b(activity.getApplicationContext());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_app_update);
		context = this;
		if (getIntent().getStringExtra("parent_flag") != null) {
			parentFlag = getIntent().getStringExtra("parent_flag");
		}
		// When updateInfo is still null, b checks again; if that fails, the screen finishes before
		// the text setup below, which dereferences updateInfo.
		if (updateInfo == null && !b(getApplicationContext())) {
			finish();
			return;
		}
		buttonLayout = findViewById(R.id.update_button_layout);
		progressLayout = findViewById(R.id.update_progress_layout);
		downloadButton = findViewById(R.id.update_download_btn);
		progressBar = (ProgressBar) findViewById(R.id.update_progress);
		statusText = (TextView) findViewById(R.id.update_status_text);
		((TextView) findViewById(R.id.update_version_text)).setText(getString(R.string.update_new_version)
				+ updateInfo.getCurrentVersion());
		((TextView) findViewById(R.id.update_info_text)).setText(updateInfo.getUpdateInfo());
		downloadButton.setOnClickListener(new UpdateDownloadListener(this));
		// A second listener instance of the same type, so tapping the status text does the same
		// thing as the download button.
		statusText.setOnClickListener(new UpdateDownloadListener(this));
		findViewById(R.id.update_later_btn).setOnClickListener(new UpdateButtonListener(this));
		progressLayout.setVisibility(View.GONE);
	}

	/**
	 * 以后再说：关闭更新页，由启动页打开时继续自动登录
	 */
	void performUpdate() {
		// Only c_app_welcome instances that are not finishing are resumed; other entries are
		// simply dropped when the list is cleared.
		for (Activity activity : pendingActivities) {
			if (activity instanceof c_app_welcome && !activity.isFinishing()) {
				c_app_welcome.enterMainScreen((c_app_welcome) activity);
			}
		}
		pendingActivities.clear();
		UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
	}

	/**
	 * 下载未完成：恢复按钮
	 */
	void onDownloadFinish() {
		// Makes both download triggers clickable again and swaps the progress area back for the
		// buttons before the failure toast.
		statusText.setClickable(true);
		downloadButton.setClickable(true);
		progressLayout.setVisibility(View.GONE);
		buttonLayout.setVisibility(View.VISIBLE);
		UiHelper.showToast(context, getString(R.string.update_download_failed));
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back handling, so pending launch pages are resumed before this
		// screen finishes.
		performUpdate();
	}
}
