/*
 * Lets the user enter or change the mobile number bound to their account, pre-filling and spacing
 * a number passed in through the launching intent. onCreate picks the title and hint texts from
 * the extras, then wires the close, submit, clear and typing listeners, each handed this activity.
 * The Next button's look follows whether the field holds text, via checkRightTextStatus.
 * sendVerifyCode posts the user id and the mobile field to the server, showing one shared progress
 * dialog that dismissProgressDialog closes and resets, including on destroy.
 */
package com.oblalio.group.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.util.RequestHelper;
import com.oblalio.im.R;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号码
 */
public class c_user_info_setting_bang_phone extends c_comm_activity_base {
	private TextView titleText;
	private ImageView backImage;
	private Button confirmButton;// 确认
	EditText phoneEdit;// 输入手机号码
	Resources resources;
	String spareText = "";// 备用的字符串
	String phone = "";// 接收已绑定的手机号码
	String gotoFlag = "";// 跳转的标识
	/**
	 * Number sent by sendVerifyCode; kept apart from phone, which only holds the number the screen
	 * was opened with.
	 */
	String mobile = "";// 手机号码
	ImageView clearImage;// 清空号码
	String spaceText = " ";// 空格

	/**
	 * Null means no dialog is showing; sendVerifyCode creates one only when null, and
	 * dismissProgressDialog sets it back to null.
	 */
	public ProgressDialog progressDialog;
	private TextView topText;
	private TextView showText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_user_info_setting_phone);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		resources = getResources();
		Intent intent = getIntent();
		if (intent != null) {
			phone = intent.getStringExtra("phone_str");
			gotoFlag = intent.getStringExtra("goto_flag");
		}
		titleText = (TextView) findViewById(R.id.comm_tops_text);
		backImage = (ImageView) findViewById(R.id.comm_img_change_view);
		backImage.setImageResource(R.drawable.comm_back);
		confirmButton = (Button) findViewById(R.id.comm_right_btn_sure);
		phoneEdit = (EditText) findViewById(R.id.info_update_phone);
		clearImage = (ImageView) findViewById(R.id.phone_img_clear);

		topText = (TextView) findViewById(R.id.setting_info_phone_top_tv);
		showText = (TextView) findViewById(R.id.setting_info_phone_show_tv);

		resources = getResources();
		// An empty phone means nothing is bound yet, so the screen reads as a first binding; flag
		// "2" swaps in the group-create application texts instead.
		if ("".equals(phone)) {
			if ("2".equals(gotoFlag)) {
				titleText.setText(resources
						.getString(R.string.group_create_public_dialog_tx));
				topText.setText(resources
						.getString(R.string.group_create_apply_phone_top));
				showText.setText(resources
						.getString(R.string.group_create_apply_phone_show));
			}else {
				titleText.setText(resources
						.getString(R.string.user_info_bang_phone));
			}

		} else {
			titleText.setText(resources
					.getString(R.string.user_info_bang_update));
			if (phone.length() == 11) {
				// Shows the number in 3-4-4 groups, e.g. 13812345678 becomes "138 1234 5678"; the
				// two added spaces make length + 2 the end of the text, so the cursor lands there.
				phoneEdit.setText(phone.substring(0, 3) + " "
						+ phone.substring(3, 7) + " "
						+ phone.substring(7, 11));
				phoneEdit.setSelection(phone.length() + 2);
			} else if (phone.length() >= 7 && phone.length() < 10) {
				phoneEdit.setText(phone.substring(0, 3) + " "
						+ phone.substring(3, 7) + " "
						+ phone.substring(7, phone.length()));
				phoneEdit.setSelection(phone.length() + 2);
			}
			clearImage.setVisibility(View.VISIBLE);
		}
		confirmButton.setText(resources.getString(R.string.checkcode_btn_text_next));
		// Run once here so the button style matches the pre-filled text before the user types
		// anything.
		checkRightTextStatus();
		// 关闭页面
		findViewById(R.id.comm_back_relat).setOnClickListener(
				new CloseBindPhoneClickListener(this));
		// 提交
		findViewById(R.id.comm_righ_linear_sure).setOnClickListener(
				new BindPhoneSubmitClickListener(this));
		// 清空文本内容
		clearImage.setOnClickListener(new ClearPhoneClickListener(this));
		// 手机号码的输入
		phoneEdit.addTextChangedListener(new PhoneNumberFormatWatcher(this));
	}

	// 设置下一步按钮的状态
	public final void checkRightTextStatus() {
		// Any non-empty text, spaces included, gives the active style; the content is not checked
		// here.
		if (phoneEdit != null && !"".equals(phoneEdit.getText().toString())) {
			GroupHelper.applyButtonStyle(confirmButton, resources, true);
		} else {
			GroupHelper.applyButtonStyle(confirmButton, resources, false);
		}
	}

	@Override
	public void onBackPressed() {
		UiHelper.finishWithAnimation(c_user_info_setting_bang_phone.this,
				R.anim.activity_finish_enter, R.anim.activity_finish_exit);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GroupHelper.isLauncherActive(getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog's window is not left attached to a
		// finished activity.
		dismissProgressDialog();
		super.onDestroy();
	}

	/**
	 * 发送验证码
	 */
	public final void sendVerifyCode() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", PreferenceUtils.getString2(
				getApplicationContext(), "user_id"));
		params.put("mobile", mobile);
		// Repeated submits while a request is pending reuse the existing dialog rather than
		// stacking new ones.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(
					c_user_info_setting_bang_phone.this, "", "", false, true);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setContentView(R.layout.comm_progress_dialog);
		}
		RequestHelper.postWithParams(DispatchUrls.command83.intValue(), params,
				new PhoneCheckCallback(this));
	}

	public final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Cleared so the next sendVerifyCode builds a fresh dialog.
			progressDialog = null;
		}
	}

}
