/*
 * Mutable record of a group notification with twenty-one string fields, each defaulting to "" so
 * unset fields read as empty rather than null. Many fields have several getter and setter names,
 * and callers may read a value under one name and write it under another, so changing one field
 * affects every alias that shares it.
 */
package com.oblalio.group.group.model;

/**
 * 群通知 (推送的通知与本地 message_notify_center 表的一行)
 */
public class GroupProfile {
	private String currentUserId = "";
	private String notifySn = "";
	private String adate = "";
	private String type = "";
	private String content = "";
	private String status = "";
	private String senderId = "";
	private String senderAvatar = "";
	private String senderName = "";
	private String groupId = "";
	private String groupName = "";
	private String groupAvatar = "";
	private String postSn = "";
	private String replySn = "";
	private String postId = "";
	private String replyId = "";
	private String notifyExtra = "";
	private String displayFlag = "";
	private String groupFlag = "";
	private String detailsText = "";
	private String detailsUrl = "";

	public String getCurrentUserId() {
		return currentUserId;
	}

	/**
	 * Alias of getCurrentUserId; setUserId likewise writes currentUserId.
	 */
	public String getUserId() {
		return currentUserId;
	}

	public void setCurrentUserId(String currentUserId) {
		this.currentUserId = currentUserId;
	}

	public void setUserId(String currentUserId) {
		this.currentUserId = currentUserId;
	}

	public String getNotifySn() {
		return notifySn;
	}

	/**
	 * getSn, getNotifyId and getId all return notifySn, the same value getNotifySn gives.
	 */
	public String getSn() {
		return notifySn;
	}

	public String getNotifyId() {
		return notifySn;
	}

	public String getId() {
		return notifySn;
	}

	public void setNotifySn(String notifySn) {
		this.notifySn = notifySn;
	}

	public void setSn(String notifySn) {
		this.notifySn = notifySn;
	}

	/**
	 * The boolean is ignored here and in getDate and getSortKey; all three return the stored
	 * adate.
	 */
	public String getAdate(boolean raw) {
		return adate;
	}

	public String getDate(boolean raw) {
		return adate;
	}

	/** true: the time of day for display; false: as stored (milliseconds) */
	public String getTime(boolean format) {
		// Example: with format true, "" or "12:30" fails the digits-only test and comes back
		// unchanged; an all-digit value is read as epoch milliseconds and shown as HH:mm in the
		// device's default time zone, and one beyond the long range throws NumberFormatException.
		if (!format || !adate.matches("\\d+")) return adate;
		return new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(Long.parseLong(adate)));
	}

	public String getSortKey(boolean raw) {
		return adate;
	}

	public void setAdate(String adate) {
		this.adate = adate;
	}

	/**
	 * setTime stores the raw value into adate, the same field setAdate writes.
	 */
	public void setTime(String adate) {
		this.adate = adate;
	}

	public String getType() {
		return type;
	}

	public String getNotifyType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setNotifyType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Returns groupName, not content; getContent or getMessage give the notice body.
	 */
	public String getText() {
		return groupName;
	}

	public String getMessage() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * getReadFlag and getReadStatus read the same status field, and its three setters also share
	 * it.
	 */
	public String getReadFlag() {
		return status;
	}

	public String getReadStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setReadFlag(String status) {
		this.status = status;
	}

	public void setReadStatus(String status) {
		this.status = status;
	}

	/**
	 * Writes displayFlag, the field getDisplayFlag reads.
	 */
	public void setHandledFlag(String displayFlag) {
		this.displayFlag = displayFlag;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getSenderAvatar() {
		return senderAvatar;
	}

	/**
	 * Avatar URL alias for senderAvatar.
	 */
	public String getAvatarUrl() {
		return senderAvatar;
	}

	public void setSenderAvatar(String senderAvatar) {
		this.senderAvatar = senderAvatar;
	}

	public void setAvatarUrl(String senderAvatar) {
		this.senderAvatar = senderAvatar;
	}

	public String getSenderName() {
		return senderName;
	}

	/**
	 * Nickname alias for senderName, set by setNickname or setSenderName.
	 */
	public String getNickname() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public void setNickname(String senderName) {
		this.senderName = senderName;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupAvatar() {
		return groupAvatar;
	}

	/**
	 * getGroupIconUrl and setGroupIconUrl share groupAvatar.
	 */
	public String getGroupIconUrl() {
		return groupAvatar;
	}

	public void setGroupAvatar(String groupAvatar) {
		this.groupAvatar = groupAvatar;
	}

	public void setGroupIconUrl(String groupAvatar) {
		this.groupAvatar = groupAvatar;
	}

	public String getPostSn() {
		return postSn;
	}

	/**
	 * getMainSn and setMainSn share postSn with getPostSn.
	 */
	public String getMainSn() {
		return postSn;
	}

	public void setPostSn(String postSn) {
		this.postSn = postSn;
	}

	public void setMainSn(String postSn) {
		this.postSn = postSn;
	}

	public String getReplySn() {
		return replySn;
	}

	public void setReplySn(String replySn) {
		this.replySn = replySn;
	}

	public String getPostId() {
		return postId;
	}

	/**
	 * getMainId, getPostIds and setMainId all use the single postId string.
	 */
	public String getMainId() {
		return postId;
	}

	public String getPostIds() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public void setMainId(String postId) {
		this.postId = postId;
	}

	public String getReplyId() {
		return replyId;
	}

	/**
	 * getReplyIds returns the same single replyId string.
	 */
	public String getReplyIds() {
		return replyId;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public String getNotifyExtra() {
		return notifyExtra;
	}

	/**
	 * getExtra and getUids both return notifyExtra, and setExtra writes it too.
	 */
	public String getExtra() {
		return notifyExtra;
	}

	public String getUids() {
		return notifyExtra;
	}

	public void setNotifyExtra(String notifyExtra) {
		this.notifyExtra = notifyExtra;
	}

	public void setExtra(String notifyExtra) {
		this.notifyExtra = notifyExtra;
	}

	public String getDisplayFlag() {
		return displayFlag;
	}

	public void setDisplayFlag(String displayFlag) {
		this.displayFlag = displayFlag;
	}

	public String getGroupFlag() {
		return groupFlag;
	}

	/**
	 * getPrivacy and getGroupType return groupFlag unchanged.
	 */
	public String getPrivacy() {
		return groupFlag;
	}

	public String getGroupType() {
		return groupFlag;
	}

	public void setGroupFlag(String groupFlag) {
		this.groupFlag = groupFlag;
	}

	public String getDetailsText() {
		return detailsText;
	}

	public String getDetailText() {
		return detailsText;
	}

	/**
	 * getDetailText and getDetails are further aliases of detailsText.
	 */
	public String getDetails() {
		return detailsText;
	}

	/**
	 * getPostTitle returns detailsText, which setMainText also writes.
	 */
	public String getPostTitle() {
		return detailsText;
	}

	/**
	 * Like getText, returns groupName rather than detailsText.
	 */
	public String getTitle() {
		return groupName;
	}

	public void setDetailsText(String detailsText) {
		this.detailsText = detailsText;
	}

	public void setMainText(String detailsText) {
		this.detailsText = detailsText;
	}

	public String getDetailsUrl() {
		return detailsUrl;
	}

	/**
	 * getImageUrl, getUrl and setPicUrl all share detailsUrl.
	 */
	public String getImageUrl() {
		return detailsUrl;
	}

	public String getUrl() {
		return detailsUrl;
	}

	public void setDetailsUrl(String detailsUrl) {
		this.detailsUrl = detailsUrl;
	}

	public void setPicUrl(String detailsUrl) {
		this.detailsUrl = detailsUrl;
	}

}
