/*
 * Event carrying a user id and an extra string; both are public fields set in the constructor.
 */
package com.oblalio.group.bean;

/**
 * EventBus 消息: 当前用户资料已修改 (userId, extra)
 */
public final class UserInfoChangedEvent {
	public String userId;
	public String extra;

	public UserInfoChangedEvent(String userId, String extra) {
		this.userId = userId;
		this.extra = extra;
	}
}
