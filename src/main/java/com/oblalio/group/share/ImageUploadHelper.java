package com.oblalio.group.share;

/**
 * 开心网分享的单例入口；会话本身由 Kaixin.getInstance() 持有
 */
public final class ImageUploadHelper {
	private static final ImageUploadHelper INSTANCE = new ImageUploadHelper();

	public static ImageUploadHelper getInstance() {
		return INSTANCE;
	}
}
