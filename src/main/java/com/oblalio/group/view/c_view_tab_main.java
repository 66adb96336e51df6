/*
 * A horizontal tab container that feeds every intercepted touch event to its GestureDetector. It
 * takes over a gesture only when the detector consumes the event and no inner list has claimed the
 * current gesture. Because the flag is static, a claim made through onListScrollIntercepted
 * affects every instance until the next ACTION_DOWN.
 */
package com.oblalio.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 可横向滑动的主界面标签容器。state 为 0 时点击由它自己处理; 内部列表竖向滚动时不抢手势。
 */
public class c_view_tab_main extends LinearLayout {
    /** 内部列表已接管本次竖向滚动, 直到抬起 */
    private static boolean listScrolling;

    public int state;
    public TabListener tabListener;
    private final GestureDetector gestureDetector;

    public c_view_tab_main(Context context) {
        this(context, null);
    }

    public c_view_tab_main(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new TabGestureListener(this));
    }

    /**
     * Called from an inner list; it stays in effect until the next ACTION_DOWN clears it.
     */
    public static void onListScrollIntercepted() {
        listScrolling = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            listScrolling = false;
        }
        // The detector is fed even while a list holds the gesture, so its internal state keeps
        // following the gesture.
        boolean consumed = gestureDetector.onTouchEvent(ev);
        return !listScrolling && consumed;
    }
}
