/*
 * Caches the child views of one reply row, or of the no-reply tip row, so getView looks them up
 * only once per inflated view. Reply rows fill every field except tipView, and tip rows fill only
 * tipView.
 */
package com.oblalio.group.chat.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 一个回复列表的内容显示
 * 
 */
final class ReplyItemHolder {

	/**
	 * 发表每行的头像
	 */
	public ImageView avatarView;
	/**
	 * 文字内容
	 */
	public TextView contentView;
	/**
	 * 名字
	 */
	public TextView nameView;
	/**
	 * 楼层
	 */
	public TextView placeView;
	/**
	 * 发表时间
	 */
	public TextView timeView;
	/**
	 * 无回复提示
	 */
	public TextView tipView;
	/**
	 * 表情图片
	 */
	public ImageView emotionView;

	/**
	 * 多图列表
	 */
	public ImageView[] multiImages;
	/**
	 * 图片主图
	 */
	public ImageView mainImageView;

	/**
	 * 菜单
	 */
	public ImageView menuView;

	/**
	 * The banner shown when a reply failed to send. Taps on it go to ReplyEnterChatListener.
	 */
	public RelativeLayout errorLayout;
	final ReplyListAdapter adapter;

	ReplyItemHolder(ReplyListAdapter adapter) {
		this.adapter = adapter;
	}
}
