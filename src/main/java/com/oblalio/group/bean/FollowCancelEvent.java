/*
 * Event carrying a user id and a new relation value; both fields are public and can be changed
 * after creation.
 */
package com.oblalio.group.bean;

/**
 * EventBus 消息: 与某用户的关系已变化 (userId, relation)
 */
public final class FollowCancelEvent {
	public String userId;
	public int relation;

	public FollowCancelEvent(String userId, int relation) {
		this.userId = userId;
		this.relation = relation;
	}
}
