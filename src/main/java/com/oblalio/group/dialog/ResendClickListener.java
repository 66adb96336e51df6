/*
 * Handles a tap on the resend row. It closes the dialog, then checks the network and the stored
 * upload state. When the network is up and the state equals "1", it broadcasts the failed
 * message's local id, records that id as sending in preferences, and posts a TimestampBean for it
 * on EventBus.
 */
package com.oblalio.group.dialog;

import android.view.View;

import com.oblalio.group.activity.chat.cache.ChatMessageHelper;
import com.oblalio.group.bean.TimestampBean;
import com.oblalio.group.comm.SyncConfig;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import de.greenrobot.event.EventBus;

final class ResendClickListener implements View.OnClickListener {
    final ResendMessageDialog resendDialog;

    ResendClickListener(ResendMessageDialog resendMessageDialog) {
        this.resendDialog = resendMessageDialog;
    }

    @Override
    public final void onClick(View v) {
        this.resendDialog.dismiss();
        if (DeviceUtils.isNetworkAvailable(this.resendDialog.context)) {
            String group_all_member = PreferenceUtils.getString2(this.resendDialog.context, SyncConfig.uploadStateKey);
            // Any stored value other than "1" leaves the message untouched and gives no feedback.
            if (group_all_member.equals("1")) {
                ChatMessageHelper.broadcastMessageId(this.resendDialog.context, this.resendDialog.user.getLocalId());
                // The stored value is the local id followed by the literal suffix M_P_S.
                PreferenceUtils.putString(this.resendDialog.context, "MSG_IS_SENDIG", this.resendDialog.user.getLocalId() + "M_P_S");
                EventBus.getDefault().post(new TimestampBean(this.resendDialog.user.getLocalId()));
            }
        } else {
            // Without a network, only a toast is shown and nothing is resent.
            UiHelper.showToast(this.resendDialog.context, "网络连接失败，请检查网络连接");
        }
    }
}
