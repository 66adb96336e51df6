/*
 * Acts as a pass-through for avatar setup. On first creation it opens c_user_head_dialog with
 * fixed upload extras and request code 1000. It then hands whatever result code and data that
 * screen returns back to its own caller and finishes.
 */
package com.oblalio.group.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * 注册后设置头像：打开头像弹窗（小图和原图都上传），把 head_url_small / head_url_big 交回基本资料页。
 */
public class c_user_setting_headphoto extends c_comm_activity_base {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skipped when restored from saved state, so a recreated activity does not open a second
		// dialog while the first result is pending.
		if (savedInstanceState == null) {
			Intent intent = new Intent(this, c_user_head_dialog.class);
			intent.putExtra("goto_flag", "0");
			intent.putExtra("upload_type", "1");
			intent.putExtra("top_title_type", "0");
			intent.putExtra("activity_from", "0");
			intent.putExtra("activity_avatar_flag", true);
			intent.putExtra("crop_type", "1");
			startActivityForResult(intent, 1000);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code is forwarded unchanged, including a cancelled result with null data.
		setResult(resultCode, data);
		finish();
	}
}
