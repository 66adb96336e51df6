/*
 * Carries a post's numeric id, its sn and its JSON text for a like/dislike notice; all three are
 * fixed in the constructor and only read afterwards.
 */
package com.oblalio.group.bean;

import java.io.Serializable;

/**
 * 赞/踩通知: 主帖 id、sn 与主帖 json
 */
public class ZanCaiBean implements Serializable {
	private int messageId;
	private String messageSn;
	private String content;

	public ZanCaiBean(int messageId, String messageSn, String content) {
		this.messageId = messageId;
		this.messageSn = messageSn;
		this.content = content;
	}

	public int getMessageId() {
		return messageId;
	}

	public String getMessageSn() {
		return messageSn;
	}

	public String getContent() {
		return content;
	}
}
