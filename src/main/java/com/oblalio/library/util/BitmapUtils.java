/*
 * Encodes a Bitmap into PNG bytes in memory.
 */
package com.oblalio.library.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class BitmapUtils {

	private BitmapUtils() {
	}

	/** 压缩为 PNG 字节(分享缩略图用) */
	public static byte[] toByteArray(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
