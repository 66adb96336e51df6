package com.oblalio.group.share;

/**
 * 分享信息的一项（名称和值）
 */
public final class ShareItem {
	public String name;
	public String value;

	public ShareItem(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
