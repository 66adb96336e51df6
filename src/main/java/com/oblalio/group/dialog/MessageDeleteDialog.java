/*
 * Wraps a bottom-styled Dialog for one message id. show builds and displays it and schedules
 * AutoDismissTask one second later, and the click listener, cancel listener and timer all end in
 * dismiss plus an event. Those helpers read the package-private fields directly, and a null dialog
 * marks it as closed.
 */
package com.oblalio.group.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.oblalio.group.util.GroupHelper;
import com.oblalio.im.R;

public final class MessageDeleteDialog {
    Context context;
    Dialog dialog;
    int messageId;

    public MessageDeleteDialog(Context context, int messageId) {
        this.context = context;
        this.messageId = messageId;
    }

    public final void show() {
        this.dialog = new Dialog(this.context, R.style.MyDialogStyleBottom2);
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.c_dialog_delete_message_layout, null);
        contentView.findViewById(R.id.linearLayout_1).setOnClickListener(new DeleteClickListener(this));
        this.dialog.setOnCancelListener(new DeleteCancelListener(this));
        this.dialog.setContentView(contentView);
        this.dialog.setCanceledOnTouchOutside(true);
        // The width is the screen width minus 60 pixels, and -2 is WRAP_CONTENT for the height.
        this.dialog.getWindow().setLayout(GroupHelper.getScreenWidth(this.context) - 60, -2);
        this.dialog.show();
        // new Handler() binds to the calling thread's Looper, so show must run on a thread that
        // has one.
        new Handler().postDelayed(new AutoDismissTask(this), 1000);
    }

    public final void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }
}
