/*
 * Rebuilds an AvatarEntity from a Parcel on behalf of AvatarEntity.CREATOR.
 */
package com.oblalio.group.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class AvatarEntityCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        AvatarEntity avatarEntity = new AvatarEntity();

        // Reads follow writeToParcel's order: the int type, then url, thumbUrl and localPath; any
        // mismatch shifts every later value.
        avatarEntity.setType(parcel.readInt());
        avatarEntity.setUrl(parcel.readString());
        avatarEntity.setThumbUrl(parcel.readString());
        avatarEntity.setLocalPath(parcel.readString());

        return avatarEntity;
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an empty typed array of the requested size, as Parcelable.Creator requires.
        return new AvatarEntity[size];
    }

}
