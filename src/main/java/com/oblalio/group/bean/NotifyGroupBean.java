/*
 * Reads a group notification from the base data string, a JSON object with a time and a content
 * object. content holds group_id, group_flag, text and the two user ids. Most getters parse only
 * while their field is empty, but getSendId parses every time. toString calls it, so printing also
 * refreshes the parsed fields.
 */
package com.oblalio.group.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群消息
 * 
 */
public final class NotifyGroupBean extends NotifyBaseBean {
	/** 所属群的group_id */
	private String groupId = "";
	/**文本内容**/
	private String groupText = "";
	private String groupFlag = "";

	public final String getGroupFlag() {
		if(TextUtils.isEmpty(groupFlag)){
			parseContent();
		}
		return TextUtils.isEmpty(groupFlag) ? "" : groupFlag;
	}
	
	/** 通知带的图片 (img_url) */
	public final String getAvatarUrl() {
		return getImgUrl();
	}

	public final String getGroupId() {
		if(TextUtils.isEmpty(groupId)){
			parseContent();
		}
		return TextUtils.isEmpty(groupId) ? "" : groupId;
	}
	
	@Override
	public final String getSendId() {
		// Parses on every call, replacing sendId and receiveId with user_id_a and user_id_b
		// whenever content has them.
		parseContent();
		return TextUtils.isEmpty(sendId) ? "" : sendId;
	}
	
	/**
	 * 解析
	 */
	private void parseContent() {
		try {
			if (!TextUtils.isEmpty(data)) {
				JSONObject object = new JSONObject(data);
				if(object.has("time")){
				    date = object.getString("time");
				}
				if(object.has("content")){
					JSONObject contentObject = object.getJSONObject("content");
					if(contentObject.has("group_id")){
					    groupId  = contentObject.getString("group_id");
					}
					if(contentObject.has("group_flag")){
					    groupFlag  = contentObject.getString("group_flag");
					}
					// text fills groupText only once; later parses keep the first value.
					if(contentObject.has("text") && TextUtils.isEmpty(groupText)){
					    groupText  = contentObject.getString("text");
					}
					if(contentObject.has("user_id_a")){
					    sendId = contentObject.getString("user_id_a");
					}
					if(contentObject.has("user_id_b")){
					    receiveId = contentObject.getString("user_id_b");
					}
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	@Override
	public final String getDateOrEmpty() {
		if(TextUtils.isEmpty(date)){
			parseContent();
		}
		// Unlike the base version, no "" fallback is applied after parsing.
		return date;
	}
	
	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(super.toString());
		sb.append("NotifyGroupBean");
		sb.append(" [groupId=");
		sb.append(groupId);
		sb.append(", getSend_id ");
		sb.append(getSendId());
		sb.append(", getTitle ");
		sb.append(getTitle());
		sb.append(", groupText=");
		sb.append(groupText);
		sb.append("]");
		return sb.toString();
	}
}
