/*
 * Gives library code the app's custom notification layout id.
 */
package com.oblalio.library;

import com.oblalio.im.R;

/** 通知栏自定义布局 id */
public final class LayoutIds {
	public static final int notification_custom_sound = R.layout.notification_custom_sound;
}
