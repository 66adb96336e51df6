package com.oblalio.group.group.model;

/**
 * 群组/分类列表项 (搜索与推荐页)
 */
public class UserInfo {
	private String id = "";
	private String name = "";
	private String iconUrl = "";
	private String memberCount = "";
	private String adate = "";
	private String blacklistFlag = "";

	public String getId() {
		return id;
	}

	public String getGroupId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatarUrl() {
		return iconUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(String memberCount) {
		this.memberCount = memberCount;
	}

	public void setAdate(String adate) {
		this.adate = adate;
	}

	public String getBlacklistState() {
		return blacklistFlag;
	}

	public void setBlacklistFlag(String blacklistFlag) {
		this.blacklistFlag = blacklistFlag;
	}

}
