/*
 * Public-field record of one group blacklist member; BlockerInfo reuses the same fields for muted
 * members.
 */
package com.oblalio.group.group.model;

/**
 * 群黑名单成员 (group_blacklist_info 项)
 */
public class BlacklistInfo {
	public String userId;
	public String nickname;
	public String avatar;
	public String bigAvatar;
	public String gender;
	public String signature;
	public String groupId;
}
