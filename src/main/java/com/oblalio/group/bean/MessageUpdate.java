/*
 * Event describing a changed count or status for one post or reply. The constructor stores count
 * only in the counter selected by type and leaves the other two at zero.
 */
package com.oblalio.group.bean;

/**
 * EventBus 消息: 某条帖子/回复的赞、踩、回复数或发送状态已变化
 */
public class MessageUpdate {
	public String userId;
	public String serverSn;
	public String peerSn;
	/** 0 赞, 1 踩, 其他为回复 */
	public int type;
	public int updateType;
	public int status;
	public int goodCount;
	public int badCount;
	public int replyCount;
	public String replySn;
	public String text;
	public String emotionId;
	public long sendTime;

	/**
	 * @param count type 对应的新计数
	 */
	public MessageUpdate(String userId, String serverSn, int type, int status, int count) {
		this.userId = userId;
		this.serverSn = serverSn;
		this.type = type;
		// updateType starts equal to type; both are public and can diverge later.
		this.updateType = type;
		this.status = status;
		// For example, type 1 with count 5 sets badCount to 5 while goodCount and replyCount stay
		// 0. Any type other than 0 or 1 fills replyCount.
		if (type == 0) {
			goodCount = count;
		} else if (type == 1) {
			badCount = count;
		} else {
			replyCount = count;
		}
	}
}
