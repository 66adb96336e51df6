/*
 * Receiver that sets the essential flag on the post shown on the reply screen when a broadcast
 * carries its server serial. It then refreshes the list.
 */
package com.oblalio.group.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class ReplyMessageReceiver extends BroadcastReceiver {

    final c_fragment_activity_replay_post replayActivity;

    ReplyMessageReceiver(c_fragment_activity_replay_post replayActivity) {
        this.replayActivity = replayActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        // Broadcasts are ignored once the activity is finishing, or before its reply message
        // exists.
        if(this.replayActivity != null && !this.replayActivity.isFinishing() && intent != null && this.replayActivity.replyMessage != null) {

            String serverSn = intent.getStringExtra("message_svr_sn");
            String essentialType = intent.getStringExtra("tlite_type");

            if(this.replayActivity.replyMessage.getDraft().getServerSn().equals(serverSn) && !TextUtils.isEmpty(essentialType)) {
                // The type extra is parsed with Integer.parseInt, so it has to be an integer
                // string. The adapter is refreshed even when the serial does not match.
                this.replayActivity.replyMessage.getDraft().setEssentialFlag(Integer.parseInt(essentialType));
            }

            this.replayActivity.replyAdapter.notifyDataSetChanged();
        }

    }
}
