/*
 * MessageBase with two extra UI flags, selected and highlighted, both false at creation. Its
 * constructors only forward to the parent's, so all message defaults apply unchanged.
 */
package com.oblalio.group.bean;

public final class SelectableMessage extends MessageBase {

    private boolean selected;

    private boolean highlighted;

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public SelectableMessage(String sendUserId, String receiveUserId, String message, String sessionUuid, Integer type, String messageSn) {
        super(sendUserId, receiveUserId, message, sessionUuid, type, messageSn);
    }

    public SelectableMessage() {
        super();
    }

}
