/*
 * Thin forwarder to the library MessageCodec for post-detail lines; adds no logic.
 */
package com.oblalio.group.util;

/**
 * 帖子详情（606）消息行解码，同 library.util.MessageCodec
 */
public final class MessageDecoder {

	private MessageDecoder() {
	}

	public static String decode(String line) {
		return com.oblalio.library.util.MessageCodec.decode(line);
	}
}
