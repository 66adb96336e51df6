/*
 * GridView whose onMeasure, while respectMeasure is false, replaces the parent's height limit with
 * a very large AT_MOST bound, so the grid measures every row and takes its full content height.
 */
package com.oblalio.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * @ClassName: CustomGridView
 * @Description: gridview不适应布局高度
 */
public class CustomGridView extends GridView {

	/**
	 * true 直接使用父类的onMeasure方法，false 以最大高度(AT_MOST)测量以展开全部内容
	 */ 
	private boolean respectMeasure;
	
	public CustomGridView(Context context) {
		super(context);
	}

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!respectMeasure) {
			int heightMeasureSpecAtMost = MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, heightMeasureSpecAtMost);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
