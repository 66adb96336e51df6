/*
 * Shows and edits the user's profile fields. The displayed values come from preferences through
 * showUserInfo, which runs in onCreate and again on every onResume, so changes saved by the edit
 * screens appear on return. onCreate also shows a progress dialog and posts command 98 for the
 * user, with UserInfoLoadCallback handling the reply; hideLoading dismisses that dialog. A new
 * avatar from the head picker is sent to the server with command 90.
 */
package com.oblalio.group.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.group.util.RequestHelper;
import com.oblalio.im.R;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import java.util.HashMap;

/**
 * 个人资料编辑：头像、昵称、签名、地区、密码、微米号
 */
public class c_user_info_setting extends c_comm_activity_base {
	Resources resources;
	TextView wemeIdTitle, wemeIdText;
	/**
	 * Values kept between calls; avatarUrl holds the last small URL returned by the head picker.
	 */
	String gender = "", wemeId = "", address = "", avatarUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiHelper.setFullScreen(this);
		setContentView(R.layout.c_user_info_setting);
		resources = getResources();
		((TextView) findViewById(R.id.comm_tops_text)).setText(resources.getString(R.string.info_setting_title));
		findViewById(R.id.comm_back_relat).setOnClickListener(new CloseActivityClickListener(this));
		wemeIdTitle = (TextView) findViewById(R.id.info_setting_weme_id_title);
		wemeIdText = (TextView) findViewById(R.id.info_setting_weme_id_text);
		findViewById(R.id.info_setting_avatar).setOnClickListener(new ActivityLaunchClickListener(this));
		findViewById(R.id.info_setting_nickname).setOnClickListener(new OpenNicknameEditListener(this));
		findViewById(R.id.info_setting_sign).setOnClickListener(new OpenSignEditListener(this));
		findViewById(R.id.info_setting_address).setOnClickListener(new OpenProvinceClickListener(this));
		findViewById(R.id.info_setting_password).setOnClickListener(new OpenPasswordClickListener(this));
		// The weme id row gets a touch listener for highlighting as well as a click listener.
		findViewById(R.id.user_info_setting_weme_id).setOnTouchListener(new WemeIdTouchHighlighter(this));
		findViewById(R.id.user_info_setting_weme_id).setOnClickListener(new OpenWemeIdClickListener(this));
		showUserInfo();
		ProgressHelper.getInstance().show(this, true);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", LoginUtil.getUserId(getApplicationContext()));
		RequestHelper.postWithParams(DispatchUrls.command98, params, new UserInfoLoadCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rereads preferences so edits from child screens show up; on first start this follows the
		// call in onCreate, so the fields are filled twice.
		showUserInfo();
	}

	void showUserInfo() {
		wemeId = PreferenceUtils.getString2(getApplicationContext(), "weme_id");
		// Province and city are joined by one space, and the shown text is trimmed; with an empty
		// city, only the province appears.
		address = PreferenceUtils.getString2(getApplicationContext(), "address_province") + " "
				+ PreferenceUtils.getString2(getApplicationContext(), "address_city");
		((TextView) findViewById(R.id.info_setting_nickname_text)).setText(
				PreferenceUtils.getString2(getApplicationContext(), "nickname"));
		((TextView) findViewById(R.id.info_setting_sign_text)).setText(
				PreferenceUtils.getString2(getApplicationContext(), "signature"));
		((TextView) findViewById(R.id.info_setting_address_text)).setText(address.trim());
		wemeIdText.setText(wemeId);
	}

	void hideLoading() {
		ProgressHelper.getInstance();
		ProgressHelper.dismiss();
	}

	/**
	 * 头像选择页返回上传后的小头像地址，保存到服务器（90）
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1001 with data is handled, and an empty small URL sends nothing.
		if (requestCode == 1001 && data != null) {
			avatarUrl = data.getStringExtra("head_url_small");
			if (!TextUtils.isEmpty(avatarUrl)) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("userid", LoginUtil.getUserId(getApplicationContext()));
				params.put("pic_for_user_avatar", avatarUrl);
				// The flag is sent as text: 0 for an uploaded image and 1 for a preset one, as the
				// head picker sets it; a missing flag defaults to 0.
				params.put("flag", "" + data.getIntExtra("flag", 0));
				RequestHelper.postWithParams(DispatchUrls.command90, params, new AvatarUpdateCallback(this));
			}
		}
	}

	@Override
	public void onBackPressed() {
		UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
	}
}
