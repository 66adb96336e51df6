/*
 * Parcelable.Creator that rebuilds a c_broadcast_message_svr_data from a Parcel by reading an int
 * type, then title and content strings.
 */
package com.oblalio.group.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class BroadcastMessageCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        final c_broadcast_message_svr_data broadcastMessage = new c_broadcast_message_svr_data();

        // These reads must follow the order the writer used, an int then two strings; otherwise
        // every later value shifts.
        broadcastMessage.setType(parcel.readInt());
        broadcastMessage.setTitle(parcel.readString());
        broadcastMessage.setContent(parcel.readString());

        return broadcastMessage;
    }

    @Override
    public final Object[] newArray(int size) {
        return new c_broadcast_message_svr_data[size];
    }

}
