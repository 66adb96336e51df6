/*
 * Callback for the reply screen's contact lookup. On success it reloads the contact with chatId
 * from the local user table, shows that contact's nickname as the title, and refreshes the reply
 * list. Failure does nothing.
 */
package com.oblalio.group.activity.chat;

import android.widget.TextView;

import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.dao.UserInfoDao;
import com.oblalio.im.R;

final class ChatInfoCallback implements FeaturedPostCallback {

    final c_fragment_activity_replay_post replayActivity;
    final String chatId;

    ChatInfoCallback(c_fragment_activity_replay_post replayActivity, String chatId) {
        this.replayActivity = replayActivity;
        this.chatId = chatId;
    }

    @Override
    public final void onFailure() {

    }

    @Override
    public final void onSuccess(String result) {
        this.replayActivity.contact = UserInfoDao.queryUser(this.replayActivity.getApplicationContext(), this.chatId);
        UserInfo contact = this.replayActivity.contact;
        ((TextView) this.replayActivity.findViewById(R.id.titile_name)).setText(this.replayActivity.contact != null?this.replayActivity.contact.getNickname():"");
        this.replayActivity.replyAdapter.notifyDataSetChanged();
    }
}
