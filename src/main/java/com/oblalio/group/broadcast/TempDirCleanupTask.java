/*
 * Runnable that recursively deletes the temp folder under the external storage root; the shutdown
 * receiver runs it on a background thread.
 */
package com.oblalio.group.broadcast;

import android.os.Environment;

import com.oblalio.library.util.FileUtils;

import java.io.File;

// 删除外部存储中的临时目录
final class TempDirCleanupTask implements Runnable {
	final c_broadcast_boot_shutdown receiver;

	TempDirCleanupTask(c_broadcast_boot_shutdown bootshutdown) {
		receiver = bootshutdown;
	}

	@Override
	public final void run() {
		String tempDir = Environment.getExternalStorageDirectory() + "/weme/temp/";
		File temp = new File(tempDir);
		FileUtils.deleteRecursive(temp);
	}
}
