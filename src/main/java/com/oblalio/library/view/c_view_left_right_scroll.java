/*
 * Horizontal pager that lays its children in one row and scrolls its content so that one page
 * shows at a time. Drags move the content directly, and on release it either turns one page or
 * settles on the nearest page, with a Scroller that computeScroll advances each frame. It
 * intercepts only moves that the gesture detector judges horizontal.
 */
package com.oblalio.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.oblalio.library.callback.PageListener;

public class c_view_left_right_scroll extends ViewGroup {
    /**
     * Static, so every instance shares it; it is set on down and cleared on up or cancel in both
     * touch paths.
     */
    public static boolean isTouching = false;
    private int currentPage;
    private GestureDetector gestureDetector;
    /**
     * Field initializers run before the constructor body, so init can already pass this listener
     * to the GestureDetector.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new ScrollGestureListener(this);
    private int initialPage = 0;
    /**
     * X of the last touch point, used to compute drag deltas.
     */
    private float lastX;
    private PageListener pageListener;
    private Scroller scroller;
    /**
     * Non-null only during a gesture; it is recycled and cleared on up or cancel.
     */
    private VelocityTracker velocityTracker;

    public c_view_left_right_scroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public c_view_left_right_scroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.currentPage = this.initialPage;
        this.scroller = new Scroller(context);
        this.gestureDetector = new GestureDetector(this.gestureListener);
    }

    /**
     * Places visible children left to right from x 0, each at its measured size, and ignores l, t,
     * r, b; pages are revealed by scrolling. For example, three children 1080 wide sit at x 0,
     * 1080 and 2160.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	int count = getChildCount();
    	int offset = 0;
    	for (int i = 0; i < count; i++) {
    		View child = getChildAt(i);
    		if (child.getVisibility() == View.GONE) {
    			continue;
    		}
    		int childWidth = child.getMeasuredWidth();
    		child.layout(offset, 0, offset + childWidth, child.getMeasuredHeight());
    		offset += childWidth;
    	}
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams layoutParams = child.getLayoutParams();
            // A positive size gives EXACTLY that size, MATCH_PARENT (-1) gives EXACTLY the parent
            // size, WRAP_CONTENT (-2) gives AT_MOST the parent size, and any other value gives
            // spec 0, which is UNSPECIFIED.
            child.measure(
            		layoutParams.width > 0 ? MeasureSpec.makeMeasureSpec(layoutParams.width, MeasureSpec.EXACTLY) : (layoutParams.width == -1 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : (layoutParams.width == -2 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST) : 0)), 
            		layoutParams.height > 0 ? MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY) : (layoutParams.height == -1 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : (layoutParams.height == -2 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST) : 0)));
        }
    }

    /**
     * Clamps the page to 0..childCount-1 and animates to page*width, taking as many milliseconds
     * as pixels travelled; for example, width 1080, scrollX 300 and page 1 give dx 780 over 780
     * ms.
     */
    private void scrollToPage(int page) {
        int adjustedPage = Math.max(0, Math.min(page, getChildCount() - 1));
        int width = getChildAt(adjustedPage).getMeasuredWidth();
        int dx = adjustedPage * width - getScrollX();
        // When the view is already exactly on the target, nothing happens, and currentPage is not
        // updated.
        if (getScrollX() != width * adjustedPage) {
        	scroller.startScroll(getScrollX(), 0, dx, 0, (int) (Math.abs(dx)));
        	this.currentPage = adjustedPage;
        	invalidate();
        	if (this.pageListener != null) {
        		PageListener listener = this.pageListener;
        		int newPage = this.currentPage;
        	}
        }
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, this moves the content to the current frame's position and
        // requests another draw, until computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean res = false;
        // The detector must see every event, including DOWN, to report later scrolls; interception
        // starts only on a MOVE that the listener calls horizontal.
        if (!gestureDetector.onTouchEvent(event) || event.getAction() != MotionEvent.ACTION_MOVE) {
        	switch (event.getAction()) {
        	case MotionEvent.ACTION_DOWN:
        		if (this.pageListener != null) {
        			PageListener listener = this.pageListener;
        			int newPage = this.currentPage;
        		}
        		isTouching = true;
        		// DOWN is recorded here because a child may consume it, and then onTouchEvent
        		// first sees this gesture at the intercepted MOVE.
        		lastX = event.getX();
        		break;
        	case MotionEvent.ACTION_CANCEL:
        	case MotionEvent.ACTION_UP:
        		isTouching = false;
        		break;
        	}
            res = false;
        } else {
            res = true;
        }
        return res;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float currentX = event.getX();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
        	// The tracker is created on whichever DOWN or MOVE arrives first, because an
        	// intercepted gesture starts here with a MOVE.
        	if (velocityTracker == null) {
        		velocityTracker = VelocityTracker.obtain();
        		velocityTracker.addMovement(event);
        	}
        	// Touching during an animation stops it in place, so the drag continues from the
        	// current position.
        	if (!scroller.isFinished()) {
        		scroller.abortAnimation();
        	}
        	lastX = currentX;
        	break;
        case MotionEvent.ACTION_MOVE:
        	if (velocityTracker == null) {
        		velocityTracker = VelocityTracker.obtain();
        		velocityTracker.addMovement(event);
            }
        	// A positive delta means the finger moved left, which scrolls toward later pages; for
        	// example, lastX 500 and currentX 480 give 20.
        	int deltaX = (int) (lastX - currentX);
        	// no scrolling past the first or the last page
        	boolean canScroll = true;
        	// A blocked move leaves lastX unchanged, so the delta builds up until the finger
        	// reverses; one large step can still cross an edge, for example scrollX 10 with delta
        	// -50 lands at -40.
        	if (getScrollX() <= 0 && deltaX < 0) {
        		canScroll = false;
        	} else if (getScrollX() >= (getChildCount() - 1) * getWidth() && deltaX > 0) {
        		canScroll = false;
        	} 
        	
        	if (canScroll) {
        		if (velocityTracker != null) {
        			velocityTracker.addMovement(event);
        		} 
        		lastX = currentX;
        		scrollBy(deltaX, 0);
        	}
        	
        	break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
        	int velocity = 0;
        	if (velocityTracker != null) {
        		velocityTracker.addMovement(event);
        		// Units of 5000 give pixels per five seconds, so the 600 threshold equals 120
        		// px/s.
        		velocityTracker.computeCurrentVelocity(5000);
        		velocity = (int) velocityTracker.getXVelocity();
        	}
        	
        	if (velocity > 600 && this.currentPage > 0) {
        		// 前翻
        		scrollToPage(this.currentPage - 1);
        	} else if (velocity < -600 && this.currentPage < getChildCount() - 1) {
        		// 后翻
        		scrollToPage(this.currentPage + 1);
        	} else {
        		// 回到最近的页文
        		int width = getChildAt(0).getMeasuredWidth();
        		// Rounds to the nearest page by the first child's width; for example, with width
        		// 1080 and scrollX 1700, (1700+540)/1080 gives 2.
        		scrollToPage((getScrollX() + width / 2) / width);
        	}
        	
        	if (velocityTracker != null) {
        		velocityTracker.recycle();
        		velocityTracker = null;
        	}
        	isTouching = false;
        	
        	break;
        }
        return true;
    }
}
