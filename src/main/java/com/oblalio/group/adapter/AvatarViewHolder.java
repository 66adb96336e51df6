/*
 * Caches the four views of one avatar row so AvatarAdapter skips repeated findViewById lookups.
 */
package com.oblalio.group.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 头像 viewholder 封装
 */
final class AvatarViewHolder {
	TextView avatarName;
	ImageView avatarImage;
	ImageView selectImage;
	ImageView focusImage;
}
