/*
 * Sets a password for an account whose identifier arrives in the intent extra weme_Id; goto_type
 * is read from the intent too. The confirm and back listeners and the password text watcher are
 * all built with this activity. bindWemeId and bindAccountPassword send the stored user id and the
 * MD5 hex of password to two different commands while a progress dialog is open. onCommitFailed
 * and onDestroy close that dialog through dismissProgressDialog. syncThirdPartyBinding refreshes
 * covers for third-party accounts that the stored flags mark as bound.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.share.WeiboShareManager;
import com.oblalio.group.util.ImageLoader;
import com.oblalio.group.util.RequestHelper;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c_user_info_setting_password extends c_comm_activity_base{

	private TextView titleText;
	private ImageView backImage;
	private LinearLayout okLayout;
	private Button confirmButton;// 确认
	Resources resources;
	EditText passwordEdit;//密码
	private TextView descText;
	/**
	 * wemeId also serves as the account sent by bindAccountPassword; all three strings stay empty
	 * if there is no intent.
	 */
	String wemeId = "",password = "",gotoType = "";
	/**
	 * Non-null only while a dialog from showProgressDialog is open; dismissProgressDialog resets
	 * it to null.
	 */
	public ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_user_setting_password);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		resources = getResources();
		titleText = (TextView) findViewById(R.id.comm_tops_text);
		backImage = (ImageView) findViewById(R.id.comm_img_change_view);
		passwordEdit = (EditText) findViewById(R.id.edit_enter_password);
		confirmButton = (Button) findViewById(R.id.comm_right_btn_sure);
		confirmButton.setVisibility(View.GONE);
		descText = (TextView) findViewById(R.id.set_password_text);
		okLayout = (LinearLayout) findViewById(R.id.comm_right_linear_ok);
		okLayout.setVisibility(View.VISIBLE);
		titleText.setText(resources.getString(R.string.password_setting));
		confirmButton.setText(resources.getString(R.string.bound_wme_btn_sure));
		
		Intent intent = getIntent();
		if(intent!=null){
			wemeId = intent.getStringExtra("weme_Id");
			gotoType = intent.getStringExtra("goto_type");
		}
		descText.setText(resources.getString(R.string.thirds_password_setting)+wemeId+resources.getString(R.string.thirds_password_setting_p));
		backImage.setImageResource(R.drawable.comm_back);
		// Called once here so the confirm area's background matches the field's initial contents.
		checkTextStatus();
		//提交
		findViewById(R.id.comm_righ_linear_sure).setOnClickListener(new PasswordConfirmClickListener(this));
		//取消
		findViewById(R.id.comm_back_relat).setOnClickListener(new PasswordBackClickListener(this));
		// 密码的输入
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));

	}
	/**
	 * 处理确认按钮的状态
	 */
	public final void checkTextStatus(){
		// Any non-empty text, even a single space, switches the confirm area to the highlighted
		// background; it changes only the look, not whether the area can be clicked.
		if(passwordEdit.getText().toString()!=null&&!"".equals(passwordEdit.getText().toString())){
			okLayout.setBackgroundResource(R.drawable.comm_right_btn_yellow_bg);
		}else{
			okLayout.setBackgroundResource(R.color.transparent);
		}
	}
	//微米号进行密码保存
	public final void bindWemeId(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", PreferenceUtils.getString2(
				getApplicationContext(), "user_id"));
		params.put("weme_id", wemeId);
		// The password leaves this method only as its MD5 hex.
		params.put("password", DeviceUtils.md5Hex(password));
		// The dialog opens before the request is posted; SetPasswordCallback receives the
		// response.
		showProgressDialog();
		RequestHelper.postWithParams(DispatchUrls.command76.intValue(), params,
				new SetPasswordCallback(c_user_info_setting_password.this));
	}
	//邮箱/手机号码保存 传递 userid/account/password
	public final void bindAccountPassword(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", PreferenceUtils.getString2(
				getApplicationContext(), "user_id"));
		// Here wemeId is sent as account, with type given as the string 0, to command77 rather
		// than command76.
		params.put("account", wemeId);
		params.put("password", DeviceUtils.md5Hex(password));
		params.put("type", "0");
		showProgressDialog();
		RequestHelper.postWithParams(DispatchUrls.command77.intValue(), params,
				new BindPhonePasswordCallback(c_user_info_setting_password.this));
	}

	/**
	 * 返回成功
	 */
	public final void showCommitSuccess(){
		UiHelper.showToast(getApplicationContext(),
				resources.getString(R.string.comm_commit_success));
	}

	/**
	 * 提交失败
	 */
	public final void onCommitFailed() {
		// Closes the progress dialog before reporting the failure, whereas showCommitSuccess only
		// shows its toast.
		dismissProgressDialog();
		UiHelper.showToast(getApplicationContext(),
				resources.getString(R.string.comm_commit_fail));

	}
	@Override
	public void onBackPressed() {
		// Clears this class's own static list, which is separate from the list of the same name on
		// the phone check screen.
		if(pendingItems.size()>0){
			pendingItems.clear();
		}
		UiHelper.finishWithAnimation(c_user_info_setting_password.this,
				R.anim.activity_finish_enter, R.anim.activity_finish_exit);
	}

	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps the dialog from staying attached to the window
		// of a finished activity.
		dismissProgressDialog();
		super.onDestroy();
	}
	/**
	 * Static, so its contents are shared by every instance of this screen until a back press
	 * clears them.
	 */
	public static List pendingItems = new ArrayList();
	/**
	 * 刷新已绑定的第三方
	 */
	public final void syncThirdPartyBinding(){
		String bindSina = PreferenceUtils.getString2(getApplicationContext(), "bind_sina_type");
		String bindQq = PreferenceUtils.getString2(getApplicationContext(), "bind_qq_type");
		// Comparing from the literal side makes a missing preference (null) simply fail the check;
		// the Sina branch also needs the loaded token's session to be valid.
		if("1".equals(bindSina) && WeiboShareManager.getInstance().loadToken(this).isSessionValid()){
			ImageLoader.loadCover(c_user_info_setting_password.this, 1, 1);
		}
		// The QQ branch instead requires a non-empty string stored under ACCESS_TOKEN before
		// refreshing with third argument 2.
		if("1".equals(bindQq)){
			String access_token = com.tencent.weibo.sdk.android.a.b.j.a(this,
					"ACCESS_TOKEN");
			if (access_token != null && !"".equals(access_token)) {
				ImageLoader.loadCover(c_user_info_setting_password.this, 1, 2);
			}
		}
	}
	private void showProgressDialog() {
		// The null guard makes repeated calls reuse the open dialog instead of stacking a second
		// one. show is called with an empty title and message, not indeterminate and cancelable,
		// and its content is then replaced by the shared progress layout.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(c_user_info_setting_password.this, "", "", false, true);
			progressDialog.setCancelable(true);
			// The back key can cancel the dialog, but touches outside it cannot.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setContentView(R.layout.comm_progress_dialog);
		}
	}

	public final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
