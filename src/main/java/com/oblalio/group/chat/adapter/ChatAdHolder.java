package com.oblalio.group.chat.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 聊天窗口广告 holder
 * 
 */
final class ChatAdHolder {

	/**
	 * 广告控件左边
	 */
	public LinearLayout firstLayout;
	/**
	 * 广告控件右边
	 */
	public LinearLayout secondLayout;
	/**
	 * 头像布局左边
	 */
	public LinearLayout headFirstLayout;
	/**
	 * 头像布局右边
	 */
	public LinearLayout headSecondLayout;
	/**
	 * 头像左边
	 */
	public ImageView firstHeadImage;
	/**
	 * 圈子名称左边
	 */
	public TextView firstNameView;
	/**
	 * 圈子类型左边
	 */
	public TextView firstTypeView;
	/**
	 * 头像右边
	 */
	public ImageView secondHeadImage;
	/**
	 * 圈子名称右边
	 */
	public TextView secondNameView;
	/**
	 * 圈子类型右边
	 */
	public TextView secondTypeView;
}
