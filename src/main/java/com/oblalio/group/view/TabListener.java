package com.oblalio.group.view;

/**
 * <p>监听器</p>
 * 
 */
public interface TabListener {
}
