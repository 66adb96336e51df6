/*
 * Groups a list of messages under a type and a title.
 */
package com.oblalio.group.bean;

import java.util.List;

public final class MessageGroup {

    public int type;
    
    public int count;
    
    public String title;
    
    public List items;
    
    /**
     * The message SN becomes the title, the list is kept by reference, and count always starts at
     * 0.
     */
    public MessageGroup(int messageType, String messageSn, List messageList) {
        type = messageType;
        count = 0;
        title = messageSn;
        items = messageList;
    }
    
}
