package com.oblalio.group.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblalio.im.R;

/**
 * 设置页“关于”弹窗
 */
public class AboutPopup extends PopupWindow {
	public AboutPopup(Activity activity) {
		super(activity);
		TextView content = new TextView(activity);
		content.setText(R.string.about_content);
		content.setTextColor(Color.parseColor("#333333"));
		content.setPadding(30, 30, 30, 30);
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setOutsideTouchable(true);
		setFocusable(true);
	}
}
