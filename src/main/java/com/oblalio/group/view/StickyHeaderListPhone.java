/*
 * A list with a pinned section header drawn over its top rows. The header view is measured and
 * laid out by hand, and it is drawn after the rows in dispatchDraw. On each scroll and layout, the
 * adapter's divider type for the first visible position decides what happens: type 0 hides the
 * header, type 1 pins it at the top, and type 2 pushes it up as the first row's bottom passes
 * under it. setAdapter needs a PhoneContactAdapter and also registers this list as its own scroll
 * listener.
 */
package com.oblalio.group.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.oblalio.group.adapter.PhoneContactAdapter;
import com.oblalio.library.util.DeviceUtils;

/**
 * 与浮动头一个ListView
 *
 */
public class StickyHeaderListPhone extends c_my_listview implements AbsListView.OnScrollListener {

    // 浮动头高度
    private int headerHeight = 0;
    // 浮动头宽度
    private int headerWidth = 0;
    // 浮动头
    private View headerView;
    // 是否显示浮动头
    private boolean headerVisible;
    // PhoneContactAdapter
    private PhoneContactAdapter adapter;

    public StickyHeaderListPhone(Context context) {
        super(context);
    }

    public StickyHeaderListPhone(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置浮动头View
     */
    public final void setHeaderView(View header) {
        headerView = header;
        if (headerView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is measured with the list's own specs, and that size is reused for every
            // later layout of it.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Once the rows are laid out, the header is placed at the top and refreshed for the first
        // visible row.
        super.onLayout(changed, left, top, right, bottom);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
            int firstVisiblePosition = getFirstVisiblePosition();
            updateHeader(firstVisiblePosition);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滑动时隐藏软键盘
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            if (DeviceUtils.isInputMethodActive(getContext())) {
                DeviceUtils.hideSoftInput(getContext(), view);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateHeader(firstVisibleItem);
    }

    /**
     * 更新头
     *
     * @param position 要更新的位置
     */
    private void updateHeader(int position) {
        // Before a header and adapter are both set, nothing changes and headerVisible keeps its
        // value.
        if (headerView == null || adapter == null) {
            return;
        }
        int dividerType = adapter.getDividerType(position);
        switch (dividerType) {
            case 0:
                // 无头，隐藏头视图
                headerVisible = false;
                break;
            case 1:
                // 静态头
                adapter.updateSectionHeader(headerView, position);
                // Re-layout happens only when the header has moved, so a steady scroll does not
                // lay it out every frame.
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            case 2:
                // 可以隐藏的浮动头
                View firstViewUnderHeader = getChildAt(0);
                if (firstViewUnderHeader != null) {
                    int offset = 0;
                    int bottom = firstViewUnderHeader.getBottom();
                    int headerHeight = headerView.getHeight();
                    if (bottom < headerHeight) {
                        offset = bottom - headerHeight;
                    }
                    adapter.updateSectionHeader(headerView, position);
                    if (headerView.getTop() != offset) {
                        headerView.layout(0, offset, headerWidth, this.headerHeight + offset);
                    }
                    headerVisible = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 描画Item(实现浮动头Item效果)
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the rows so the header covers them.
        if (headerVisible) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter type fails this cast. A null adapter passes, and updateHeader then
        // does nothing.
        this.adapter = (PhoneContactAdapter) adapter;
        setOnScrollListener(this);
        super.setAdapter(adapter);
    }

}
