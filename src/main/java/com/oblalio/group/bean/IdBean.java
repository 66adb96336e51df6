package com.oblalio.group.bean;

/**
 * Wraps a single long id in a public, mutable field.
 */
public final class IdBean {

    public long id;

    public IdBean(long id) {
        this.id = id;
    }

}
