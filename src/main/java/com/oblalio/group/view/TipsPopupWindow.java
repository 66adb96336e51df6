/*
 * Popup that shows tip text from the tipspopupwindow layout; it sizes itself to its content, takes
 * focus, and accepts touches both inside and outside its window.
 */
package com.oblalio.group.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblalio.im.R;

public final class TipsPopupWindow extends PopupWindow {
	private View    contentView;
	private TextView textView;
	
	public TipsPopupWindow(Context context) {
		super(context);
		// 这个是从layout中获取view
		contentView = LayoutInflater.from(context).inflate(R.layout.tipspopupwindow, null);
		// setTipsText writes through this reference, so the layout must contain a TextView with
		// the id tips_tv.
		textView=(TextView)contentView.findViewById(R.id.tips_tv);
		// 设置宽和高，随内容自适应
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获取焦点
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setTouchable(true);
		// 将View添加到PopupWindow中显示
		setContentView(contentView);
	}
	
	public void setTipsText(String tips) {
	    textView.setText(tips);
	}
	
	
	
}
