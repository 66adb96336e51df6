/*
 * Holds the child views of one row, tied to the GroupBlacklistAdapter that created it; the package
 * constructor ignores its byte argument and forwards to the private one.
 */
package com.oblalio.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 内部元素容器
 */
final class GroupMemberHolder {
	
	final GroupBlacklistAdapter mainAdapter;
	
	TextView categoryText;
	
	View categoryLayout, itemView;
	
	TextView nicknameText, signatureText;
	
	ImageView avatarView;

	/**
	 * 构造函数 - 为了传递参数
	 * */
	private GroupMemberHolder(final GroupBlacklistAdapter mainAdapter) {
		this.mainAdapter = mainAdapter;
	}

	GroupMemberHolder(final GroupBlacklistAdapter mainAdapter, final byte unused) {
		this(mainAdapter);
	}
}
