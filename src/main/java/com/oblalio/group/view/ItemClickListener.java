/*
 * Callback for taps and long presses on contact list items.
 */
package com.oblalio.group.view;

import com.oblalio.group.bean.UserProfile;

/**
 * 联系人列表项的点击/长按回调
 */
public interface ItemClickListener {
	void onItemClick(String userId);

	/**
	 * 长按: 请求删除该联系人
	 */
	void onDeleteRequest(UserProfile contact);
}
