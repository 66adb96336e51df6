/*
 * Callback receiving a UserInfo entry together with its new checked state.
 */
package com.oblalio.group.adapter;

import com.oblalio.group.bean.UserInfo;

public interface GroupSelectListener {
	void onGroupSelected(UserInfo group, boolean isChecked);
}
