/*
 * Holds one CallOtherEditText mention: user id, "@name" display text, chip style flag, chip
 * ImageSpan and its current text range.
 */
package com.oblalio.group.at.view;

import android.text.style.ImageSpan;

public final class MentionEntry {
    ImageSpan span;
    String userId;
    String display;
    boolean highlight;
    int start;
    int end;
    final CallOtherEditText owner;

    public MentionEntry(final CallOtherEditText owner) {
        this.owner = owner;
        this.highlight = true;
        this.display = "";
        this.userId = "";
    }
}
