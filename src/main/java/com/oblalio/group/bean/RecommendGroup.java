/*
 * Holds a group's id, name, picture URL and title as strings that start null; MessageBean keeps
 * instances as its shareGroup and replyGroup.
 */
package com.oblalio.group.bean;

public final class RecommendGroup {
	/**
	 * No setter checks its input, so any field may be null or empty when read.
	 */
	private String groupId;
	private String groupName;
	private String groupPicUrl;
	private String groupTitle;

	public final String getGroupId() {
		return groupId;
	}

	public final void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public final String getGroupName() {
		return groupName;
	}

	public final void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public final String getGroupPicUrl() {
		return groupPicUrl;
	}

	public final void setGroupPicUrl(String groupPicUrl) {
		this.groupPicUrl = groupPicUrl;
	}

	public final String getGroupTitle() {
		return groupTitle;
	}

	public final void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}

}
