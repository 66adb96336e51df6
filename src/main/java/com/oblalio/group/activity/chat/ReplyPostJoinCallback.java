/*
 * Finishes a join started from a reply-post screen. On failure it shows a toast; on success it
 * updates the activity's group, posts EventBus events, saves the group through the group DAO and
 * sends three broadcasts. It keeps no state of its own: every read and write goes through the
 * click listener's replayActivity. When the success result is not a single group, that activity's
 * group must already be non-null, because the else branch calls setStatus on it.
 */
package com.oblalio.group.activity.chat;

import android.content.Intent;

import com.oblalio.group.bean.CountedItem;
import com.oblalio.group.bean.VisibleFlag;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.group.ResultCallback;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.library.util.UiHelper;

import de.greenrobot.event.EventBus;

/**
 * Handles the join-group result: refreshes the group, saves it and tells other screens.
 */
final class ReplyPostJoinCallback implements ResultCallback {

    /**
     * The listener that created this callback. Its replayActivity supplies the context, the
     * current user id and the group that both result paths use.
     */
    final ReplyPostJoinClickListener clickListener;

    ReplyPostJoinCallback(ReplyPostJoinClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onFailure(Object... results) {
        // Shows the first failure value as the message; an empty array would throw here.
        UiHelper.showToast(this.clickListener.replayActivity.context, results[0].toString());
    }

    @Override
    public final void onSuccess(Object... results) {
        // A single non-null result replaces the group; otherwise the current group is only marked
        // with status "0".
        if(results != null && results.length == 1 && results[0] != null) {
            // The cast expects the join service to pass a GroupDetail as its only result; any
            // other type throws ClassCastException.
            this.clickListener.replayActivity.group = (GroupDetail) results[0];
        } else {
            this.clickListener.replayActivity.group.setStatus("0");
        }

        // The tip event is posted ahead of the CountedItem event, so the tip check runs whichever
        // branch was taken above.
        if(GroupHelper.shouldShowAddGroupTip(this.clickListener.replayActivity.context)) {
            EventBus.getDefault().post(new VisibleFlag());
        }

        // The save and the three broadcasts below use whichever group object the branch above left
        // in place.
        EventBus.getDefault().post(new CountedItem(this.clickListener.replayActivity.group.getId(), 1));
        // Saved under currentUserId with null as the second argument, after the CountedItem event
        // has carried this group's id with a count of 1.
        GroupServices.getGroupDao().saveGroup(this.clickListener.replayActivity.context, null, this.clickListener.replayActivity.currentUserId, this.clickListener.replayActivity.group);
        // Add, modify and join actions go out in this order so listeners see the group before its
        // changes.
        c_group_broadcast.sendAction(this.clickListener.replayActivity.context, (new Intent()).putExtra("group_id", this.clickListener.replayActivity.group.getId()).putExtra("group_flag", this.clickListener.replayActivity.group.getGroupFlag()), "com.oblalio.group.weme_receiver_action_group_add");
        c_group_broadcast.sendAction(this.clickListener.replayActivity.context, (new Intent()).putExtra("group_id", this.clickListener.replayActivity.group.getId()), "com.oblalio.group.weme_receiver_action_group_modify");
        // The join broadcast carries no extras, so a receiver cannot tell the group from this
        // intent alone.
        c_group_broadcast.sendAction(this.clickListener.replayActivity.context, new Intent(), "com.oblalio.group.weme_receiver_action_group_join");
    }
}
