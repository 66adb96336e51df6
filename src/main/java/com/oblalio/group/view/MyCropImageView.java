/*
 * Shows a drawable behind a crop frame and lets the user drag and pinch-zoom the image, resize the
 * frame from its corners, and cut out the framed pixels. onDraw lays things out on the first draw
 * after a drawable is set. imageRect fits the image to the view, and drawableRect starts as a copy
 * of it and then tracks every drag and zoom from onTouchEvent. cropRect holds the frame in view
 * pixels. getCropImage maps cropRect back through drawableRect into the source bitmap, or renders
 * the view and cuts from that when the frame does not sit inside the image.
 */
package com.oblalio.group.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可以实现多点触控操作的裁剪控制View
 *
 */
public class MyCropImageView extends View {

    // 屏幕触摸模式
    private final int modeNone = 1;// 单指
    private final int modeSingle = 2;// 多指刚按下
    private final int modeMulti = 3;// 多指缩放

    /**
     * Moves from modeNone to modeSingle on the first event with two pointers, then to modeMulti on
     * the next one. Any single-pointer event sets it back to modeNone, and only modeMulti scales.
     */
    private int touchMode = modeNone;// 默认单指
    /**
     * Last pointer position. Each ACTION_MOVE turns it into a delta and then replaces it, so
     * deltas are per event, not since the press.
     */
    private float downX = 0;    // 上次触摸X坐标
    private float downY = 0;    // 上次触摸Y坐标
    /**
     * Positions of the first two pointers at the previous pinch step. The pinch compares the
     * current spread with these, then stores the new positions.
     */
    private float firstPointerX = 0;
    private float firstPointerY = 0;
    private float secondPointerX = 0;
    private float secondPointerY = 0;

    // 默认裁剪尺寸
    private final int defaultWidth = 300;
    private final int defaultHeight = 300;

    // 裁剪尺寸
    private int targetWidth = defaultWidth;
    /**
     * Together with targetWidth, the frame size in dp; onDraw converts both to pixels when it lays
     * out.
     */
    private int targetHeight = defaultHeight;

    // 长宽比
    protected float aspectRatio = 0;

    // 最大和最小缩放比
    protected final float maxScale = 5;
    /**
     * Zoom limits apply to the image width relative to imageRect, the fitted width from the last
     * layout. For example, maxScale 5 on a 720 px fit caps the width at 3600 px.
     */
    protected final float minScale = 0.333333f;

    // 图片初始显示区域
    protected Rect imageRect = new Rect();
    // 可视区域
    protected Rect drawableRect = new Rect();
    // 裁剪框区域
    protected Rect cropRect = new Rect();
    // 裁剪框的绘制
    protected ClipFrameDrawable cropHandle;

    /**
     * activeHandle values are picked on ACTION_DOWN. The corner ones resize the frame, while
     * handleCenter and handleOutside both drag the image, and handleNone moves nothing.
     */
    private final int handleTopLeft = 1;    // 左上移动裁剪框
    private final int handleTopRight = 2;   // 右上移动裁剪框
    private final int handleBottomLeft = 3; // 左下移动裁剪框
    private final int handleBottomRight = 4;    // 右下移动裁剪框
    private final int handleCenter = 5; // 中心移动图片
    private final int handleOutside = 6;    // 外部
    private final int handleNone = 7;   // 无操作

    public int activeHandle = handleNone;
    /**
     * Whether the press landed inside cropRect; handleCenter drags only when it did.
     */
    private boolean touchInsideCrop = true;
    private boolean showHandles = true;

    /**
     * When true, the next onDraw recomputes aspectRatio, imageRect, drawableRect and cropRect from
     * the drawable and target size, wiping any drag, zoom or frame resize.
     */
    protected boolean layoutPending = true;
    protected Drawable drawable;
    protected Context context;

    public MyCropImageView(Context context) {
        super(context);
        initView(context);
    }

    public MyCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        cropHandle = new ClipFrameDrawable(context);
    }

    /**
     * 设置要显示的图片及裁剪框尺寸
     */
    public final void setDrawableWithSize(Drawable drawable, int cropWidth, int cropHeight) {
        this.drawable = drawable;
        targetWidth = cropWidth;
        targetHeight = cropHeight;
        // Layout is deferred to onDraw, where the view size is known; invalidate schedules that
        // draw.
        layoutPending = true;
        invalidate();
    }

    public static void clearState() {
    }

    /**
     * 设置要显示的图片
     */
    public final void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        // Keeps the current crop size; the frame is re-centred at that size on the next draw.
        layoutPending = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventX = 0;
        int eventY = 0;
        // Pointer count is checked before the action, so a pinch needs two multi-pointer events:
        // the first records both spread points, and the second switches to scaling.
        if (event.getPointerCount() > 1) {
            if (touchMode == modeNone) {
                // 第一次多指touch
                touchMode = modeSingle;
                firstPointerX = event.getX(0);
                firstPointerY = event.getY(0);
                secondPointerX = event.getX(1);
                secondPointerY = event.getY(1);
            } else if (touchMode == modeSingle) {
                // 之后变为多指缩放
                touchMode = modeMulti;
            }
        } else {
            // Leaving a multi-touch gesture resets the down position to the remaining pointer, so
            // the next single-finger move does not jump by the distance covered during the pinch.
            if (touchMode == modeSingle || touchMode == modeMulti) {
                firstPointerX = 0;
                firstPointerY = 0;
                secondPointerX = 0;
                secondPointerY = 0;
                downX = event.getX();
                downY = event.getY();
            }
            touchMode = modeNone;
        }

        // getRight and getBottom are positions in the parent, used as the frame's limits when
        // resizing.
        int parentWidth = getRight();
        int parentHeight = getBottom();

        switch (event.getAction()) {
            // A press picks a handle by hitting the frame drawable's bounds. Each corner is a box
            // of getPointWidth by getPointHeight inside those bounds, tested in the order
            // top-left, top-right, bottom-left, bottom-right; the rest of the bounds is the
            // centre, and anything else is outside.
            case MotionEvent.ACTION_DOWN:
                // 记录初始按下位置
                downX = event.getX();
                downY = event.getY();

                // 检查裁剪区域哪个点被点击
                if (cropHandle.getBounds().left <= (int) downX && (int) downX < cropHandle.getBounds().left + cropHandle.getPointWidth() && cropHandle.getBounds()
                        .top <= (int)
                        downY && (int) downY < cropHandle.getBounds().top + cropHandle.getPointHeight()) {
                    // Top Left
                    activeHandle = handleTopLeft;
                } else if (cropHandle.getBounds().right - cropHandle.getPointWidth() <= (int) downX && (int) downX < cropHandle.getBounds().right && cropHandle
                        .getBounds().top <= (int) downY && (int) downY < cropHandle.getBounds().top + cropHandle.getPointHeight()) {
                    // Top Right
                    activeHandle = handleTopRight;
                } else if (cropHandle.getBounds().left <= (int) downX && (int) downX < cropHandle.getBounds().left + cropHandle.getPointWidth() && cropHandle
                        .getBounds().bottom - cropHandle.getPointHeight() <= (int) downY && (int) downY < cropHandle.getBounds().bottom) {
                    // Bottom Left
                    activeHandle = handleBottomLeft;
                } else if (cropHandle.getBounds().right - cropHandle.getPointWidth() <= (int) downX && (int) downX < cropHandle.getBounds().right && cropHandle
                        .getBounds().bottom - cropHandle.getPointHeight() <= (int) downY && (int) downY < cropHandle.getBounds().bottom) {
                    // Bottom Right
                    activeHandle = handleBottomRight;
                } else if (cropHandle.getBounds().contains((int) downX, (int) downY)) {
                    // Center
                    activeHandle = handleCenter;
                } else {
                    // 未触摸某个区域或在裁剪框之外
                    activeHandle = handleOutside;
                }

                // 记录点是否在裁剪区域内
                touchInsideCrop = cropRect.contains((int) event.getX(), (int) event.getY());
                break;
            // On release, the image is pulled back if it has left the view. Left is clamped to no
            // less than minus its width and no more than the view width, and top likewise. For
            // example, width 400 with left -650 becomes -400, putting its right edge on the view's
            // left edge.
            case MotionEvent.ACTION_UP:
                // 图片移出视图过远时拉回到视图边界
                int newLeft = drawableRect.left;
                int newTop = drawableRect.top;
                boolean changed = false;
                if (drawableRect.left < -drawableRect.width()) {
                    newLeft = -drawableRect.width();
                    changed = true;
                }
                if (drawableRect.top < -drawableRect.height()) {
                    newTop = -drawableRect.height();
                    changed = true;
                }
                if (drawableRect.left > getWidth()) {
                    newLeft = getWidth();
                    changed = true;
                }
                if (drawableRect.top > getHeight()) {
                    newTop = getHeight();
                    changed = true;
                }
                // offsetTo keeps the size unchanged; a redraw is requested only when a clamp
                // applied.
                drawableRect.offsetTo(newLeft, newTop);
                if (changed) {
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                eventX = (int) (event.getX() - downX);
                eventY = (int) (event.getY() - downY);
                // Update down coordinates
                downX = event.getX();
                downY = event.getY();

                // A pinch, a zero move, or a press outside the frame is handled here and never
                // reaches the handle switch.
                if (eventX == 0 && eventY == 0 || activeHandle == handleOutside || activeHandle == handleOutside
                        || touchMode == modeMulti) {
                    if (touchMode == modeMulti) {
                        // 多指触摸时只处理缩放
                        float firstMove_x = event.getX(0);
                        float firstMove_y = event.getY(0);
                        float secondMove_x = event.getX(1);
                        float secondMove_y = event.getY(1);

                        float horizontal1 = Math.abs(secondPointerX - firstPointerX);
                        float vertical1 = Math.abs(secondPointerY - firstPointerY);
                        float horizontal2 = Math.abs(secondMove_x - firstMove_x);
                        float vertical2 = Math.abs(secondMove_y - firstMove_y);

                        float sclne = 1.0f;

                        // The pinch ratio uses the axis whose spread changed more. With horizontal
                        // spread going from 100 to 120 and vertical from 80 to 85, the ratio is
                        // 1.2, so a 500 px wide image becomes 600 px wide and, at aspectRatio 1.5,
                        // 400 px tall, about the same centre.
                        if (Math.abs(vertical2 - vertical1) > Math.abs(horizontal2 - horizontal1)) {
                            sclne = vertical2 / vertical1;
                        } else {
                            sclne = horizontal2 / horizontal1;
                        }

                        int centerX = drawableRect.centerX();
                        int centerY = drawableRect.centerY();
                        float ne = drawableRect.width();
                        int newW = (int) (sclne * ne);
                        int newH = (int) (newW / aspectRatio);
                        float scale = newW * 1f / imageRect.width();
                        // The clamp is against imageRect width: with imageRect 200 wide, a new
                        // width of 1200 px gives scale 6, so the width is set to 1000.
                        if (scale >= maxScale) {
                            newW = (int) (maxScale * imageRect.width());
                            newH = (int) (newW / aspectRatio);
                        } else if (scale <= minScale) {
                            newW = (int) (minScale * imageRect.width());
                            newH = (int) (newW / aspectRatio);
                        }
                        drawableRect.set(centerX - newW / 2, centerY - newH / 2, centerX + newW / 2, centerY + newH / 2);
                        invalidate();
                        Log.v("width():" + imageRect.width() + "height():" + imageRect.height(), "new width():" + drawableRect.width() + "new height():" + drawableRect.height
                                ());
                        Log.v(imageRect.height() * 1f / imageRect.width() + "", "mDrawableDst:" + drawableRect.height() * 1f / drawableRect.width());
                        // Storing the current points makes the next step scale relative to this
                        // one, so ratios compound across moves.
                        firstPointerX = firstMove_x;
                        firstPointerY = firstMove_y;
                        secondPointerX = secondMove_x;
                        secondPointerY = secondMove_y;
                        break;
                    }
                    // 单指拖动时移动图片
                    if (touchMode == modeNone && (eventX != 0 || eventY != 0)) {
                        drawableRect.offset(eventX, eventY);
                        invalidate();
                    }
                    break;
                }

                // Corners resize the frame about its centre by the horizontal delta only; vertical
                // motion is ignored. Top-left and bottom-left shrink when dragged right, while
                // top-right and bottom-right grow. For example, left 100 and right 300 with eventX
                // 10 at top-left gives 110 to 290, and the same 20 px comes off the height. The
                // change is skipped if any edge would leave the parent bounds.
                switch (activeHandle) {
                    case handleTopLeft:
                        // Resize the crop window symmetrically as long as it stays inside the parent bounds
                        if (cropRect.top + eventX >= 0 && cropRect.bottom - eventX <= parentHeight && cropRect.left + eventX >= 0 && cropRect.right - eventX <=
                                parentWidth) {
                            cropRect.set(cropRect.left + eventX, cropRect.top + eventX, cropRect.right - eventX, cropRect.bottom - eventX);
                        }
                        break;
                    case handleTopRight:

                        // Resize the crop window symmetrically as long as it stays inside the parent bounds
                        if (cropRect.top - eventX >= 0 && cropRect.bottom + eventX <= parentHeight && cropRect.left - eventX >= 0 && cropRect.right + eventX <=
                                parentWidth) {
                            cropRect.set(cropRect.left - eventX, cropRect.top - eventX, cropRect.right + eventX, cropRect.bottom + eventX);
                        }
                        break;
                    case handleBottomLeft:
                        // Resize the crop window symmetrically as long as it stays inside the parent bounds
                        if (cropRect.top + eventX >= 0 && cropRect.bottom - eventX <= parentHeight && cropRect.left + eventX >= 0 && cropRect.right - eventX <=
                                parentWidth) {
                            cropRect.set(cropRect.left + eventX, cropRect.top + eventX, cropRect.right - eventX, cropRect.bottom - eventX);
                        }
                        break;
                    case handleBottomRight:
                        // Resize the crop window symmetrically as long as it stays inside the parent bounds
                        if (cropRect.top - eventX >= 0 && cropRect.bottom + eventX <= parentHeight && cropRect.left - eventX >= 0 && cropRect.right + eventX <=
                                parentWidth) {
                            cropRect.set(cropRect.left - eventX, cropRect.top - eventX, cropRect.right + eventX, cropRect.bottom + eventX);
                        }
                        break;
                    // Moves the image, not the frame. The bounds test is made on cropRect shifted
                    // by the delta, and it needs the press to have started inside cropRect.
                    case handleCenter: // 移动图片
                        if (touchInsideCrop && cropRect.top + eventY >= 0 && cropRect.bottom + eventY <= getBottom() && cropRect.left + eventX >= 0 && cropRect
                                .right + eventX <= getRight()) {
                            drawableRect.offset(eventX, eventY);
                        }
                        break;
                    default:
                        break;
                }
                // sort swaps edges if a shrink has crossed them, keeping left <= right and top <=
                // bottom.
                cropRect.sort();
                invalidate();
                break;
            // getAction is compared unmasked, so this matches only when the pointer at index 0
            // lifts. Afterwards, single-finger moves reach neither drag until a new press.
            case MotionEvent.ACTION_POINTER_UP:
                activeHandle = handleNone;
                break;
            default:
                break;
        }
        // Returning true consumes every event, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }

    /**
     * 不再绘制裁剪框
     */
    public final void hideHandles() {
        // Takes effect on the next draw; no redraw is requested here.
        showHandles = false;
    }

    /**
     * 绘制画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn, and layout stays pending, until a drawable with a nonzero intrinsic
        // size is set.
        if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            return;
        }

        if (layoutPending) {
            // Example: a 400x300 drawable at density 2 scales to 800 px, capped to a 720 px view
            // width, giving 720x540; in a 1280 px high view it starts at y 370.
            aspectRatio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
            float density = context.getResources().getDisplayMetrics().density;
            int newWidth = Math.min(getWidth(), (int) (drawable.getIntrinsicWidth() * density + 0.5f));
            int newHeight = (int) (newWidth / aspectRatio);
            int x = (getWidth() - newWidth) / 2;
            int y = (getHeight() - newHeight) / 2;
            imageRect.set(x, y, newWidth + x, newHeight + y);
            drawableRect.set(imageRect);

            // Center the crop window at the configured size
            newWidth = dpToPx(context, targetWidth);
            newHeight = dpToPx(context, targetHeight);
            x = (getWidth() - newWidth) / 2;
            y = (getHeight() - newHeight) / 2;
            cropRect.set(x, y, newWidth + x, newHeight + y);
        }

        // Every draw, so the frame follows a crop rectangle that a drag has moved or resized.
        cropHandle.setBounds(cropRect);
        layoutPending = false;

        // Drawing the drawable at drawableRect is what applies drag and zoom; the frame is drawn
        // afterwards so it sits on top.
        drawable.setBounds(drawableRect);
        drawable.draw(canvas);

        canvas.save();
        canvas.restore();

        if (showHandles) {
            cropHandle.draw(canvas);
        }
    }

    /**
     * 获取裁剪后的图片
     */
    public final Bitmap getCropImage() {
        Bitmap resultBitmap = null;
        // The original-bitmap path is used when the frame's top-left lies inside the image and the
        // frame is no wider or taller than it.
        if (cropRect.left >= drawableRect.left && cropRect.width() <= drawableRect.width() && cropRect.top >= drawableRect.top && cropRect.height() <= drawableRect
                .height()) {
            // Requires a BitmapDrawable; the cast sits before the try block.
            Bitmap imgs = ((BitmapDrawable) drawable).getBitmap();
            Matrix matrix = new Matrix();
            float scale0 = 1;
            matrix.postScale(scale0, scale0);
            float srcWidth = imgs.getWidth();
            int srcHeight = imgs.getHeight();
            float libraryWidth = drawableRect.width();
            float libraryHeight = drawableRect.height();
            try {
                float scale = 0;
                // Source pixels per view pixel, taken from the shorter source side. A 1000x800
                // bitmap shown at 500x400 gives 2, so a 200 px frame at offset 60,40 becomes 400
                // px at 120,80.
                if (srcHeight > srcWidth) {
                    scale = srcWidth / libraryWidth;
                } else {
                    scale = srcHeight / libraryHeight;
                }

                int x = (int) ((cropRect.left - drawableRect.left) * scale);
                int y = (int) ((cropRect.top - drawableRect.top) * scale);
                int width = (int) (cropRect.width() * scale);
                int height = (int) (cropRect.height() * scale);

                // Edge trimming keeps the result square: whichever limit is hit, both width and
                // height take the room left along that axis.
                if (x + width > srcWidth) {
                    width = (int) (srcWidth - x);
                    height = width;
                }

                if (y + height > srcHeight) {
                    width = (int) (srcHeight - y);
                    height = width;
                }
                resultBitmap = Bitmap.createBitmap(imgs, x, y, width, height, matrix, false);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // This recycles the source bitmap and clears the drawable, so call it only once the
            // view no longer needs to show the image.
            if (resultBitmap != imgs) {
                drawable = null;
                imgs.recycle();
            }
            Log.d("MyCropImageView", "getCropImage  裁剪原图");
        } else {
            // View path: the drawable is drawn at drawableRect into a view-sized bitmap and the
            // frame is cut out. The result is then scaled by imageRect width over drawableRect
            // width, which undoes the zoom: at 2x zoom, a 600 px frame comes out at 300 px.
            try {
                Bitmap viewBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas viewCanvas = new Canvas(viewBitmap);
                this.drawable.draw(viewCanvas);
                Matrix imgsMatrix = new Matrix();
                float scale = imageRect.width() * 1f / drawableRect.width();
                imgsMatrix.postScale(scale, scale);
                resultBitmap = Bitmap.createBitmap(viewBitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height(), imgsMatrix, true);
                viewBitmap.recycle();
                Log.d("MyCropImageView", "getCropImage  裁剪视图view");
            } catch (Exception e) {
                e.printStackTrace();
                resultBitmap = null;
            }
        }
        return resultBitmap;
    }

    /**
     * Converts DP to pixels.
     */
    private static int dpToPx(Context context, float dp) {
        // Rounds to nearest: 101 dp at density 1.5 is 151.5, plus 0.5 gives 152.
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

}
