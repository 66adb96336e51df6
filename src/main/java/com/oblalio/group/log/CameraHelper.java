package com.oblalio.group.log;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 调用系统相机拍照，照片存到给定路径；结果以请求码 276 回到调用的页面
 */
public final class CameraHelper {

	public static final int REQUEST_TAKE_PHOTO = 276;

	private CameraHelper() {
	}

	public static void takePhoto(Activity activity, String path) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
	}
}
