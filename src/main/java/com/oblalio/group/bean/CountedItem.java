/*
 * Public name and count pair; the constructor always overwrites the count's 0 default.
 */
package com.oblalio.group.bean;

public final class CountedItem {

    public String name;

    public int count = 0;

    public CountedItem(String name, int count) {
        this.name = name;
        this.count = count;
    }

}
