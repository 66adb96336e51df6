/*
 * Handles the reply to a signature update. On status "0" it saves the trimmed signText to the user
 * table and the signature preference, broadcasts change type "2", shows a success toast and closes
 * the editor. Every path, including exceptions and transport failure, dismisses the progress
 * dialog.
 */
package com.oblalio.group.activity;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.dao.UserInfoDao;
import com.oblalio.group.util.BroadcastSender;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import org.json.JSONObject;

//请求更新签名响应监听器
final class SignUpdateResponseListener implements FeaturedPostCallback{
	final c_user_info_setting_update_sign signActivity;

	SignUpdateResponseListener(final c_user_info_setting_update_sign sign) {
		super();
		signActivity = sign;
	}

	@Override
	public void onSuccess(String json) {
		JSONObject jObject;
		try {
			if((jObject=JsonUtils.parse(json)) != null){
				String status = jObject.getString("status");
				if (null != status && status.equals("0")) {
					signActivity.dismissProgressDialog();
					//将修改结果保存到数据库中
					UserInfoDao.updateUserField(signActivity, LoginUtil.getUserId(signActivity),
							"user_sign", signActivity.signText.trim());
					// Stores the same trimmed text that was just written to the database.
					PreferenceUtils.putString(signActivity.getApplicationContext(), "signature", signActivity.signText.trim());
					//发送广播通知个人空间更新用户信息
					BroadcastSender.sendUserInfoChange(signActivity, "", "2");
					UiHelper.showToast(signActivity.getApplicationContext(),
							signActivity.resources.getString(R.string.updatesign_show_success));
					UiHelper.finishWithAnimation(signActivity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
				} else {
					signActivity.dismissProgressDialog();
					// The reply is parsed again to read its id. A missing id throws into the
					// catch, which only logs, and any id other than "16.2" shows no message.
					JSONObject obj = new JSONObject(json);
					String name = obj.getString("id");
					if(!"".equals(name)){
						if("16.2".equals(name)){
							UiHelper.showToast(signActivity.getApplicationContext(),
									signActivity.resources.getString(R.string.basic_nickname_protect));
						}
					}
				}
			} else {
				signActivity.dismissProgressDialog();
				// An unparseable reply shows the update-error toast and leaves the editor open.
				UiHelper.showToast(signActivity.getApplicationContext(),
						signActivity.resources.getString(R.string.updatesign_show_error));
			}
		} catch (Exception e) {
			signActivity.dismissProgressDialog();
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure() {
		signActivity.dismissProgressDialog();
		UiHelper.showToast(signActivity.getApplicationContext(),
				signActivity.resources.getString(R.string.updatename_show_error));
	}
	
}
