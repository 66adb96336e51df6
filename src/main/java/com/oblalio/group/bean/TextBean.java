package com.oblalio.group.bean;

/**
 * Wraps one text string in a public, mutable field.
 */
public final class TextBean {

    public String text;

    public TextBean(String text) {
        this.text = text;
    }

}
