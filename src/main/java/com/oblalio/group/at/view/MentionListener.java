/*
 * Callbacks from CallOtherEditText when "@" is typed or a chip is deleted.
 */
package com.oblalio.group.at.view;

public interface MentionListener {
    void onAtTriggered();

    void onMentionRemoved(final String userId);
}
