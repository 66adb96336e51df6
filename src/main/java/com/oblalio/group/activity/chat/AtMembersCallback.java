/*
 * Implements the mention listener for the input activity. When a mention is triggered, it opens
 * the member picker with the group id and the current mention list. When a mention is deleted, it
 * drops the matching user from that same atUsers list, so the picker and the input share one
 * collection.
 */
package com.oblalio.group.activity.chat;

import android.content.Intent;

import com.oblalio.group.at.c_at_members_list;
import com.oblalio.group.at.view.MentionListener;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.library.util.UiHelper;

import java.io.Serializable;
import java.util.Iterator;

final class AtMembersCallback implements MentionListener {

    final c_fragment_activity_input inputActivity;

    AtMembersCallback(c_fragment_activity_input inputActivity) {
        this.inputActivity = inputActivity;
    }

    @Override
    public final void onAtTriggered() {
        // The message id is always sent as "0". The picker's result comes back to the input
        // activity under request code 10.
        Intent intent = new Intent(inputActivity, c_at_members_list.class);
        intent.putExtra("group_id", this.inputActivity.groupId);
        intent.putExtra("message_id", "0");
        intent.putExtra("atUserInfos", (Serializable) this.inputActivity.atUsers);
        UiHelper.startActivityForResult(inputActivity, Boolean.valueOf(false), intent, 10);
    }

    @Override
    public final void onMentionRemoved(String userId) {
        Iterator iterator = this.inputActivity.atUsers.iterator();

        while (iterator.hasNext()) {
            UserInfo user = (UserInfo) iterator.next();
            // Only the first user with a matching id is removed. The method returns at once, so
            // the iterator is never advanced again after the list has been changed.
            if (user.getUserId().equals(userId)) {
                this.inputActivity.atUsers.remove(user);
                return;
            }
        }
    }
}
