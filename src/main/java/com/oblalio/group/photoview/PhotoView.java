package com.oblalio.group.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可缩放、拖动的图片控件：手势由 ScalingDetector 识别，结果作用在图片矩阵上。
 */
public class PhotoView extends ImageView implements GestureListener {

	private static final float MAX_SCALE = 3.0f;

	private final Matrix matrix = new Matrix();
	private final TouchDetector detector;
	private float scale = 1.0f;

	public PhotoView(Context context) {
		super(context);
		detector = new ScalingDetector(context);
		detector.listener = this;
		setScaleType(ScaleType.FIT_CENTER);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return false;
		}
		if (getScaleType() != ScaleType.MATRIX) {
			// 第一次触摸时把 FIT_CENTER 的显示矩阵接过来
			matrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
			setImageMatrix(matrix);
		}
		detector.onTouchEvent(event);
		// 未放大时不拦截，让 ViewPager 能左右翻页
		getParent().requestDisallowInterceptTouchEvent(scale > 1.0f);
		return true;
	}

	@Override
	public void onDrag(float dx, float dy) {
		if (scale > 1.0f && !detector.isInProgress()) {
			matrix.postTranslate(dx, dy);
			setImageMatrix(matrix);
		}
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		float target = Math.max(1.0f, Math.min(MAX_SCALE, scale * scaleFactor));
		float factor = target / scale;
		scale = target;
		matrix.postScale(factor, factor, focusX, focusY);
		if (scale == 1.0f) {
			// 缩回原大小时恢复居中显示
			setScaleType(ScaleType.FIT_CENTER);
			return;
		}
		setImageMatrix(matrix);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		scale = 1.0f;
		setScaleType(ScaleType.FIT_CENTER);
	}
}
