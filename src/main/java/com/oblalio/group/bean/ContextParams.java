package com.oblalio.group.bean;

import android.content.Context;

/**
 * Holds an Android Context with two strings, text and extra, as public fields that the constructor
 * sets and callers may reassign.
 */
public final class ContextParams {

    public Context context;

    public String text;

    public String extra;

    public ContextParams(Context context, String text, String extra) {
        this.context = context;
        this.text = text;
        this.extra = extra;
    }

}
