package com.oblalio.group.comm;

/**
 * 公共常量
 */
public final class CommConstants {
	/** 消息上传状态的配置键（"0" 上传中，"1" 完成），与 SyncConfig.uploadStateKey 同一键 */
	public static final String UPLOAD_STATE_KEY = SyncConfig.uploadStateKey;
}
