/*
 * Holds one contact's type, ids, name and numbers as strings, and converts them to and from a
 * JSONObject. Both methods use the same keys, so toJson output read back by parseJson restores
 * every field. All fields start as empty strings, and neither method changes them when it fails.
 */
package com.oblalio.group.bean;

import org.json.JSONObject;

public final class ContactInfo {
	
		private String type = "";
		/** 联系表id */
		private String contactId = "";
		//昵称
		private String phoneName = "";
		//联系号码
		private String phoneNums = "";
		//user_id
		private String userId = "";
		public final void setType(String type) {
			this.type = type;
		}
		public final String getType() {
			return type;
		}
		
		public final void setPhoneName(String phoneName) {
			this.phoneName = phoneName;
		}
		public final String getPhoneName() {
			return phoneName;
		}
		
		public final void setPhoneNums(String phoneNums) {
			this.phoneNums = phoneNums;
		}
		public final String getPhoneNums() {
			return phoneNums;
		}
		public final void setUserId(String userId) {
			this.userId = userId;
		}
		public final void setContactId(String contactId) {
			this.contactId = contactId;
		}
		/**
		 * 从字符串中解析获取联系人数据
		 * @param contString
		 */
		public final void parseJson(String contString){
			// A null contString or malformed JSON goes straight to the catch and only prints a
			// stack trace. Both fail before any assignment, so the fields stay as they were.
			try {
				if (!contString.isEmpty()) {
					JSONObject usersObj = new JSONObject(contString);
					// A key that is missing or holds JSON null keeps the current value, so a
					// partial object updates only the fields it names.
					if (usersObj.has("type")&&!usersObj.isNull("type")) {
						type = usersObj.getString("type");
					}
					if (usersObj.has("contactId")&&!usersObj.isNull("contactId")) {
						contactId = usersObj.getString("contactId");
					}
					if (usersObj.has("phone_name")&&!usersObj.isNull("phone_name")) {
						phoneName = usersObj.getString("phone_name");
					}
					if (usersObj.has("phone_nums")&&!usersObj.isNull("phone_nums")) {
						phoneNums = usersObj.getString("phone_nums");
					}
					if (usersObj.has("user_id")&&!usersObj.isNull("user_id")) {
						userId = usersObj.getString("user_id");
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		/**
		 * 转成jsonObject
		 * @return
		 */
		public final JSONObject toJson(){
			// Builds a new object on each call and returns null only if a put throws.
			try{
				JSONObject jsObj = new JSONObject();
				jsObj.put("type",type);
				jsObj.put("contactId", contactId);
				jsObj.put("phone_name", phoneName);
				jsObj.put("phone_nums", phoneNums);
				jsObj.put("user_id", userId);
			return jsObj;	
			}catch(Exception e){
				e.printStackTrace();
			}
			return null;
		}
}
