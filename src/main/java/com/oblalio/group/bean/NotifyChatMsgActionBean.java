/*
 * Reads an action notification out of the base data string, a JSON object with a time and a nested
 * content object. It parses only when a getter finds its field empty. That getter runs
 * parseContent, which refills every field it finds, including the inherited date, then returns ""
 * for anything still empty. A field the JSON lacks is parsed again on every call.
 */
package com.oblalio.group.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class NotifyChatMsgActionBean extends NotifyBaseBean{
	
	private String groupText = "";
	private String groupId = "";
	private String action = "";
	private String replayUserId = "";
	private String mainMsgSend = "";
	private String mainMsgJoin = "";
	/**
	 * Holds the message serial for the overridden get/setMessageSn, which bypass the base
	 * messageSn field.
	 */
	private String messageSn2 = "";
	private String messageUuid = "";
	
	public final String getMessageUuid() {
		if (TextUtils.isEmpty(messageUuid)) {
			parseContent();
		}
		return TextUtils.isEmpty(messageUuid) ? "" : messageUuid;
	}
	public final String getMainMsgJoin() {
		if(TextUtils.isEmpty(mainMsgJoin)){
			parseContent();
		}
		return TextUtils.isEmpty(mainMsgJoin) ? "" : mainMsgJoin;
	}
	@Override
	public final String getMessageSn() {
		if(TextUtils.isEmpty(messageSn2)){
			parseContent();
		}
		return TextUtils.isEmpty(messageSn2) ? "" : messageSn2;
	}
	@Override
	public final void setMessageSn(String messageSn) {
		// A later parse started by any getter overwrites this value if content carries message_sn.
		messageSn2 =messageSn;
	}
	public final String getAction() {
		if(TextUtils.isEmpty(action)){
			parseContent();
		}
		return TextUtils.isEmpty(action) ? "" : action;
	}
	public final String getMainMsgSend() {
		if(TextUtils.isEmpty(mainMsgSend)){
			parseContent();
		}
		return TextUtils.isEmpty(mainMsgSend) ? "" : mainMsgSend;
	}
	public final String getReplayUserId() {
		if(TextUtils.isEmpty(replayUserId)){
			parseContent();
		}
		return TextUtils.isEmpty(replayUserId) ? "" : replayUserId;
	}
	public final String getGroupId() {
		if(TextUtils.isEmpty(groupId)){
			parseContent();
		}
		return TextUtils.isEmpty(groupId) ? "" : groupId;
	}
	/** 解析 */
	private void parseContent() {
		try {
			if (!TextUtils.isEmpty(data)) {
				// Malformed JSON, or a content value that is not an object, throws JSONException.
				// Fields assigned before that point keep their new values.
				JSONObject object = new JSONObject(data);
				if(object.has("time")){
				    // Overwrites the inherited date whenever time is present, even if date was set
				    // through setDate.
				    date = object.getString("time");
				}
				if(object.has("content")){
					JSONObject contentObject = object.getJSONObject("content");
					if(contentObject.has("group_id")){
					    groupId  = contentObject.getString("group_id");
					}
					if(contentObject.has("text")){
					    groupText  = contentObject.getString("text");
					}
					// message_text is read after text, so it wins when content has both.
					if (contentObject.has("message_text")) {
					    groupText = contentObject.getString("message_text");
					}
					if(contentObject.has("userid_reply")){
					    replayUserId = contentObject.getString("userid_reply");
					}
					if(contentObject.has("action_flag")){
					    action = contentObject.getString("action_flag");
					}
					if(contentObject.has("main_msg_send")){
					    mainMsgSend = contentObject.getString("main_msg_send");
					}
					if(contentObject.has("main_msg_join")){
					    mainMsgJoin = contentObject.getString("main_msg_join");
					}
					if (contentObject.has("message_sn")) {
						messageSn2 = contentObject.getString("message_sn");
					}
					if (contentObject.has("message_uuid")) {
						messageUuid = contentObject.getString("message_uuid");
					}
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	/**
	 * Unlike the base version, an empty date triggers a parse of data before returning.
	 */
	@Override
	public final String getDateOrEmpty() {
		if(TextUtils.isEmpty(date)){
			parseContent();
		}
		return TextUtils.isEmpty(date) ? "" : date;
	}
	
	
	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("NotifyChatMsgActionBean");
		sb.append(" [groupText=");
		sb.append(groupText);
		sb.append(", groupId=");
		sb.append(groupId);
		sb.append(", action=");
		sb.append(action);
		sb.append(", replay_userid=");
		sb.append(replayUserId);
		sb.append(", main_msg_send=");
		sb.append(mainMsgSend);
		sb.append(", main_msg_join=");
		sb.append(mainMsgJoin);
		sb.append("]");
		// Prints the raw fields without parsing, so values may be empty if no getter has run yet.
		sb.append(super.toString());
		return sb.toString();
	}
	
	
	
}
