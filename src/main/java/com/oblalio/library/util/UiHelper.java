package com.oblalio.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.oblalio.im.R;

/**
 * Wraps activity navigation so every start and start-for-result applies the app's open/close
 * animations. It also has toast and full-screen helpers.
 */
public final class UiHelper {

	/**
	 * 关闭页面并播放指定的退出动画
	 */
	public static void finishWithAnimation(Activity activity, int enterAnim, int exitAnim) {
		activity.finish();
		// overridePendingTransition applies to the transition just requested by finish, so it must
		// follow it.
		activity.overridePendingTransition(enterAnim, exitAnim);
	}

	/**
	 * 全屏、无标题栏 (须在 setContentView 之前调用)
	 */
	public static void setFullScreen(Activity activity) {
		// requestWindowFeature throws once content has been set, which is why the ordering rule
		// above applies.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public static void showToast(Context context, String text) {
		showToast(context, text, false);
	}

	/**
	 * @param longTime true 时长显示
	 */
	public static void showToast(Context context, String text, boolean longTime) {
		// A null context is ignored, so callers after teardown do not crash.
		if (context == null) {
			return;
		}
		Toast.makeText(context, text, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/**
	 * 打开新页面 (带打开动画)
	 * @param finish true 时同时关闭当前页面
	 */
	public static void startActivity(Activity activity, boolean finish, Intent intent) {
		activity.startActivity(intent);
		// Set right after startActivity so the animation applies to this launch. The current
		// activity finishes only afterwards when finish is true.
		activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
		if (finish) {
			activity.finish();
		}
	}

	public static void startActivity(Activity activity, Class<?> cls, boolean finish) {
		startActivity(activity, finish, new Intent(activity, cls));
	}

	public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
		startActivityForResult(activity, false, intent, requestCode);
	}

	public static void startActivityForResult(Activity activity, boolean finish, Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
		// When finish is true, the caller is gone before any result arrives, so onActivityResult
		// will not run on it.
		activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
		if (finish) {
			activity.finish();
		}
	}
}
