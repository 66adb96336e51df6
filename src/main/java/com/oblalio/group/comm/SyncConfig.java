/*
 * Shared sync timing values: the first trigger time for the update alarm, the last upload time and
 * an upload-state key.
 */
package com.oblalio.group.comm;

import android.os.SystemClock;

public final class SyncConfig {
	public static final long updateIntervalMillis = SystemClock
			.currentThreadTimeMillis() + 43200000L;

	public static long lastUploadTime = 0x00000000;

	public static String uploadStateKey = "is_upload_ok";

}
