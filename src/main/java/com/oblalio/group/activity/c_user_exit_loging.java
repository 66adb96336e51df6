/*
 * Lets a user who has signed out sign back in with only a password: the account id stored under
 * "weme_id" and the avatar path are read from preferences and shown in the header, and login()
 * sends that id with the md5 hash of the `pass` field through LoginUtil.loginWithCredentials.
 * onCreate hands the activity itself to each listener object it attaches. login() shows a
 * LoadingPopup kept in `lp`, and dismissLoading closes and clears it. showErrorDialog builds a
 * centered failure dialog, and setRegisterVisible hides the register button while the keyboard is
 * shown, driven by the layout's keyboard listener.
 */
package com.oblalio.group.activity;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.oblalio.group.layout.InputMethodRelativeLayout;
import com.oblalio.group.layout.KeyboardStateListener;
import com.oblalio.group.layout.LoadingPopup;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.PreferenceUtils;

/**
 * 用户退出后登录 通过weme id登录
 */
public class c_user_exit_loging extends c_comm_activity_base implements
		KeyboardStateListener {
	//输入法监听
	private InputMethodRelativeLayout l_layout;
	// 标题栏控件
	private ImageView iv_left;
	private TextView tx_title;
	private Button btn_right;
	Button btn_login;
	private ImageView iv_head;
	protected ImageLoader imageLoader;
	protected DisplayImageOptions options;
	Resources res;
	// 清空密码按钮
	ImageView iv_clearp;
	EditText et_password;
	private TextView tx_nickname;
	// 本地用户的wemeid
	String wemeid;
	// 注册按钮
	Button btn_register;
	// 登录失败交互框控件
	private Button btn_dialog_sure;
	// 加载进度条
	LoadingPopup lp;
	ScrollView layout_scrollView;
	/**
	 * Starts as an empty string; login() hashes whatever this holds at the moment it is called.
	 */
	String pass = "";
	/**
	 * Used only for the avatar displayImage call in onCreate.
	 */
	protected ImageLoadingListener animateFirstListener = new FadeInDisplayListener();

	// 关闭加载进度条
	static void dismissLoading(c_user_exit_loging activity) {
		if (activity.lp != null) {
			activity.lp.dismiss();
			activity.lp = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_user_exit_loging);
		res = getResources();
		imageLoader = ImageLoader.getInstance();
		// Shows the default head image while loading, for an empty path and on failure, and rounds
		// corners with radius 5. Results are cached on disk and in memory, decoded as RGB_565 (2
		// bytes per pixel instead of 4 for ARGB_8888) and stretched to fill the view exactly.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.comm_default_head)
				.showImageForEmptyUri(R.drawable.comm_default_head)
				.showImageOnFail(R.drawable.comm_default_head).displayer(new RoundedBitmapDisplayer(5)).cacheOnDisk(true)
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		// 标题栏控件初始化
		iv_left = (ImageView) findViewById(R.id.comm_img_change_view);
		tx_title = (TextView) findViewById(R.id.comm_tops_text);
		btn_right = (Button) findViewById(R.id.comm_right_btn_sure);
		iv_head = (ImageView) findViewById(R.id.exit_login_head_img);
		et_password = (EditText) findViewById(R.id.login_edt_password);
		tx_nickname = (TextView) findViewById(R.id.exit_login_nickname_tx);
		// 清空密码按钮
		iv_clearp = (ImageView) findViewById(R.id.login_img_clearp);
		// 注册按钮
		btn_register = (Button) findViewById(R.id.login_c_btn_register);
		// 登录按钮初始化
		btn_login = (Button) findViewById(R.id.login_btn_login); // 登录按钮
		// 输入法监听初始化
		l_layout = (InputMethodRelativeLayout) findViewById(R.id.login_main_linearlayout);
		// 设置输入法监听
		l_layout.setKeyboardStateListener(this);

		layout_scrollView = (ScrollView) findViewById(R.id.exit_scroll_view);

		// 滚动倒顶部
		Handler handler = new Handler();
		// The Handler is created on the UI thread here, so the runnable also runs on that thread,
		// about 500 ms later instead of immediately.
		handler.postDelayed(new ScrollToTopRunnable(this), 500);
		// 获取本地的wemeid
		wemeid = PreferenceUtils.getString2(getApplicationContext(), "weme_id");
		tx_title.setText(res.getString(R.string.welcome_weme));
		iv_left.setImageResource(R.drawable.exit_login_left_img);
		btn_right.setText(res.getString(R.string.exit_loging_right_tx));
		// The name view shows the stored id, not a separate nickname.
		tx_nickname.setText(wemeid);

		String avatarPath = PreferenceUtils.getString2(getApplicationContext(),
				"pic_for_user_avatar");
		// An empty or missing path falls back to the default head through showImageForEmptyUri in
		// the options above.
		imageLoader.displayImage(avatarPath, iv_head, options, animateFirstListener);

		// 登录按钮
		btn_login.setOnClickListener(new LoginSubmitClickListener(this));
		// 注册按钮
		btn_register.setOnClickListener(new RegisterClickListener(this));

		// 忘记密码
		findViewById(R.id.loging_forget_password_text).setOnClickListener(
				new SearchPasswordClickListener(this));

		// 右侧点击事件
		findViewById(R.id.comm_righ_linear_sure).setOnClickListener(
				new LoginClickListener(this));
		// 清空按钮
		iv_clearp.setOnClickListener(new ClearTextClickListener(this));
		layout_scrollView.setOnTouchListener(new ScrollTopTouchListener(this));
		// 密码框点击事件
		et_password.setOnClickListener(new DelayedClickListener(this));
		// 密码输入框输入状态改变
		et_password.addTextChangedListener(new ClearButtonTextWatcher(this));
	}

	@Override
	protected void onResume() {
		// Runs on every return to the foreground, so the password box regains focus each time.
		et_password.requestFocus();
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	/**
	 * 登录
	 */
	public final void login() {
		// 加载进度条
		if (lp == null) {
			// An existing popup from an earlier call is reused; only dismissLoading clears the
			// field.
			lp = new LoadingPopup(this);
		}
		lp.showAtLocation(
				(View) this.findViewById(R.id.login_main_linearlayout),
				Gravity.CENTER, 0, 0);
		// 调用发送登录请求
		PreferenceUtils.putString(getApplicationContext(), "loging_type", "0");
		// Sends command41 with the stored id, the md5 hex of `pass` and the literal "no"; the
		// outcome goes to LoginResultCallback, which gets this activity.
		LoginUtil.loginWithCredentials(this,
				DispatchUrls.command41.intValue(), wemeid,
				DeviceUtils.md5Hex(pass), "no",
				new LoginResultCallback(this));

	}

	/**
	 * 显示错误信息的dialog
	 */
	public final void showErrorDialog() {
		// A new Dialog is built on each call; only its confirm button is kept in a field.
		Dialog dialog = new Dialog(this, R.style.MyDialogStyle_alpha);
		Window window_dialog = dialog.getWindow();
		// This local `lp` holds the window's layout params and hides the LoadingPopup field of the
		// same name inside this method.
		WindowManager.LayoutParams lp = window_dialog.getAttributes();
		lp.gravity = Gravity.CENTER; // 设置对话框居中显示
		window_dialog.setAttributes(lp);
		View myLayout = LayoutInflater.from(this).inflate(
				R.layout.friend_delete_dialog, null);
		TextView tx_title = (TextView) myLayout.findViewById(R.id.delete_f_text);
		// Shows two messages separated by a blank line.
		tx_title.setText(res.getString(R.string.c_loding_faild_text) + "\n\n"
				+ res.getString(R.string.c_loding_show_text));
		btn_dialog_sure = (Button) myLayout.findViewById(R.id.delete_f_btn_sure);
		btn_dialog_sure.setText(res.getString(R.string.bound_wme_btn_sure));
		dialog.setContentView(myLayout);

		// The dialog is passed to the listener so the listener can close it.
		btn_dialog_sure
				.setOnClickListener(new LoginErrorDismissClickListener(this, dialog));

		dialog.show();
	}

	@Override
	public final void setRegisterVisible(boolean isShowKeyBoard) {
		// INVISIBLE keeps the button's space in the layout, unlike GONE, so the other views do not
		// move when the keyboard opens or closes.
		if (isShowKeyBoard) {
			btn_register.setVisibility(View.INVISIBLE);
		} else {
			btn_register.setVisibility(View.VISIBLE);
		}
	}

}
