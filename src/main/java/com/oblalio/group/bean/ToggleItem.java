package com.oblalio.group.bean;

/**
 * Mutable pair of an enabled flag and a text label; the flag starts false and the text null until
 * set.
 */
public final class ToggleItem {

    private boolean enabled;

    private String text;

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

}
