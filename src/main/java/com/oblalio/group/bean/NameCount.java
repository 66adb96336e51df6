package com.oblalio.group.bean;

/**
 * Public name and count pair, both set by the constructor.
 */
public final class NameCount {

    public String name;

    public int count;

    public NameCount(String name, int count) {
        this.name = name;
        this.count = count;
    }

}
