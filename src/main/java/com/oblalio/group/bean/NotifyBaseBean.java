/*
 * Base for notification beans in which every field is a string. Several getters turn null or empty
 * into "" (getDbId into "0"), and setData strips HTML before storing. The shown subclasses parse
 * data as JSON on demand and fill shared protected fields such as date, sendId and receiveId from
 * it. clone gives a shallow copy whose fields are all immutable Strings.
 */
package com.oblalio.group.bean;

import android.text.Html;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 系统通知对相关业务对象
 * 
 */
public class NotifyBaseBean implements Serializable, Cloneable{
	
	protected String type = "";
	protected String date = "";
	protected String data = "";
	protected String dbId = "";
	/** URL */
	protected String imgUrl = "";
    /** 发送人的user_id */
    protected String sendId = "";
    /** 接收人的user_id */
    protected String receiveId = "";
    /** 此通知是否已读 */
    protected String isRead = "1";
    /** 发送人的名称 */
    protected String sendUserName = "";
    /** 群名称 */
    protected String groupName = "";
    /**标题**/
    protected String title = "";
    /**此条消息的消息流水号**/
    protected String messageSn = "";
    /** 回复消息流水号 */
    protected String messageReplySn = "";
    /** 会话标记 (message_session_uuid), "-2" 为回复 */
    protected String replyMark = "";
    
	
	public final String getMessageReplySn() {
		return TextUtils.isEmpty(messageReplySn) ? "" : messageReplySn;
	}
	public final void setMessageReplySn(String messageReplySn) {
		this.messageReplySn = messageReplySn;
	}
	public final String getReplyMark() {
		return replyMark;
	}
	public final void setReplyMark(String replyMark) {
		this.replyMark = replyMark;
	}
	/**
	 * Not final: NotifyChatMsgActionBean overrides both accessors to use its own parsed field in
	 * place of messageSn.
	 */
	public String getMessageSn() {
		return TextUtils.isEmpty(messageSn) ? "" : messageSn;
	}
	public void setMessageSn(String messageSn) {
		this.messageSn = messageSn;
	}
	public final String getSendUserName() {
		return sendUserName;
	}
	public final void setSendUserName(String sendUserName) {
		this.sendUserName = sendUserName;
	}
	public final String getGroupName() {
		return groupName;
	}
	public final void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public final String getIsRead() {
		return isRead;
	}
	public final void setIsRead(String isRead) {
		this.isRead = isRead;
	}
	public final String getImgUrl() {
		return TextUtils.isEmpty(imgUrl) ? "" : imgUrl;
	}
	public final String getDbId() {
		// Empty or null reads as "0", not "" as in the other getters.
		return TextUtils.isEmpty(dbId) ? "0" : dbId;
	}
	public final void setDbId(String dbId) {
		this.dbId = dbId;
	}
	public final void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public final String getType() {
		return type;
	}
	public final void setType(String type) {
		this.type = type;
	}
	public final String getDate() {
		return date;
	}
	public final void setDate(String date) {
		this.date = date;
	}
	public final String getData() {
		return data;
	}
	public final void setData(String data) {
		// Stores the text form of data, so an entity such as &quot; in the input is a plain quote
		// by the time subclasses parse it as JSON.
		this.data = Html.fromHtml(data).toString();
	}
	public final void setSendId(String sendId) {
		this.sendId = sendId;
	}
	public final void setReceiveId(String receiveId) {
		this.receiveId = receiveId;
	}
	/**
	 * Not final because NotifyGroupBean overrides it to parse data first.
	 */
	public String getSendId() {
		return sendId;
	}
	public final String getReceiveId() {
		return receiveId;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("NotifyBaseBean");
		sb.append(" [type=");
		sb.append(type);
		sb.append(", date=");
		sb.append(date);
		sb.append(", data=");
		sb.append(data);
		sb.append(", db_id=");
		sb.append(dbId);
		sb.append(", imgUrl=");
		sb.append(imgUrl);
		sb.append(", send_id=");
		sb.append(sendId);
		sb.append(", receive_id=");
		sb.append(receiveId);
		sb.append(", isRead=");
		sb.append(isRead);
		sb.append(", send_user_name=");
		sb.append(sendUserName);
		sb.append(", group_name=");
		sb.append(groupName);
		sb.append(", title=");
		sb.append(title);
		sb.append(", message_sn=");
		sb.append(messageSn);
		sb.append(", message_reply_sn=");
		sb.append(messageReplySn);
		sb.append("]");
		return sb.toString();
	}
	public final String getTitle() {
		return TextUtils.isEmpty(title) ? "" : title;
	}
	/**
	 * 返回时间
	 */
	public String getDateOrEmpty() {
		// Subclasses override this to parse the date out of data first when it is empty.
		return TextUtils.isEmpty(date) ? "" : date;
	}
	@Override
	protected Object clone() {
		NotifyBaseBean clone = null;
		try {
			clone = (NotifyBaseBean) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return clone;
	}
}
