package com.oblalio.group.bean;

import java.util.List;

/**
 * Wraps a raw List in a public field; the constructor stores the reference it is given.
 */
public final class ListHolder {
    
    public List items;
    
    public ListHolder(List items) {
        this.items = items;
    }
    
}
