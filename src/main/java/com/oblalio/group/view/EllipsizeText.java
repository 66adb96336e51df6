/*
 * A single-line TextView that cuts overlong text with an ellipsis at the end. Both constructors
 * set this up. The String overload of setText turns null into an empty string.
 */
package com.oblalio.group.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行显示, 超长的文字在末尾省略
 */
public class EllipsizeText extends TextView {
    public EllipsizeText(Context context) {
        this(context, null);
    }

    public EllipsizeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Callers passing a String resolve here rather than to TextView's CharSequence overload, so a
     * null String shows as empty text.
     */
    public void setText(String text) {
        super.setText(text == null ? "" : text);
    }
}
