package com.oblalio.group.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 头像列表holder
 * 
 */
public final class ContactAvatarHolder {

	// 头像
	ImageView avatarView;
	// 名字
	TextView nameView;
	// 附加信息
	TextView extraView;

}
