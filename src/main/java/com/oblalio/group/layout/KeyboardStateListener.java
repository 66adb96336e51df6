package com.oblalio.group.layout;

/**
 * 软键盘弹出/收起的监听 (由 InputMethodRelativeLayout 回调 onKeyboardStateChanged)
 */
public interface KeyboardStateListener {
	/**
	 * @param visible true 表示软键盘已弹出
	 */
	default void onKeyboardStateChanged(boolean visible) {
		setRegisterVisible(visible);
	}

	/**
	 * 登录页用它在键盘弹出时隐藏注册按钮
	 */
	default void setRegisterVisible(boolean keyboardShown) {
	}
}
