/*
 * Posted by TouchLinkMovementMethod when a link is pressed; when run, lays a transparent
 * background span over that link's range, covering the press highlight.
 */
package com.oblalio.group.at.link;

import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;

final class ClearHighlightTask implements Runnable {
    final TouchLinkMovementMethod owner;
    final Spannable text;
    final ClickableSpan span;

    ClearHighlightTask(final TouchLinkMovementMethod owner, final Spannable text, final ClickableSpan span) {
        this.owner = owner;
        this.text = text;
        this.span = span;
    }

    @Override
    public final void run() {
        // The range is read when the task runs, so it follows the span if the text shifted during
        // the delay.
        this.text.setSpan(new BackgroundColorSpan(0), this.text.getSpanStart(this.span), this.text.getSpanEnd(this.span), 33);
    }
}
