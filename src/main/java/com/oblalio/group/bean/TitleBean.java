package com.oblalio.group.bean;

/**
 * Wraps one title string in a public, mutable field.
 */
public final class TitleBean {

    public String title;

    public TitleBean(String title) {
        this.title = title;
    }

}
