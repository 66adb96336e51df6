package com.oblalio.group.at.link;

public final class MentionMarkup {
    /**
     * Set by a mention link's onClick only when the view has click tracking on; nothing in these
     * files resets it.
     */
    public static boolean linkClickHandled;

    static {
        MentionMarkup.linkClickHandled = false;
    }

    // Removes the "{[_id_^" and "^]}" wrappers of mention markup, keeping the visible text.
    public static String stripMarkup(final String s) {
        return s.replaceAll("\\{\\[_(.*?)_\\^", "").replaceAll("\\^\\]\\}", "");
    }
}
