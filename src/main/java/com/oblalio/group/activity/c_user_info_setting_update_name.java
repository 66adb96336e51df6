/*
 * Edits the user's nickname. The current name from the intent extra nickename is placed in the
 * field with the cursor at its end, and a counter shows how many of the 16 allowed characters
 * remain. The save area is enabled and highlighted only while the field is non-empty. Listeners
 * and a text watcher built with this activity handle close, save and typing. submitNickname posts
 * the stored user id and newNickname to command15, and the progress dialog pair manages one dialog
 * field that onDestroy always closes.
 */
package com.oblalio.group.activity;

import android.app.ProgressDialog;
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
import com.oblalio.group.util.RequestHelper;
import com.oblalio.im.R;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 昵称
 */
public class c_user_info_setting_update_name extends c_comm_activity_base {
	private TextView titleText;
	private ImageView backImage;

	private LinearLayout okLayout;
	private Button confirmButton;// 确认
	Resources resources;
	EditText nameEdit;
	String nickname = "";// 原先的昵称
	String newNickname = "";// 新的昵称
	String spareText = "";// 备用字符串
	TextView countText;//数量
	int spareCount = 0;//备用数量
	/**
	 * Counted in Java chars through String.length(), so a 5-character name leaves 11.
	 */
	int maxLength = 16;//长度字节
	public ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_user_user_info_setting_upname);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		titleText = (TextView) findViewById(R.id.comm_tops_text);
		nameEdit = (EditText) findViewById(R.id.info_update_name);
		backImage = (ImageView) findViewById(R.id.comm_img_change_view);
		countText = (TextView) findViewById(R.id.input_nums);
		confirmButton = (Button) findViewById(R.id.comm_right_btn_sure);
		confirmButton.setVisibility(View.GONE);
		okLayout = (LinearLayout) findViewById(R.id.comm_right_linear_ok);
		okLayout.setVisibility(View.VISIBLE);
		resources = getResources();
		// If this extra is absent the value is null, and the try block below stops at
		// nickname.length().
		nickname = getIntent().getStringExtra("nickename");
		titleText.setText(resources.getString(R.string.setting_title_my_updatename));
		backImage.setImageResource(R.drawable.comm_back);
		// Any exception here, such as one from a null nickname, is printed and skipped, leaving
		// the counter text and the save state unset by this block.
		try {
			nameEdit.setText(nickname);
			nameEdit.setSelection(nickname.length());
			// A name longer than 16 characters gives a negative count, which is shown as it is.
			int remaining = maxLength - nickname.length();
			countText.setText("" + remaining);
			checkRightTextStatus();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 关闭页面
		findViewById(R.id.comm_back_relat).setOnClickListener(
				new NicknameBackClickListener(this));
		// 保存
		findViewById(R.id.comm_righ_linear_sure).setOnClickListener(
				new NicknameConfirmClickListener(this));
		// 昵称的输入
		nameEdit.addTextChangedListener(new NicknameTextWatcher(this));

	}

	/**
	 * 设置下一步按钮的状态
	 */
	public final void checkRightTextStatus() {
		// Unlike the highlight-only checks on the other screens, this also disables the save click
		// area while the field is empty.
		if (nameEdit.getText().toString() != null && !"".equals(nameEdit.getText().toString())) {
			findViewById(R.id.comm_righ_linear_sure).setEnabled(true);
			okLayout.setBackgroundResource(R.drawable.comm_right_btn_yellow_bg);
		} else {
			findViewById(R.id.comm_righ_linear_sure).setEnabled(false);
			okLayout.setBackgroundResource(R.color.transparent);
		}
	}

	/**************** 网络请求 ***********/
	/**
	 * 提交昵称修改
	 * 
	 */
	public final void submitNickname() {
		// 提交昵称更换
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", PreferenceUtils.getString2(getApplicationContext(),
				"user_id"));
		params.put("nickname", newNickname);
		// No progress dialog is opened here; UpdateNicknameCallback receives the result.
		RequestHelper.postWithParams(DispatchUrls.command15.intValue(), params,
				new UpdateNicknameCallback(c_user_info_setting_update_name.this));
	}

	@Override
	public void onBackPressed() {
		UiHelper.finishWithAnimation(c_user_info_setting_update_name.this,
				R.anim.activity_finish_enter, R.anim.activity_finish_exit);
	}

	@Override
	protected void onDestroy() {
		dismissProgressDialog();
		super.onDestroy();
	}

	public final void showProgressDialog() {
		// Reuses an open dialog rather than stacking another; back can cancel it, but outside
		// touches cannot.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, "", "",
					false, true);
			progressDialog.setCancelable(true);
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
