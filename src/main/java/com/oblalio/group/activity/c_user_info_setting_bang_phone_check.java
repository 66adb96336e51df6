/*
 * Runs the phone-binding verification screen. On creation it reads the phone number from the
 * intent and shows it with its middle digits masked. It then posts a countdown task to its handler
 * one second later and requests a verification code for that number through sendPhoneCode.
 * Listeners built with this activity handle cancel, resend and confirm, and verifyCode posts the
 * stored user id, the number and codeType. The handler and its three runnables are instance
 * fields, and the handler is also published through the static sharedHandler. A static list of
 * pending items is emptied when back is pressed.
 */
package com.oblalio.group.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.util.RequestHelper;
import com.oblalio.im.R;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c_user_info_setting_bang_phone_check extends c_comm_activity_base {
	private TextView titleText;
	private ImageView backImage;
	private LinearLayout okLayout;
	private Button confirmButton;// 确认
	Resources resources;
	Button restartButton;
	TextView hintText;// 提示
	EditText codeEdit;// 验证码
	String spareText = "";// 备用字符串
	String phoneNumber = "";// 手机号码
	public int countdownSeconds = 30;// 倒计时
	String tempText = "";// 临时字符串
	int codeType = 0;// 验证类型
	String emptyText = "";// 空字符串
	String otherText = "";// 备用文本
	String gotoFlag = "";// 处理前进后退标识

	/**
	 * Static, so it is shared by every instance of this screen rather than owned by one;
	 * onBackPressed is where this class empties it.
	 */
	public static List pendingItems = new ArrayList();
	/**
	 * Null until the first onCreate, then holds the handler of the most recently created instance
	 * until another instance replaces it.
	 */
	public static Handler sharedHandler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_user_info_setting_phone_check);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		resources = getResources();
		titleText = (TextView) findViewById(R.id.comm_tops_text);
		backImage = (ImageView) findViewById(R.id.comm_img_change_view);
		backImage.setImageResource(R.drawable.comm_back);
		confirmButton = (Button) findViewById(R.id.comm_right_btn_sure);
		confirmButton.setVisibility(View.GONE);
		hintText = (TextView) findViewById(R.id.phone_check_text);
		codeEdit = (EditText) findViewById(R.id.info_update_phone_check);
		restartButton = (Button) findViewById(R.id.btn_phone_restart_check);
		okLayout = (LinearLayout) findViewById(R.id.comm_right_linear_ok);
		okLayout.setVisibility(View.VISIBLE);
		// 接收参数
		Intent intent = getIntent();
		// phone_number must have at least 11 characters, because the masking below reads indexes 0
		// to 5 and 9 to 10.
		phoneNumber = intent.getStringExtra("phone_number");
		gotoFlag = intent.getStringExtra("goto_flag");
		titleText.setText(resources.getString(R.string.bang_phone_check_top));

		// Masks characters 6 to 8: for 12345678901 the hint shows 123456***01 between the two
		// resource strings.
		hintText.setText(resources.getString(R.string.bang_phone_check_text_01)
				+ phoneNumber.substring(0, 6) + "***"
				+ phoneNumber.substring(9, 11)
				+ resources.getString(R.string.bang_phone_check_text_02));
		// 取消
		findViewById(R.id.comm_back_relat).setOnClickListener(
				new CancelVerifyClickListener(this));
		// 重新获取验证码
		restartButton.setOnClickListener(new ResendCodeClickListener(this));
		// 确认验证码
		findViewById(R.id.comm_righ_linear_sure).setOnClickListener(
				new VerifyCodeSubmitClickListener(this));
		sharedHandler = handler;
		// 开启验证倒计时
		handler.postDelayed(countDown, 1000);
		sendPhoneCode();
		// 输入验证码
		codeEdit.addTextChangedListener(new VerifyCodeInputWatcher(this));
	}

	/**
	 * 处理确认按钮的背景
	 */
	public final void checkOkTextStatus() {
		// The null check guards against codeEdit not yet being assigned. Any non-empty text, even
		// one character, switches the confirm area to the highlighted background, but this changes
		// only its look.
		if (codeEdit != null && !"".equals(codeEdit.getText().toString())) {
			okLayout.setBackgroundResource(R.drawable.comm_right_btn_yellow_bg);
		} else {
			okLayout.setBackgroundResource(R.color.transparent);
		}
	}

	@Override
	public void onBackPressed() {
		if (pendingItems.size() > 0) {
			pendingItems.clear();
		}
		UiHelper.finishWithAnimation(c_user_info_setting_bang_phone_check.this,
				R.anim.activity_finish_enter, R.anim.activity_finish_exit);
	}

	// 隐藏键盘
	public final void hiddenKeyBoard() {
		// peekDecorView returns null if the decor view has not been created yet, and the token is
		// null while the view is not attached; in either case nothing is hidden.
		View view = getWindow().peekDecorView();
		if (view != null) {
			IBinder binder = view.getWindowToken();
			if (binder != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(binder, 0);
			}
		}
	}

	/**
	 * 调用接口获取验证码
	 */
	public final void sendPhoneCode() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", phoneNumber);
		// Only the mobile number is sent; SendCodeCallback, built with this activity, receives the
		// result.
		RequestHelper.postWithParams(DispatchUrls.command71.intValue(), params,
				new SendCodeCallback(this));
	}

	/***************** 绑定手机号码网络请求 **********************/
	/**
	 * 绑定手机号码
	 */
	public final void verifyCode(int flag) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", PreferenceUtils.getString2(
				getApplicationContext(), "user_id"));
		params.put("account", phoneNumber);
		params.put("type", codeType);
		// Only flag 0 shows the blocking progress indicator; any other value sends the same
		// request silently.
		if (flag == 0) {
			ProgressHelper.getInstance();
			ProgressHelper.show(this, false);
		}
		RequestHelper.postWithParams(DispatchUrls.command53.intValue(), params,
				new BindPhoneCheckCallback(this));
	}

	// 倒计时
	public Handler handler = new BindPhoneCheckHandler(this);
	Runnable countDown = new CountdownFinishTask(this);
	Runnable tickTask = new CountdownTickTask(this);
	Runnable resetTask = new CountdownResetTask(this);

	@Override
	protected void onDestroy() {

		// Hides the shared progress indicator that verifyCode(0) may have shown, before the
		// activity is torn down.
		ProgressHelper.getInstance();
		ProgressHelper.dismiss();
		super.onDestroy();
	}
}
