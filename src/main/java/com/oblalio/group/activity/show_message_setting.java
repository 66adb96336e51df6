/*
 * Lets the user pick one of three new-message alert modes, each option row having its own listener
 * class. saveMessageType stores a choice in preferences. refreshMessageSetting reads the current
 * mode back through GroupHelper and shows the check mark on the matching row only.
 */
package com.oblalio.group.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

/**
 * 新消息提示方式（三选一）
 */
public class show_message_setting extends c_comm_activity_base {
	/**
	 * Check marks indexed by mode, so index i must match the mode number stored for option i.
	 */
	private View[] checks = new View[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiHelper.setFullScreen(this);
		setContentView(R.layout.show_message_setting);
		((TextView) findViewById(R.id.comm_tops_text)).setText(getString(R.string.message_setting_title));
		findViewById(R.id.comm_back_relat).setOnClickListener(new MessageSettingBackClickListener(this));
		findViewById(R.id.message_setting_option0).setOnClickListener(new MessageSettingOption0Listener(this));
		findViewById(R.id.message_setting_option1).setOnClickListener(new MessageSettingOption1Listener(this));
		findViewById(R.id.message_setting_option2).setOnClickListener(new MessageSettingOption2Listener(this));
		checks[0] = findViewById(R.id.message_setting_check0);
		checks[1] = findViewById(R.id.message_setting_check1);
		checks[2] = findViewById(R.id.message_setting_check2);
		refreshMessageSetting();
	}

	/** 保存方式：用户 id + "ok" + 类型，见 GroupHelper.getMessageShowType */
	void saveMessageType(String type) {
		// With user id "42" and type "1" the stored value is "42ok1", so the choice is tied to the
		// user.
		PreferenceUtils.putString(getApplicationContext(), "is_message_need_show_type",
				LoginUtil.getUserId(getApplicationContext()) + "ok" + type);
	}

	void refreshMessageSetting() {
		// The mode returned must parse as an int; a non-numeric string throws
		// NumberFormatException here.
		int type = Integer.parseInt(GroupHelper.getMessageShowType(getApplicationContext()));
		for (int i = 0; i < checks.length; i++) {
			// Unselected checks use INVISIBLE, not GONE, so the rows keep their layout. A mode
			// outside 0 to 2 leaves all three hidden.
			checks[i].setVisibility(i == type ? View.VISIBLE : View.INVISIBLE);
		}
	}

	void finishWithAnimation() {
		UiHelper.finishWithAnimation(this, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
	}

	@Override
	public void onBackPressed() {
		finishWithAnimation();
	}
}
