/*
 * Click target for one chip in CallOtherTextView, which fills in its type, target, label and
 * range. A click on a user or mention chip opens the user's own space when the target is the
 * signed-in user, and otherwise requests that user's status. A click on a group chip requests
 * joining the group, with a flag chosen by the activity on top. Chips draw in opaque blue with no
 * underline.
 */
package com.oblalio.group.at.view;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.oblalio.group.activity.chat.c_fragment_activity_chat_window_group;
import com.oblalio.group.activity.chat.c_fragment_activity_replay_post;
import com.oblalio.group.at.link.MentionMarkup;
import com.oblalio.group.bean.EnabledText;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.library.util.DeviceUtils;

import de.greenrobot.event.EventBus;

final class MentionClickSpan extends ClickableSpan {
    public int start;
    public int end;
    public int type;
    public String target;
    final CallOtherTextView owner;
    public String label;
    public int length;

    private MentionClickSpan(final CallOtherTextView owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor.
     */
    MentionClickSpan(final CallOtherTextView callOtherTextView, final byte b) {
        this(callOtherTextView);
    }

    @Override
    public final void onClick(final View view) {
        // Set only on views where enableClickTracking was called; nothing here resets it.
        if (this.owner.clickTracking) {
            MentionMarkup.linkClickHandled = true;
        }
        if (this.type == 3 || this.type == 2) {
            if (LoginUtil.getUserId(this.owner.getContext()).equals(this.target)) {
                // The view's context must be an Activity for this cast.
                IntentLauncher.openUserSpace((Activity) this.owner.getContext(), this.target);
                return;
            }
            GroupHelper.requestUserStatus(this.owner.getContext(), this.target);
        } else if (this.type == 1) {
            Log.e("activity_name", DeviceUtils.getTopActivityName(this.owner.getContext()));
            // Join flag "0" from the group chat window, after posting an EnabledText event; "1"
            // from any other activity.
            if (DeviceUtils.getTopActivityName(this.owner.getContext()).equals(c_fragment_activity_chat_window_group.class.getName())) {
                EventBus.getDefault().post(new EnabledText(true, "c_fragment_activity_chat_window_support"));
                GroupHelper.requestJoinGroup(this.owner.getContext(), this.target, LoginUtil.getUserId(this.owner.getContext()), "0");
            } else {
                if (DeviceUtils.getTopActivityName(this.owner.getContext()).equals(c_fragment_activity_replay_post.class.getName())) {
                    // Hides the keyboard first; the cast relies on the context being that reply
                    // activity.
                    DeviceUtils.hideSoftInput(this.owner.getContext(), ((c_fragment_activity_replay_post) this.owner.getContext()).getWindow().getDecorView());
                }
                GroupHelper.requestJoinGroup(this.owner.getContext(), this.target, LoginUtil.getUserId(this.owner.getContext()), "1");
            }
        }
    }

    @Override
    public final void updateDrawState(final TextPaint textPaint) {
        textPaint.setUnderlineText(false);
        textPaint.setARGB(255, 0, 99, 200);
    }
}
