/*
 * Re-exports, under this class's own names, the ids of the views inside the custom notification
 * layout.
 */
package com.oblalio.library;

import com.oblalio.im.R;

/** 通知栏自定义布局 (notification_custom_sound) 中各控件的 id */
public final class StringIds {
	public static final int headImage = R.id.headImage;
	public static final int user_name = R.id.user_name;
	public static final int text = R.id.text;
	public static final int message_time = R.id.message_time;
}
