/*
 * Finishes a message send once the server answers. When a message is present, both outcomes first
 * drop its id from the pending set and mark its sending as finished. Success then plays a sound
 * for type 1 messages, and failure broadcasts the failed message's id.
 */
package com.oblalio.group.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.oblalio.group.bean.SelectableMessage;
import com.oblalio.group.service.c_service_message_handle;
import com.oblalio.library.callback.StringCallback;

final class MessageSendResultCallback implements StringCallback {

    final SelectableMessage message;
    final Context context;
    final String sendText;

    MessageSendResultCallback(SelectableMessage message, Context context, String sendText) {
        this.message = message;
        this.context = context;
        this.sendText = sendText;
    }

    @Override
    public final void onResult(String result) {
        //移除
        if (message != null) {
            c_service_message_handle.removePendingId(message.getMessageId());
            c_service_message_handle.finishSending(context, String.valueOf(message.getMessageId()));
        }

        // Logs the ids still stored under MSG_IS_SENDIG after this send was finished.
        Log.d("DEVLOG", "SEND_MSG_OK    ids = " + com.oblalio.library.util.PreferenceUtils.getString2(context, "MSG_IS_SENDIG"));
        // message is checked for null here as well, as above.
        if (message != null && message.getMessageType().intValue() == 1) {
            com.oblalio.library.util.SoundPlayer.play();
        }
        Log.d("message_send", "[ok] =>" + sendText + "=" + result);
    }

    @Override
    public final void onError() {
        if (message != null) {
            c_service_message_handle.removePendingId(message.getMessageId());
            c_service_message_handle.finishSending(context, String.valueOf(message.getMessageId()));
        }

        // sendText is used only for logging in both outcomes.
        Log.d("message_send", "[error] =>" + (sendText != null ? sendText.toString() : "str_message_send is null"));
        if (message != null && message.getMessageId() != null) {
            Intent intent = new Intent("com.oblalio.groupdefine_app_broadcast_message_send_error");
            // The id goes out as a long extra under message_id; a message with a null id sends no
            // broadcast.
            intent.putExtra("message_id", message.getMessageId().longValue());
            context.sendBroadcast(intent);
        }
    }
}
