/*
 * Gives library code the app's notification icon resource id.
 */
package com.oblalio.library;

import com.oblalio.im.R;

/** 通知栏用到的图片资源 id */
public final class DrawableIds {
	public static final int icon = R.drawable.icon;
}
