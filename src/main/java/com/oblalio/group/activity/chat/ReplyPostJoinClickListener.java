/*
 * Opens the join-group dialog from a reply-post screen with the shown group's id and flag. It
 * hands the result to a ReplyPostJoinCallback that writes back into the same activity.
 */
package com.oblalio.group.activity.chat;

import android.view.View;

import com.oblalio.group.activity.c_group_info;

/**
 * Opens the join-group dialog for the post's group.
 */
final class ReplyPostJoinClickListener implements View.OnClickListener {

    /**
     * Shared with ReplyPostJoinCallback, which reads this activity's group and may replace it
     * after the dialog.
     */
    final c_fragment_activity_replay_post replayActivity;

    ReplyPostJoinClickListener(c_fragment_activity_replay_post replayActivity) {
        this.replayActivity = replayActivity;
    }

    @Override
    public final void onClick(View view) {
        // The callback receives this listener so it can reach the activity when the dialog
        // finishes.
        c_group_info.showJoinGroupDialog(this.replayActivity.context, this.replayActivity.group.getId(), this.replayActivity.group.getGroupFlag(), new ReplyPostJoinCallback(this));
    }
}
