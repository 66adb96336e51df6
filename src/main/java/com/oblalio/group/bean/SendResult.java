/*
 * Holds the reply content returned by the server after a send; it cannot be changed after
 * construction.
 */
package com.oblalio.group.bean;

/**
 * 消息发送结果 (服务器回复的内容)
 */
public final class SendResult {
	private String content;

	public SendResult(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
