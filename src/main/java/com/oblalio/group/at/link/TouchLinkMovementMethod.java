/*
 * Handles touches on ClickableSpans in a TextView. A press highlights and selects the link under
 * the finger and schedules ClearHighlightTask, and a release runs the link's onClick and lays a
 * transparent background over it. A touch off any link, and every other action, goes to the
 * framework Touch handler for scrolling.
 */
package com.oblalio.group.at.link;

import android.os.Handler;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public final class TouchLinkMovementMethod extends LinkMovementMethod {
    @Override
    public final boolean onTouchEvent(final TextView textView, final Spannable spannable, final MotionEvent motionEvent) {
        final int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Converts view coordinates to layout coordinates: a touch at x=120 with 16px of left
            // padding and scrollX 0 gives x=104.
            final int x = (int) motionEvent.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
            final int y = (int) motionEvent.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
            final Layout layout = textView.getLayout();
            final int offsetForHorizontal = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            // An empty range at the offset returns the spans at that character; only the first one
            // is used.
            final ClickableSpan[] links = spannable.getSpans(offsetForHorizontal, offsetForHorizontal, ClickableSpan.class);
            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(textView);
                    // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, used for every span set here.
                    spannable.setSpan(new BackgroundColorSpan(0), spannable.getSpanStart(links[0]), spannable.getSpanEnd(links[0]), 33);
                    return true;
                }
                if (action == MotionEvent.ACTION_DOWN) {
                    // Highlight the pressed link and clear the highlight after a short delay.
                    spannable.setSpan(new BackgroundColorSpan(-1315861), spannable.getSpanStart(links[0]), spannable.getSpanEnd(links[0]), 33);
                    Selection.setSelection(spannable, spannable.getSpanStart(links[0]), spannable.getSpanEnd(links[0]));
                    // new Handler() binds to the calling thread's looper, so the clear runs on
                    // that thread 500 ms later; returning true keeps the press from reaching
                    // Touch.
                    new Handler().postDelayed(new ClearHighlightTask(this, spannable, links[0]), 500L);
                    return true;
                }
            } else {
                Selection.removeSelection(spannable);
            }
        }
        return Touch.onTouchEvent(textView, spannable, motionEvent);
    }
}
