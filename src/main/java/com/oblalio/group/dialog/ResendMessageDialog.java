/*
 * Shows a bottom-styled dialog for a message that failed to send, reusing the user popup layout.
 * Every action row is hidden except the fourth, which carries the resend text and a
 * ResendClickListener. That listener reads the context and message bean straight from this
 * object's fields and closes the dialog through dismiss.
 */
package com.oblalio.group.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.oblalio.group.activity.chat.cache.GroupInfoCache;
import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.im.R;

public final class ResendMessageDialog {
    Context context;
    private Dialog dialog;
    MessageBean user;

    public ResendMessageDialog(Context context, MessageBean user) {
        this.context = context;
        this.user = user;
    }

    public final void show() {
        this.dialog = new Dialog(this.context, R.style.MyDialogStyleBottom2);
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.c_message_user_popwindow, null);
        // 8 is View.GONE. All four rows are hidden first so that only row 4, shown again below,
        // remains.
        contentView.findViewById(R.id.linearLayout_1).setVisibility(8);
        contentView.findViewById(R.id.linearLayout_2).setVisibility(8);
        contentView.findViewById(R.id.linearLayout_3).setVisibility(8);
        contentView.findViewById(R.id.linearLayout_4).setVisibility(8);
        // The sender's name comes from the group info cache by send user id, and a null result
        // shows an empty name.
        UserInfo info = GroupInfoCache.getInstance().getGroupInfo(this.context, this.user.getSendUserId());
        ((TextView) contentView.findViewById(R.id.user_name)).setText(info != null ? info.getNickname() : "");
        // 0 is View.VISIBLE.
        contentView.findViewById(R.id.linearLayout_4).setVisibility(0);
        ((TextView) contentView.findViewById(R.id.linearLayout_4).findViewById(R.id.text_4)).setText("发送失败，点我重发消息");
        contentView.findViewById(R.id.linearLayout_4).setOnClickListener(new ResendClickListener(this));
        this.dialog.setContentView(contentView);
        // No cancel listener is set, so a touch outside just closes the dialog without resending.
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.getWindow().setLayout(GroupHelper.getScreenWidth(this.context) - 60, -2);
        this.dialog.show();
    }

    /**
     * Once the field is null, repeated calls do nothing.
     */
    public final void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }
}
