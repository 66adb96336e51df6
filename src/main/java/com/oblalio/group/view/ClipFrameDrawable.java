/*
 * Draws a crop frame: a white stroked rectangle, a dark translucent mask over the area outside it,
 * and the clip_point image centered on each of its four corners. setBounds(Rect) widens the
 * caller's rectangle by half the corner image on every side, and draw narrows it back, so the
 * stroke lies on the caller's rectangle. The mask spans from 0,0 to the screen size, which is read
 * once in the constructor.
 */
package com.oblalio.group.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;

/**
 * 剪枝框
 */
public final class ClipFrameDrawable extends Drawable {
    // 剪枝框描边画笔
    private Paint     strokePaint    = new Paint();
    // 剪枝框四角点图片
    private Drawable  pointDrawable;
    // 阴影画笔
    private Paint     maskPaint;
    // 屏幕的宽高
    private int       viewWidth;
    private int       viewHeight;

    private Context context;

    public ClipFrameDrawable(Context context) {
        strokePaint.setARGB(200, 50, 50, 50);
        strokePaint.setStrokeWidth(1);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        // This white replaces the ARGB color set above, so the stroke is drawn opaque white.
        strokePaint.setColor(Color.WHITE);
        
        this.context=context;
        pointDrawable = this.context.getResources().getDrawable(R.drawable.clip_point);
        maskPaint = new Paint();
        maskPaint.setColor(Color.parseColor("#B0000000"));    // 设置阴影颜色
        // The context is cast to Activity, so the constructor needs an Activity context or it
        // throws ClassCastException.
        viewWidth = DeviceUtils.getScreenWidth((Activity)this.context);   // 获取屏幕宽度
        viewHeight = DeviceUtils.getScreenHeight((Activity)this.context);    // 获取屏幕高度
    }

    public int getPointWidth(){
        return pointDrawable.getIntrinsicWidth();
    }
    
    public int getPointHeight(){
        return pointDrawable.getIntrinsicHeight();
    }
    
    @Override
    public void draw(final Canvas canvas) {
        int left=getBounds().left;
        int top=getBounds().top;
        int right=getBounds().right;
        int bottom=getBounds().bottom;
        // 取得链接框
        Rect mFrameRect=new Rect(left+pointDrawable.getIntrinsicWidth()/2,top+pointDrawable.getIntrinsicHeight()/2,right-pointDrawable.getIntrinsicWidth()/2,bottom-pointDrawable.getIntrinsicHeight()/2);
        
        // The frame is the bounds shrunk by half the corner image: a 40x40 image with bounds
        // 80,180,520,620 gives a frame of 100,200,500,600. The mask that follows is four strips
        // around the frame: full-width strips above and below it, and left and right strips that
        // span only the frame's height.
        canvas.drawRect(mFrameRect, strokePaint);    // 画链接框
        
        // 画链接框四周阴影
        canvas.drawRect(0, 0, viewWidth, mFrameRect.top, maskPaint);                                    
        canvas.drawRect(0, mFrameRect.top, mFrameRect.left, mFrameRect.bottom, maskPaint);            
        canvas.drawRect(mFrameRect.right, mFrameRect.top, viewWidth, mFrameRect.bottom, maskPaint);    
        canvas.drawRect(0, mFrameRect.bottom, viewWidth, viewHeight, maskPaint);                        
        
        // 画四个角点
        pointDrawable.setBounds(left, top, left + pointDrawable.getIntrinsicWidth(), top + pointDrawable.getIntrinsicHeight());
        pointDrawable.draw(canvas);
        // Each corner image sits flush inside one corner of the bounds, which centers it on the
        // matching frame corner; in the example above, 80,180,120,220 is centered on 100,200.
        pointDrawable.setBounds(right - pointDrawable.getIntrinsicWidth(), top, right, top + pointDrawable.getIntrinsicHeight());
        pointDrawable.draw(canvas);
        pointDrawable.setBounds(left, bottom - pointDrawable.getIntrinsicHeight(), left + pointDrawable.getIntrinsicWidth(), bottom);
        pointDrawable.draw(canvas);
        pointDrawable.setBounds(right - pointDrawable.getIntrinsicWidth(), bottom - pointDrawable.getIntrinsicHeight(), right, bottom);
        pointDrawable.draw(canvas);
    }

    @Override
    public void setAlpha(final int alpha) {

    }

    @Override
    public void setColorFilter(final ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
    
        return 0;
    }
    
    @Override
    public void setBounds(Rect bounds){
        // Only this overload widens the rectangle; calling the four-int setBounds directly stores
        // the bounds unwidened, and draw then shrinks the frame inside the given rectangle.
        super.setBounds(new Rect(bounds.left-pointDrawable.getIntrinsicWidth()/2,bounds.top-pointDrawable.getIntrinsicHeight()/2,bounds.right+pointDrawable.getIntrinsicWidth()/2,bounds.bottom+pointDrawable.getIntrinsicHeight()/2));
    }

}
