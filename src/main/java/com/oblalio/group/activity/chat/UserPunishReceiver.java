/*
 * When a broadcast names the logged-in user, shows a popup on the activity that touches outside
 * cannot dismiss; its OK button dismisses it and finishes the activity.
 */
package com.oblalio.group.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblalio.group.dialog.PopupDialog;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;

final class UserPunishReceiver extends BroadcastReceiver
{
    final c_fragment_activity_base activity;
    
    UserPunishReceiver(c_fragment_activity_base baseActivity)
    {
        activity = baseActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if(activity.isFinishing())
        {
            return;
        }
        // The intent must carry a "userid" extra; broadcasts for other users are ignored.
        if(intent != null && intent.getStringExtra("userid").equals(LoginUtil.getUserId(context)))
        {
            // The dialog is built once and kept on the activity, so repeat broadcasts reuse it and
            // show it only when it is not already showing.
            if(activity.dialog == null)
            {
                activity.dialog = new PopupDialog(context, R.layout.c_user_pund_down);
                activity.dialog.centerInScreen();
                android.view.View view = activity.dialog.getContentView();
                view.findViewById(R.id.dialog_btn_ok).setOnClickListener(new DismissFinishClickListener(this));
            }
            activity.dialog.setCanceledOnTouchOutside(false);
            if(activity.dialog != null && !activity.dialog.isShowing())
            {
                activity.dialog.show();
                return;
            }
        }
    }
}
