/*
 * Holds the image and text views of a plain message row, together with the PlainMessageItem that
 * owns them.
 */
package com.oblalio.group.chat.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 普通消息holder
 * 
 */
final class ReplyPlainHolder {

	public ImageView imageView;
	public TextView textView;
	final PlainMessageItem owner;

	ReplyPlainHolder(PlainMessageItem owner) {
		this.owner = owner;
	}
}
