package com.oblalio.group.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 根据高度变化判断软键盘弹出/收起，并通知监听者
 */
public class InputMethodRelativeLayout extends RelativeLayout {
	private KeyboardStateListener listener;

	public InputMethodRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setKeyboardStateListener(KeyboardStateListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null && oldh != 0 && w == oldw && Math.abs(h - oldh) > oldh / 4) {
			listener.onKeyboardStateChanged(h < oldh);
		}
	}
}
