/*
 * Parcelable carrier for a service-to-page broadcast: an int command plus two strings, with
 * several getters naming the same two string fields by the role they play for a given command.
 */
package com.oblalio.group.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务发给页面的广播数据: type 为命令号 (1280, 1536, 1537, 1538 ...), title 常为消息 id
 */
public class c_broadcast_message_svr_data implements Parcelable {
	public static final Parcelable.Creator CREATOR = new BroadcastMessageCreator();

	private int type;
	/**
	 * Title and content start empty, so an instance built with the no-arg constructor returns ""
	 * rather than null until a setter stores something else.
	 */
	private String title = "";
	private String content = "";

	public c_broadcast_message_svr_data() {
	}

	public c_broadcast_message_svr_data(int type, String title, String content) {
		this.type = type;
		this.title = title;
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public int getCmd() {
		return type;
	}

	public int getMessageType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMessageId() {
		return title;
	}

	/** 1280: 待发送消息的 id */
	public String getMessageSn() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	/** 1281: 需拉取资料的用户 id */
	public String getUserId() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public int describeContents() {
		// Zero: the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// 顺序须与 BroadcastMessageCreator 一致
		parcel.writeInt(type);
		parcel.writeString(title);
		parcel.writeString(content);
	}
}
