package com.oblalio.group.activity;

import com.oblalio.im.R;

/**
 * 关于我们: the agreement screen with its own layout and texts
 */
public class c_user_about extends c_user_agreement {

	/**
	 * These fields are set in the constructor, before the parent's onCreate reads them.
	 */
	public c_user_about() {
		layout = R.layout.c_user_about;
		title = R.string.about_title;
		content = R.string.about_content;
	}
}
