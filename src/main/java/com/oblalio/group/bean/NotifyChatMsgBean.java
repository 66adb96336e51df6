/*
 * Reads a chat message notification whose data is a flat JSON object. It uses keys that
 * MessageBean.toEscapedJson writes, such as message_text, send_user_id and
 * message_svr_send_time_long. Each getter parses data again only while its own field is empty, and
 * returns "" for a value still missing.
 */
package com.oblalio.group.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天消息
 * 
 */
public final class NotifyChatMsgBean extends NotifyBaseBean {
	/**发送的文本**/
	private String groupText = "";
	private String messageEmotionId = "";
	private String sendUserId = "";
	private String messageUuid = "";
	private String recivedGroupId = "";
	private String mainMsgSend = "";
	
	
	public final String getMessageUuid() {
		if (TextUtils.isEmpty(messageUuid)) {
			parseContent();
		}
		return TextUtils.isEmpty(messageUuid) ? "" : messageUuid;
	}
	public final String getRecivedGroupId() {
		if (TextUtils.isEmpty(recivedGroupId)) {
			parseContent();
		}
		return TextUtils.isEmpty(recivedGroupId) ? "" : recivedGroupId;
	}
	public final String getSendUserId() {
		if (TextUtils.isEmpty(sendUserId)) {
			parseContent();
		}
		return TextUtils.isEmpty(sendUserId) ? "" : sendUserId;
	}
	public final String getMessageEmotionId() {
		if (TextUtils.isEmpty(messageEmotionId)) {
			parseContent();
		}
		return TextUtils.isEmpty(messageEmotionId) ? "" : messageEmotionId;
	}
	
	public final String getGroupText() {
		if (TextUtils.isEmpty(groupText)) {
			parseContent();
		}
		return TextUtils.isEmpty(groupText) ? "" : groupText;
	}
	
	/** 消息文字, 同 getGroupText */
	public final String getContent() {
		return getGroupText();
	}

	/** 
	 * 解析 
	 */
	private void parseContent() {
		try {
			if (!TextUtils.isEmpty(data)) {
				JSONObject object = new JSONObject(data);
				// The numeric send time is read into the inherited date as text.
				if(object.has("message_svr_send_time_long")){
				    date = object.getString("message_svr_send_time_long");
				}
				// message_text fills groupText only while it is empty; nothing else assigns
				// groupText, so the first parsed value stays.
				if (object.has("message_text") && TextUtils.isEmpty(groupText)) {
					groupText = object.getString("message_text");
				}
				if(object.has("main_msg_send")){
				    mainMsgSend = object.getString("main_msg_send");
				}
				if(object.has("recived_group_id")){
				    recivedGroupId = object.getString("recived_group_id");
				}
				if(object.has("message_emotion_id")){
				    messageEmotionId = object.getString("message_emotion_id");
				}
				if (object.has("send_user_id")) {
					sendUserId = object.getString("send_user_id");
				}
				if (object.has("message_uuid")) {
					messageUuid = object.getString("message_uuid");
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Reparses data on every call when it is non-empty, so date follows the JSON over any setDate
	 * value. With empty data the stored date is returned as is.
	 */
	@Override
	public final String getDateOrEmpty() {
		try {
			if (TextUtils.isEmpty(data)) {
				return date;
			}
			JSONObject object = new JSONObject(data);
			if (object.has("message_svr_send_time_long")) {
				date = object.getString("message_svr_send_time_long");
			}
		} catch (JSONException e1) {
			// On bad JSON the last known date is still returned.
			e1.printStackTrace();
		}
		return date;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		// Adds only groupText to the base output; the other parsed fields are left out.
		sb.append(super.toString());
		sb.append(" NotifyChatMsgBean");
		sb.append(" [groupText=");
		sb.append(groupText);
		sb.append("]");
		return sb.toString();
	}
	

}
