package com.oblalio.group.view;

/**
 * 列表项中加好友成功后的回调
 */
public interface InviteCallback {
	/**
	 * @param userId 已加为好友的用户, 列表可将其移除
	 */
	void onDismiss(String userId);
}
