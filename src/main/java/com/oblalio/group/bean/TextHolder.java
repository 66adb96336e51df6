package com.oblalio.group.bean;

/**
 * Holds one text string in a public field set by the constructor.
 */
public final class TextHolder {

    public String text;
    
    public TextHolder(String text) {
        this.text = text;
    }
    
}
