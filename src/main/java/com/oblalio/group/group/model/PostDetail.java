package com.oblalio.group.group.model;

/**
 * 群成员 (服务器 group_user_info 项与本地群成员表的一行)
 */
public class PostDetail {
	private String groupId = "";
	private String userId = "";
	private String wemeNo = "";
	private String wemeId = "";
	private String gender = "";
	private String nickname = "";
	private String signature = "";
	private String avatar = "";
	private String avatarBig = "";
	private String userPermission = "";
	private String groupNameCard = "";
	private String isFriend = "";
	private String joinStatus = "";

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getWemeNo() {
		return wemeNo;
	}

	public void setWemeNo(String wemeNo) {
		this.wemeNo = wemeNo;
	}

	public String getWemeId() {
		return wemeId;
	}

	public void setWemeId(String wemeId) {
		this.wemeId = wemeId;
	}

	public String getUserSex() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getNickname() {
		return nickname;
	}

	public String getUserName() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setUserName(String nickname) {
		this.nickname = nickname;
	}

	public String getSignature() {
		return signature;
	}

	public String getUserSign() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setUserSign(String signature) {
		this.signature = signature;
	}

	public String getAvatarUrl() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setAvatarUrl(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatarBigUrl() {
		return avatarBig;
	}

	public void setAvatarBig(String avatarBig) {
		this.avatarBig = avatarBig;
	}

	public String getUserPermission() {
		return userPermission;
	}

	public String getRole() {
		return userPermission;
	}

	public void setUserPermission(String userPermission) {
		this.userPermission = userPermission;
	}

	public void setRole(String userPermission) {
		this.userPermission = userPermission;
	}

	public String getGroupNameCard() {
		return groupNameCard;
	}

	public void setGroupNameCard(String groupNameCard) {
		this.groupNameCard = groupNameCard;
	}

	public void setIsFriend(String isFriend) {
		this.isFriend = isFriend;
	}

	public String getGroupJoinStatus() {
		return joinStatus;
	}

	public void setJoinStatus(String joinStatus) {
		this.joinStatus = joinStatus;
	}

	public void setGroupJoinStatus(String joinStatus) {
		this.joinStatus = joinStatus;
	}

	/** GroupMemberStatusReceiver: the member's permission, "1" admin, "2" member */
	public String getStatus() {
		return userPermission;
	}

	public void setStatus(String status) {
		this.userPermission = status;
	}

}
