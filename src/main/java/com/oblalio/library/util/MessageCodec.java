package com.oblalio.library.util;

/**
 * 服务器下发的消息行（推送流、群聊列表、帖子详情）的解码。
 * 服务器按原文下发消息行，所以这里原样返回；606 的 URL 编码由调用方另行解开。
 */
public final class MessageCodec {

	private MessageCodec() {
	}

	/**
	 * Returns its input unchanged, null included.
	 */
	public static String decode(String line) {
		return line;
	}
}
