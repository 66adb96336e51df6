/*
 * Holds the new counts and the caller's own like/dislike flags after a change on the reply screen;
 * values are set once in the constructor and, being Serializable, can travel in an Intent extra.
 */
package com.oblalio.group.bean;

import java.io.Serializable;

/**
 * 回复页改变赞/踩后广播给列表页的新计数
 */
public class ZanCaiUpdateBean implements Serializable {
	private int goodCount;
	private int badCount;
	private int replyCount;
	private boolean hadGood;
	private boolean hadBad;

	public ZanCaiUpdateBean(int goodCount, int badCount, int replyCount, boolean hadGood, boolean hadBad) {
		this.goodCount = goodCount;
		this.badCount = badCount;
		this.replyCount = replyCount;
		this.hadGood = hadGood;
		this.hadBad = hadBad;
	}

	public int getGoodCount() {
		return goodCount;
	}

	public int getBadCount() {
		return badCount;
	}

	public boolean isHadGood() {
		return hadGood;
	}

	public boolean isHadBad() {
		return hadBad;
	}
}
