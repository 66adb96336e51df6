package com.oblalio.group.bean;

/**
 * Public title and content strings, both set by the constructor.
 */
public final class TitleContent {

    public String title;
    
    public String content;
    
    public TitleContent(String title, String content) {
        this.title = title;
        this.content = content;
    }
    
}
