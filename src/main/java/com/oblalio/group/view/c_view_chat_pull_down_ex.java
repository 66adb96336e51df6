package com.oblalio.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可下拉 / 上拉的竖直容器：headerView、footerView 是拉出来的头尾，
 * 松手后由 PullDownExHandler 按 pullState 滚回 headerScrollY 或 footerScrollY。
 */
public class c_view_chat_pull_down_ex extends LinearLayout {

	/** 0 拉头部，1 拉尾部，-1 空闲 */
	int pullState = -1;
	/**
	 * Target scroll positions for the two pulls; pullState picks which one is used.
	 */
	int headerScrollY;
	int footerScrollY;
	View headerView;
	View footerView;
	PullDownExListener stateListener;

	public c_view_chat_pull_down_ex(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Vertical, so the header, content and footer stack from top to bottom.
		setOrientation(VERTICAL);
	}

	/**
	 * Back to idle; the offsets and views keep their values.
	 */
	void resetState() {
		pullState = -1;
	}
}
