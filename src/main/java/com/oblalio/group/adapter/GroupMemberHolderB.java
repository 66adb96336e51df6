/*
 * Row view holder for GroupMemberAdapter: getView fills these fields once on inflating a row and
 * keeps the holder in its tag; the byte argument is ignored.
 */
package com.oblalio.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 内部元素容器
 */
final class GroupMemberHolderB {
	
	final GroupMemberAdapter owner;

	TextView categoryText;
	
	View categoryLayout, itemView;
	
	TextView nicknameText, signatureText;
	
	ImageView avatarImage;

	/**
	 * 构造函数 - 为了传递参数
	 * */
	private GroupMemberHolderB(final GroupMemberAdapter main) {
		this.owner = main;
	}

	GroupMemberHolderB(final GroupMemberAdapter main, final byte unused) {
		this(main);
	}
}
