/*
 * Reads the phone's contacts on a background thread, uploads any it finds for matching, then
 * broadcasts that the phone address list changed.
 */
package com.oblalio.group.util;

import android.content.Context;
import android.content.Intent;

import com.oblalio.group.bean.ContactInfo;

import java.util.ArrayList;

final class ContactSyncThread extends Thread {

    final Context context;

    ContactSyncThread(Context ctx) {
        this.context = ctx;
    }

    @Override
    public final void run() {
        // The preference holds "yes" during the read and upload and is reset to "no" afterwards;
        // the broadcast is sent even when no contacts were found.
        com.oblalio.library.util.PreferenceUtils.putString(context, "key_is_get_phone_address_info_from_svr", "yes");
        ArrayList<ContactInfo> contacts = PhoneContacts.readPhoneContacts(context);
        if (contacts != null && contacts.size() > 0) {
            PhoneContacts.uploadContacts(context, contacts);
        }
        com.oblalio.library.util.PreferenceUtils.putString(context, "key_is_get_phone_address_info_from_svr", "no");
        context.sendBroadcast(new Intent("com.oblalio.groupdefine_activity_broadcast_action_update_phone_address_list_data"));
    }
}
