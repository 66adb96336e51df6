/*
 * Forwards decoding of a message line to the library MessageCodec unchanged.
 */
package com.oblalio.group.util;

/**
 * 消息行解码，同 library.util.MessageCodec
 */
public final class MessageCodec {

	private MessageCodec() {
	}

	public static String decode(String line) {
		return com.oblalio.library.util.MessageCodec.decode(line);
	}
}
