/*
 * Holds a third-party user's id, image path, gender code, nickname and description, all set once
 * in the constructor. getAccount and getShareId return the same value as getUserId. getTitle
 * returns the nickname, and getSummary returns the gender code.
 */
package com.oblalio.group.bean;

/**
 * 第三方账号 (新浪/腾讯微博) 的用户信息, 用于绑定或注册
 */
public final class BindInfo {
	private String userId;
	private String imagePath;
	private String gender;
	private String nickname;
	private String description;

	public BindInfo(String userId, String imagePath, String gender, String nickname, String description) {
		this.userId = userId;
		this.imagePath = imagePath;
		this.gender = gender;
		this.nickname = nickname;
		this.description = description;
	}

	public String getUserId() {
		return userId;
	}

	public String getAccount() {
		return userId;
	}

	public String getShareId() {
		return userId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getTitle() {
		return nickname;
	}

	/** 性别代码 ("0" 男, "1" 女, "-1" 未知), 注册时作 gender 提交 */
	public String getSummary() {
		return gender;
	}
}
