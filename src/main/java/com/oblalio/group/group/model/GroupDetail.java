/*
 * Holds one group's data as strings, plus three ints and one boolean. Each string starts as an
 * empty string, so a getter returns "" rather than null until a setter assigns something else.
 * Most getters and setters are aliases over a shared backing field, so writing through any alias
 * changes what every other alias on that field returns. Some getters with similar names read
 * different fields. Being Serializable, instances can be put into an Intent or Bundle. The only
 * real logic is getAdminMap, which parses the stored admin JSON into a map from user id to role.
 */
package com.oblalio.group.group.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 群组信息 (服务器 GROUP 对象与本地 weme_group_list 表的一行)。
 * 同一字段在服务器、数据库和页面中的叫法不同, 这里各名字读写同一字段。
 */
public class GroupDetail implements Serializable {
	/**
	 * Read by getId and getGroupId, written by setId and setGroupId.
	 */
	private String id = "";
	private String groupName = "";
	private String adate = "";
	private String adateCreate = "";
	private String sn = "";
	private String bulletinInfo = "";
	private String description = "";
	private String urlForZbar = "";
	private String urlForCover = "";
	/**
	 * Also returned by getJoinStatus, so its role codes come from this field.
	 */
	private String permission = "";
	/**
	 * A string, not a number. Five getters and four setters share it.
	 */
	private String totalNumber = "";
	private String urlForIcon = "";
	/**
	 * Read by many aliases, among them getManagerFlag, getPrivacy, getJoinType and
	 * getAccessRestriction. Only setFlag and setGroupFlag write it.
	 */
	private String flag = "";
	private String categoryId = "";
	private String categoryName = "";
	private String url = "";
	/**
	 * Read by getMsgBlock, getMutedState, getRemindMode and getNotifyMode. getMuteState reads
	 * blocker instead.
	 */
	private String msgBlock = "";
	private String msgNew = "";
	/**
	 * Read by getAgreeStatus, getJoinState, getJoinFlag, getJoinMode, getEnterMode and
	 * getEditFlag.
	 */
	private String agreeStatus = "";
	private String pro = "";
	private String invitor = "";
	private String ownerId = "";
	private String blacklist = "";
	/**
	 * Read by getBlocker, getMuteFlag, getMuted and getMuteState. Written by setBlocker and
	 * setShutupStatus.
	 */
	private String blocker = "";
	private String specialFlag = "";
	/**
	 * Raw JSON text. getAdminMap parses it again on every call and caches nothing.
	 */
	private String adminJson = "";
	/**
	 * The three ints default to 0 until set.
	 */
	private int level;
	private int role;
	private int maxMembers;
	/**
	 * getValidFlag reads this field too, the same value getNotifySwitch returns.
	 */
	private String notifySwitch = "";
	private String notifyPostSwitch = "";
	private String viewAdate = "";
	private String exitFlag = "";
	private String location = "";
	private String status = "";
	private String extra = "";
	private String editFlag = "";
	private String introFlag = "";
	private String visitorFlag = "";
	/** 是否为推荐(主)群组, 仅在内存中 */
	private boolean muted;

	public String getId() {
		return id;
	}

	/**
	 * Same value as getId.
	 */
	public String getGroupId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setGroupId(String id) {
		this.id = id;
	}

	public String getGroupName() {
		return groupName;
	}

	/**
	 * getName and getTitle both return groupName as well.
	 */
	public String getName() {
		return groupName;
	}

	public String getTitle() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setName(String groupName) {
		this.groupName = groupName;
	}

	public String getAdate() {
		return adate;
	}

	public void setAdate(String adate) {
		this.adate = adate;
	}

	public void setActiveDate(String adate) {
		this.adate = adate;
	}

	public void setAdateCreate(String adateCreate) {
		this.adateCreate = adateCreate;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setGroupSn(String sn) {
		this.sn = sn;
	}

	public String getBulletinInfo() {
		return bulletinInfo;
	}

	public void setBulletinInfo(String bulletinInfo) {
		this.bulletinInfo = bulletinInfo;
	}

	public void setNotice(String bulletinInfo) {
		this.bulletinInfo = bulletinInfo;
	}

	public String getDescription() {
		return description;
	}

	public String getIntro() {
		return description;
	}

	public String getSignature() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrlForZbar() {
		return urlForZbar;
	}

	public void setUrlForZbar(String urlForZbar) {
		this.urlForZbar = urlForZbar;
	}

	public void setZbarUrl(String urlForZbar) {
		this.urlForZbar = urlForZbar;
	}

	public String getUrlForCover() {
		return urlForCover;
	}

	public void setUrlForCover(String urlForCover) {
		this.urlForCover = urlForCover;
	}

	public void setCoverUrl(String urlForCover) {
		this.urlForCover = urlForCover;
	}

	public String getPermission() {
		return permission;
	}

	/** "1": a public group, whose managers may mark elite posts (the elite list is only shown for these) */
	public String getManagerFlag() {
		return flag;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public void setUserPermission(String permission) {
		this.permission = permission;
	}

	public String getTotalNumber() {
		return totalNumber;
	}

	public String getMemberCount() {
		return totalNumber;
	}

	public String getMemberCountText() {
		return totalNumber;
	}

	public String getMemberInfo() {
		return totalNumber;
	}

	public String getMembersText() {
		return totalNumber;
	}

	public void setTotalNumber(String totalNumber) {
		this.totalNumber = totalNumber;
	}

	public void setCurrentTotalNumber(String totalNumber) {
		this.totalNumber = totalNumber;
	}

	public void setMemberCount(String totalNumber) {
		this.totalNumber = totalNumber;
	}

	public void setMemberNum(String totalNumber) {
		this.totalNumber = totalNumber;
	}

	public String getUrlForIcon() {
		return urlForIcon;
	}

	public String getIconUrl() {
		return urlForIcon;
	}

	public String getGroupIcon() {
		return urlForIcon;
	}

	public String getGroupAvatar() {
		return urlForIcon;
	}

	public String getHeadImage() {
		return urlForIcon;
	}

	public String getHeadUrl() {
		return urlForIcon;
	}

	public String getAvatarUrl() {
		return urlForIcon;
	}

	public void setUrlForIcon(String urlForIcon) {
		this.urlForIcon = urlForIcon;
	}

	public void setIconUrl(String urlForIcon) {
		this.urlForIcon = urlForIcon;
	}

	public void setAvatarUrl(String urlForIcon) {
		this.urlForIcon = urlForIcon;
	}

	public String getFlag() {
		return flag;
	}

	public String getGroupFlag() {
		return flag;
	}

	public String getIsGroupOwner() {
		return flag;
	}

	public String getPrivacy() {
		return flag;
	}

	public String getPublicFlag() {
		return flag;
	}

	public String getGroupType() {
		return flag;
	}

	public String getJoinType() {
		return flag;
	}

	/**
	 * Reads agreeStatus, not flag, unlike the neighbouring getJoinType. getEnterMode does the
	 * same.
	 */
	public String getJoinMode() {
		return agreeStatus;
	}

	public String getEnterMode() {
		return agreeStatus;
	}

	public String getAccessRestriction() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setGroupFlag(String flag) {
		this.flag = flag;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	/**
	 * Returns the category name, not categoryId. getCategoryLabel does the same.
	 */
	public String getCategory() {
		return categoryName;
	}

	public String getCategoryLabel() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setInviteUrl(String url) {
		this.url = url;
	}

	public String getMsgBlock() {
		return msgBlock;
	}

	/** "1": the user is muted in the group (shutup_status; the chat screens refuse with 您已被禁言) */
	public String getMuteState() {
		return blocker;
	}

	/**
	 * Reads msgBlock, which setMutedState also writes. getMuteState and getMuted read blocker
	 * instead.
	 */
	public String getMutedState() {
		return msgBlock;
	}

	public String getRemindMode() {
		return msgBlock;
	}

	public String getNotifyMode() {
		return msgBlock;
	}

	public void setMsgBlock(String msgBlock) {
		this.msgBlock = msgBlock;
	}

	public void setAcceptInfoStatus(String msgBlock) {
		this.msgBlock = msgBlock;
	}

	public void setMutedState(String msgBlock) {
		this.msgBlock = msgBlock;
	}

	public String getMsgNew() {
		return msgNew;
	}

	public String getNewMessageCount() {
		return msgNew;
	}

	public String getNewMsgCount() {
		return msgNew;
	}

	public void setMsgNew(String msgNew) {
		this.msgNew = msgNew;
	}

	public String getAgreeStatus() {
		return agreeStatus;
	}

	/** c_group_info: "0" owner, "1" admin, "2" member, else outsider */
	public String getJoinStatus() {
		return permission;
	}

	public String getJoinState() {
		return agreeStatus;
	}

	public String getJoinFlag() {
		return agreeStatus;
	}

	public void setAgreeStatus(String agreeStatus) {
		this.agreeStatus = agreeStatus;
	}

	public void setAgreeJoinStatus(String agreeStatus) {
		this.agreeStatus = agreeStatus;
	}

	public void setJoinState(String agreeStatus) {
		this.agreeStatus = agreeStatus;
	}

	public String getPro() {
		return pro;
	}

	public void setPro(String pro) {
		this.pro = pro;
	}

	/**
	 * Writes pro, the value getPro returns.
	 */
	public void setColorFlag(String pro) {
		this.pro = pro;
	}

	public String getInvitor() {
		return invitor;
	}

	public void setInvitor(String invitor) {
		this.invitor = invitor;
	}

	public void setInviterId(String invitor) {
		this.invitor = invitor;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getBlacklist() {
		return blacklist;
	}

	public String getBlacklistFlag() {
		return blacklist;
	}

	public String getBlacklisted() {
		return blacklist;
	}

	public void setBlacklist(String blacklist) {
		this.blacklist = blacklist;
	}

	public void setBlacklistFlag(String blacklist) {
		this.blacklist = blacklist;
	}

	public void setBlacklisted(String blacklist) {
		this.blacklist = blacklist;
	}

	public String getBlocker() {
		return blocker;
	}

	public String getMuteFlag() {
		return blocker;
	}

	public String getMuted() {
		return blocker;
	}

	public void setBlocker(String blocker) {
		this.blocker = blocker;
	}

	/**
	 * Writes blocker, the value getMuteState, getMuteFlag and getMuted read back.
	 */
	public void setShutupStatus(String blocker) {
		this.blocker = blocker;
	}

	public String getSpecialFlag() {
		return specialFlag;
	}

	public void setSpecialFlag(String specialFlag) {
		this.specialFlag = specialFlag;
	}

	/**
	 * Writes specialFlag, not categoryId.
	 */
	public void setCategoryIdFlag(String specialFlag) {
		this.specialFlag = specialFlag;
	}

	public String getAdminJson() {
		return adminJson;
	}

	public void setAdminJson(String adminJson) {
		this.adminJson = adminJson;
	}

	/**
	 * Stores the text getAdminMap parses. Nothing is checked here, so bad JSON only shows up later
	 * as an empty or partial map.
	 */
	public void setSuperIdInfo(String adminJson) {
		this.adminJson = adminJson;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public void setMaxMembers(int maxMembers) {
		this.maxMembers = maxMembers;
	}

	public String getNotifySwitch() {
		return notifySwitch;
	}

	public String getGroupNotify() {
		return notifySwitch;
	}

	public String getNotifyFlag() {
		return notifySwitch;
	}

	public String getValidFlag() {
		return notifySwitch;
	}

	public void setNotifySwitch(String notifySwitch) {
		this.notifySwitch = notifySwitch;
	}

	public void setAcceptGroupInfoNotifyStatus(String notifySwitch) {
		this.notifySwitch = notifySwitch;
	}

	public void setGroupNotify(String notifySwitch) {
		this.notifySwitch = notifySwitch;
	}

	public void setNotifyState(String notifySwitch) {
		this.notifySwitch = notifySwitch;
	}

	public String getNotifyPostSwitch() {
		return notifyPostSwitch;
	}

	public String getPostNotify() {
		return notifyPostSwitch;
	}

	/**
	 * Reads notifyPostSwitch, the same as getPostNotify.
	 */
	public String getPushFlag() {
		return notifyPostSwitch;
	}

	public void setNotifyPostSwitch(String notifyPostSwitch) {
		this.notifyPostSwitch = notifyPostSwitch;
	}

	public void setAcceptMainMessageInfoNotifyStatus(String notifyPostSwitch) {
		this.notifyPostSwitch = notifyPostSwitch;
	}

	public void setPostNotify(String notifyPostSwitch) {
		this.notifyPostSwitch = notifyPostSwitch;
	}

	public void setViewAdate(String viewAdate) {
		this.viewAdate = viewAdate;
	}

	public void setViewDate(String viewAdate) {
		this.viewAdate = viewAdate;
	}

	/**
	 * The only getter for exitFlag, which setExitFlag and setExited write.
	 */
	public String getRemovedFlag() {
		return exitFlag;
	}

	public void setExitFlag(String exitFlag) {
		this.exitFlag = exitFlag;
	}

	public void setExited(String exitFlag) {
		this.exitFlag = exitFlag;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getExtra() {
		return extra;
	}

	/** "0": the user has joined (agree status as the chat window's own query reads it) */
	public String getEditFlag() {
		return agreeStatus;
	}

	public String getIntroFlag() {
		return introFlag;
	}

	public String getVisitorFlag() {
		return visitorFlag;
	}

	/** 按 group_adate 排序/显示 */
	public String getTimeText(boolean raw) {
		// raw is ignored; the stored adate string is returned unchanged either way.
		return adate;
	}

	/** group_adate_create */
	public String getCreateTimeText(boolean raw) {
		// raw is ignored; adateCreate is returned unchanged.
		return adateCreate;
	}

	public boolean isMuted() {
		return muted;
	}

	/**
	 * Returns the same flag as isMuted, so setMuted changes both.
	 */
	public boolean isMainGroup() {
		return muted;
	}

	public void setMuted(boolean muted) {
		this.muted = muted;
	}

	/**
	 * super_id_info: 用户 id -> 身份 ("0" 群主, "1" 管理员); 可为 {"id":"0",..} 或 [{"userid":..,"user_permission":..},..]
	 */
	public Map getAdminMap() {
		// A new map on each call, so callers may change the result without affecting this object.
		Map<String, String> map = new HashMap<String, String>();
		// Null, empty or blank text gives an empty map without parsing.
		if (adminJson == null || adminJson.trim().length() == 0) {
			return map;
		}
		try {
			String json = adminJson.trim();
			// The first non-space character picks the format. Example:
			// [{"userid":"7","user_permission":"1"}] gives {7=1}, while {"7":"0","9":"1"} gives
			// {7=0, 9=1}.
			if (json.startsWith("[")) {
				JSONArray ary = new JSONArray(json);
				for (int i = 0; i < ary.length(); i++) {
					JSONObject o = ary.getJSONObject(i);
					// optString yields an empty string for a missing field, and a repeated user id
					// keeps the role read last.
					map.put(o.optString("userid"), o.optString("user_permission"));
				}
			} else {
				JSONObject o = new JSONObject(json);
				for (Iterator it = o.keys(); it.hasNext();) {
					String key = (String) it.next();
					// getString turns non-string values such as numbers into their text, so
					// {"7":0} gives {7=0}.
					map.put(key, o.getString(key));
				}
			}
		} catch (Exception e) {
			// Any parse error is logged, and the entries read before it are still returned, so a
			// malformed array can give a partial map.
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Alias of getAdminMap that parses the JSON again on each call.
	 */
	public Map getMemberRoles() {
		return getAdminMap();
	}
}
