/*
 * Holds one chat message with its counters, flags and recommended-group details. toEscapedJson
 * turns it into a JSON string with single quotes doubled, the form that fits inside a
 * single-quoted SQL literal. copyOf clones a bean through the full constructor, and getMessageMd5
 * reads a stored digest for a row id through DbManager. The counter setters are synchronized, but
 * their getters and the other fields are plain state with no locking.
 */
package com.oblalio.group.bean;

import android.content.Context;

import com.oblalio.group.db.DbManager;

import org.json.JSONObject;

public final class MessageBean {
	private int localId = 0;
	/**
	 * Ids default to "0" and sendTime to empty. toEscapedJson writes these through String.valueOf,
	 * so a null id becomes the text "null".
	 */
	private String serverSn = "0";
	private String sendUserId = "0";
	private String receiveGroupId = "0";
	private String sendTime = "";
	
	/**
	 * Numeric send time, written to the JSON under its own key apart from the sendTime text.
	 */
	private long sendTimeMillis = 0;

	/**
	 * Starts at -1 before any type is set.
	 */
	private int messageType = -1;
	/**
	 * localPictures goes into the JSON by default; sharedPictures goes in only when toEscapedJson
	 * is called with forSend true. sharedPictures has no accessor and is read directly.
	 */
	private String[] localPictures;
	public String[] sharedPictures;
	private String text = "";

	private String recommTitle;

	private String emotionId = "";
	private int goodCount = 0;
	private int badCount = 0;
	private int replyCount = 0;
	private boolean isMyMessage;
	private String uuid = "";
	private boolean hadGood;
	private boolean hadBad;
	private boolean sendDataOk;
	/**
	 * Also written by setChatType, so it holds whichever of the two values was set last;
	 * toEscapedJson does not write it.
	 */
	private int sendStatus = 0;
	/**
	 * retryCount and dirty are public and not passed to the constructor, so a copyOf result has
	 * them back at 0 and false.
	 */
	public int retryCount = 0;
	
	public boolean dirty = false;

	private String recommGroupId;
	/** 推荐群组群组图片 */
	private String recommGroupPicUrl;
	/** 推荐群组群组标题 */
	private String recommGroupTitle;
	/** 推荐时间 */
	private String recommTime;

	/**
	 * recommendIndex and readFlag are likewise left out of the constructor and the JSON. In this
	 * class readFlag changes only through markRead, from 0 to 1.
	 */
	private int recommendIndex = 0;
	private int essentialFlag = 0;
	private int readFlag = 0;

	/**
	 * Nested groups that neither copyOf nor toEscapedJson carries over.
	 */
	private RecommendGroup shareGroup;
	private RecommendGroup replyGroup;
	
	public final void setSendTimeMillis(long sendTimeMillis) {
		this.sendTimeMillis = sendTimeMillis;
	}
	public final long getSendTimeMillis() {
		return this.sendTimeMillis;
	}
	
	public final void setRecommendIndex(int recommendIndex) {
		this.recommendIndex = recommendIndex;
	}

	public final int getRecommendIndex() {
		return recommendIndex;
	}

	public final String getRecommGroupPicUrl() {
		return recommGroupPicUrl;
	}

	public final String getRecommGroupTitle() {
		return recommGroupTitle;
	}
	public final String getRecommTitle() {
		return recommTitle;
	}

	public final void setSendStatus(int status) {
		this.sendStatus = status;
	}

	/** The chat type of ChatMessageHelper.resolveChatType*, which it also stores through setSendStatus. */
	public final void setChatType(int chatType) {
		this.sendStatus = chatType;
	}

	public final boolean isSendDataOk() {
		return sendDataOk;
	}

	public final void setSendDataOk(boolean result) {
		this.sendDataOk = result;
	}

	public final boolean isHadGood() {
		return hadGood;
	}

	public final void setHadGood(boolean hadGood) {
		this.hadGood = hadGood;
	}

	public final boolean isHadBad() {
		return hadBad;
	}

	public final void setHadBad(boolean hadBad) {
		this.hadBad = hadBad;
	}

	public MessageBean() {
		super();
		
	}

	public MessageBean(int localId, String serverSn, String sendUserId, String receiveGroupId,
			String sendTime, long sendTimeMillis, int messageType, String[] localPictures, String text,
			String emotionId, int goodCount, int badCount, int replyCount, boolean isMyMessage,
			String uuid, boolean hadGood, boolean hadBad, boolean sendDataOk, int sendStatus,
			String recommGroupId, String recommGroupPicUrl, String recommGroupTitle, String recommTitle,
			String recommTime, int essentialFlag) {
		super();
		this.localId = localId;
		this.serverSn = serverSn;
		this.sendUserId = sendUserId;
		this.receiveGroupId = receiveGroupId;
		this.sendTime = sendTime;
		this.sendTimeMillis = sendTimeMillis;
		this.messageType = messageType;
		this.localPictures = localPictures;
		this.text = text;
		this.emotionId = emotionId;
		this.goodCount = goodCount;
		this.badCount = badCount;
		this.replyCount = replyCount;
		this.isMyMessage = isMyMessage;
		this.uuid = uuid;
		this.hadGood = hadGood;
		this.hadBad = hadBad;
		this.sendDataOk = sendDataOk;
		this.sendStatus = sendStatus;
		this.recommGroupId = recommGroupId;
		this.recommGroupPicUrl = recommGroupPicUrl;
		this.recommGroupTitle = recommGroupTitle;
		this.recommTitle = recommTitle;
		this.recommTime = recommTime;
		this.essentialFlag = essentialFlag;
	}

	public final String getUuid() {
		return uuid;
	}

	public final void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public final int getLocalId() {
		return localId;
	}

	public final void setLocalId(int localId) {
		this.localId = localId;
	}

	public final String getServerSn() {
		return serverSn;
	}

	public final void setServerSn(String serverSn) {
		this.serverSn = serverSn;
	}

	public final String getSendUserId() {
		return sendUserId;
	}

	public final void setSendUserId(String sendUserId) {
		this.sendUserId = sendUserId;
	}

	public final String getReceiveGroupId() {
		return receiveGroupId;
	}

	public final void setReceiveGroupId(String receiveGroupId) {
		this.receiveGroupId = receiveGroupId;
	}

	public final String getSendTime() {
		return sendTime;
	}

	public final void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public final int getMessageType() {
		return messageType;
	}

	public final void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public final String[] getLocalPictures() {
		return localPictures;
	}

	public final void setLocalPictures(String[] localPictures) {
		this.localPictures = localPictures;
	}

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text;
	}

	/**
	 * Turns the literal text "null" into empty and stores that back, so this getter changes the
	 * field. A real null is returned as is.
	 */
	public final String getEmotionId() {
		if (emotionId != null && "null".equals(emotionId)) {
			emotionId = "";
		}
		return emotionId;
	}

	public final void setEmotionId(String emotionId) {
		this.emotionId = emotionId;
	}

	public final int getGoodCount() {
		return goodCount;
	}

	/**
	 * The write is synchronized on the bean, but getGoodCount is not, so a read on another thread
	 * has no ordering guarantee with this write.
	 */
	public final synchronized void setGoodCount(int goodCount) {
		this.goodCount = goodCount;
	}

	public final int getBadCount() {
		return badCount;
	}

	public final synchronized void setBadCount(int badCount) {
		this.badCount = badCount;
	}

	public final int getReplyCount() {
		return replyCount;
	}

	public final synchronized void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public final boolean isMyMessage() {
		return isMyMessage;
	}

	public final void setIsMyMessage(boolean isMyMessage) {
		this.isMyMessage = isMyMessage;
	}

	public final int getEssentialFlag() {
		return essentialFlag;
	}

	public final void setEssentialFlag(int essentialFlag) {
		this.essentialFlag = essentialFlag;
	}

	public final int getReadFlag() {
		return readFlag;
	}

	/**
	 * No member here sets readFlag back to 0 after this call.
	 */
	public final void markRead() {
		this.readFlag = 1;
	}

	public final RecommendGroup getShareGroup() {
		return shareGroup;
	}

	public final void setShareGroup(RecommendGroup shareGroup) {
		this.shareGroup = shareGroup;
	}

	public final RecommendGroup getReplyGroup() {
		return replyGroup;
	}

	public final void setReplyGroup(RecommendGroup replyGroup) {
		this.replyGroup = replyGroup;
	}

	/**
	 * Writes the key names as listed, including the spelling recived_group_id, and returns null if
	 * any put throws. Picture paths each get a trailing comma, so {"a","b"} becomes "a,b," and no
	 * pictures gives an empty string.
	 */
	public static String toEscapedJson(MessageBean bean, boolean forSend) {
		String escapedJson = null;

		try {
			JSONObject jsObj = new JSONObject();
			jsObj.put("message_svr_sn", bean.serverSn);
			jsObj.put("send_user_id", String.valueOf(bean.sendUserId));
			jsObj.put("recived_group_id", String.valueOf(bean.receiveGroupId));
			jsObj.put("message_svr_send_time", String.valueOf(bean.sendTime));
			jsObj.put("message_svr_send_time_long", bean.sendTimeMillis);
			jsObj.put("message_type", bean.messageType);
			String sharedPictures = "";
			// forSend picks sharedPictures; otherwise localPictures is written under the same key.
			if (forSend) {
				if (bean.sharedPictures != null) {
					for (String pic : bean.sharedPictures) {
						sharedPictures += pic + ",";
					}
				}
			} else {
				if (bean.localPictures != null) {
					for (String pic : bean.localPictures) {
						sharedPictures += pic + ",";
					}
				}
			}
			jsObj.put("mlist_message_pic", String.valueOf(sharedPictures));
			jsObj.put("message_text", String.valueOf(bean.text));
			// Goes through getEmotionId, so a stored "null" text is written as empty and the field
			// is rewritten as a side effect.
			jsObj.put("message_emotion_id", String.valueOf(bean.getEmotionId()));
			jsObj.put("m_nums_goo", bean.goodCount);
			jsObj.put("m_nums_boo", bean.badCount);
			jsObj.put("m_nums_reply", bean.replyCount);
			jsObj.put("b_is_my_message", bean.isMyMessage);
			jsObj.put("message_uuid", bean.uuid);
			jsObj.put("b_me_had_goo", bean.hadGood);
			jsObj.put("b_me_had_boo", bean.hadBad);
			jsObj.put("b_send_data_ok", bean.sendDataOk);
			jsObj.put("message_essential_flag", bean.essentialFlag);
			// The recommended-group values are put raw, not through String.valueOf like the ids
			// above.
			jsObj.put("recomm_group_id", bean.recommGroupId);
			jsObj.put("recomm_group_pic_url", bean.recommGroupPicUrl);
			jsObj.put("recomm_group_title", bean.recommGroupTitle);
			jsObj.put("recomm_title", bean.recommTitle);
			jsObj.put("recomm_time", bean.recommTime);
			escapedJson = jsObj.toString();
			// Doubles every single quote, so a text of it's becomes it''s; no other character is
			// escaped.
			escapedJson = escapedJson.replace("'", "''");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return escapedJson;
	}

	/**
	 * Copies the constructor's fields into a new bean. localPictures is the same array object, so
	 * changes to its elements show in both beans. emotionId passes through getEmotionId, so a
	 * "null" text is emptied in the old bean too.
	 */
	public static MessageBean copyOf(MessageBean old) {

		MessageBean newBean = new MessageBean(old.localId, old.serverSn, old.sendUserId,
				old.receiveGroupId, old.sendTime, old.sendTimeMillis, old.messageType, old.localPictures, old.text, old.getEmotionId(),
				old.goodCount, old.badCount, old.replyCount, old.isMyMessage, old.uuid, old.hadGood,
				old.hadBad, old.sendDataOk, old.sendStatus, old.recommGroupId, old.recommGroupPicUrl,
				old.recommGroupTitle, old.recommTitle, old.recommTime, old.essentialFlag);

		return newBean;
	}
	
	/**
	 * Reads message_md5 for the row whose id matches. id is an int, so only digits and a sign get
	 * appended to the SQL.
	 */
	public static String getMessageMd5(Context context,int id) {
		return DbManager.queryString(context, "select message_md5 from message where id = " + id);
	} 
}
