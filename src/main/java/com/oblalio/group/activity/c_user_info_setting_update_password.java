/*
 * Changes the user's password and shows the old-password row only when the stored login type is
 * "0". Text watchers and touch listeners built with this activity sit on both fields.
 * checkRightTextStatus enables the submit area only once every field that login type needs is
 * filled. submitPasswordChange hashes both passwords with MD5 and sends them, with the user id and
 * login type, to command12. It also opens a progress dialog, which onDestroy closes through
 * dismissProgressDialog.
 */
package com.oblalio.group.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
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
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class c_user_info_setting_update_password extends
		c_comm_activity_base {

	private TextView titleText;
	private ImageView backImage;
	private Button confirmButton;// 确认
	Resources resources;
	EditText oldPasswordEdit;// 原先的密码
	EditText newPasswordEdit;// 新的密码
	LinearLayout oldPasswordLayout;// 根据登陆类型进行密码的输入显示隐藏
	LinearLayout newPasswordLayout;//进入输入新密码 或者直接输入新密码
	String newPassword = "";// 新的密码 提交用
	/**
	 * Has no initializer, unlike newPassword, so it stays null unless assigned.
	 */
	String oldPassword;// 原先的旧密码 提交用
	/**
	 * onCreate overwrites this with the stored preference, so the default "0" holds only before
	 * that.
	 */
	String loginType = "0";//用户的登陆类型
	private LinearLayout okLayout;
	private LinearLayout sureLayout;
	public ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_update_password);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		resources = getResources();
		titleText = (TextView) findViewById(R.id.comm_tops_text);
		backImage = (ImageView) findViewById(R.id.comm_img_change_view);
		oldPasswordEdit = (EditText) findViewById(R.id.edit_enter_password);
		newPasswordEdit = (EditText) findViewById(R.id.edit_enter_new_password);
		confirmButton = (Button) findViewById(R.id.comm_right_btn_sure);
		confirmButton.setVisibility(View.GONE);
		oldPasswordLayout = (LinearLayout) findViewById(R.id.set_old_password_linear);
		okLayout = (LinearLayout) findViewById(R.id.comm_right_linear_ok);
		okLayout.setVisibility(View.VISIBLE);
		newPasswordLayout = (LinearLayout) findViewById(R.id.edit_enter_new_linear);
		sureLayout = (LinearLayout) findViewById(R.id.comm_righ_linear_sure);
		// Submit starts disabled and transparent; only checkRightTextStatus switches it on.
		sureLayout.setEnabled(false);
		okLayout.setBackgroundResource(R.color.transparent);
		titleText.setText(resources.getString(R.string.user_info_update_text));
		backImage.setImageResource(R.drawable.comm_back);
		loginType = PreferenceUtils.getString2(getApplicationContext(),
				"loging_type");
		// Any value other than "0", including a missing preference (null), hides the old-password
		// row and gives the new-password row the focused background.
		if (!"0".equals(loginType)) {
			// 非"0"登陆类型不需要输入原先的密码
			oldPasswordLayout.setVisibility(View.GONE);
			newPasswordLayout.setBackgroundResource(R.drawable.c_group_menber_search_edit_bg_focus);
		}

		// 修改成功
		findViewById(R.id.comm_righ_linear_sure).setOnClickListener(
				new UpdatePasswordConfirmClickListener(this));
		// 返回
		findViewById(R.id.comm_back_relat).setOnClickListener(
				new UpdatePasswordBackClickListener(this));
		// 输入监听
		oldPasswordEdit.addTextChangedListener(new OldPasswordTextWatcher(this));
		newPasswordEdit.addTextChangedListener(new NewPasswordTextWatcher(this));

		oldPasswordEdit.setOnTouchListener(new OldPasswordTouchListener(this));
		newPasswordEdit.setOnTouchListener(new NewPasswordTouchListener(this));

	}

	/**
	 * 设置提交按钮的状态
	 */
	public final void checkRightTextStatus() {
		// 判断登陆类型
		if ("0".equals(loginType)) {
			// Type "0" needs both fields to be non-empty: an old password with an empty new one
			// keeps submit disabled.
			if (oldPasswordEdit.getText().toString() != null
					&& !"".equals(oldPasswordEdit.getText().toString())
					&& newPasswordEdit.getText().toString() != null
					&& !"".equals(newPasswordEdit.getText().toString())) {
				// This is the same view that sureLayout holds.
				findViewById(R.id.comm_righ_linear_sure).setEnabled(true);
				okLayout.setBackgroundResource(R.drawable.comm_right_btn_yellow_bg);
			} else {
				findViewById(R.id.comm_righ_linear_sure).setEnabled(false);
				okLayout.setBackgroundResource(R.color.transparent);
			}
		} else {
			// Other login types ignore the hidden old-password field and require only the new
			// password.
			if (newPasswordEdit.getText().toString() != null
					&& !"".equals(newPasswordEdit.getText().toString())) {
				findViewById(R.id.comm_righ_linear_sure).setEnabled(true);
				okLayout.setBackgroundResource(R.drawable.comm_right_btn_yellow_bg);
			} else {
				findViewById(R.id.comm_righ_linear_sure).setEnabled(false);
				okLayout.setBackgroundResource(R.color.transparent);
			}
		}
	}

	/**
	 * 修改密码
	 */
	public final void submitPasswordChange() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", PreferenceUtils.getString2(getApplicationContext(),
				"user_id"));
		// Both passwords are sent only as MD5 hex; type carries loginType as read in onCreate.
		params.put("o_pwd", DeviceUtils.md5Hex(oldPassword));
		params.put("n_pwd", DeviceUtils.md5Hex(newPassword));
		params.put("type", loginType);
		// Reuses an open dialog instead of stacking a second one; back can cancel it, but outside
		// touches cannot.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(c_user_info_setting_update_password.this, "", "", false, true);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setContentView(R.layout.comm_progress_dialog);
		}
		// PasswordUpdateListener, built with this activity, receives the response.
		RequestHelper.postWithParams(DispatchUrls.command12.intValue(), params,
				new PasswordUpdateListener(
						c_user_info_setting_update_password.this));
	}

	@Override
	public void onBackPressed() {
		UiHelper.finishWithAnimation(c_user_info_setting_update_password.this,
				R.anim.activity_finish_enter, R.anim.activity_finish_exit);
	}

	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps the dialog from staying attached to the window
		// of a finished activity.
		dismissProgressDialog();
		super.onDestroy();
	}

	// 隐藏键盘
	public final void hiddenKeyBoard() {
		// peekDecorView returns null if the decor view has not been created yet, and the token is
		// null while the view is detached; either way the keyboard is left as it is.
		View view = getWindow().peekDecorView();
		if (view != null) {
			IBinder binder = view.getWindowToken();
			if (binder != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(binder, 0);
			}
		}
	}

	public final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

}
