/*
 * EventBus message carrying the number of selected pictures, posted after each grid tap.
 */
package com.oblalio.group.activity.chat.photo_gallery;

public final class SelectionCountEvent {
    public int count = 0;

    public SelectionCountEvent(int count) {
        this.count = count;
    }
}
