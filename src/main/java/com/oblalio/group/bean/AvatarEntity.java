/*
 * Avatar record with a type code, a full image URL, a thumbnail URL and a local file path, which
 * Android can flatten into a Parcel and rebuild through the CREATOR field.
 */
package com.oblalio.group.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AvatarEntity implements Parcelable {

    /**
     * Android looks up this static field by name when unparcelling, and it builds instances
     * through AvatarEntityCreator.
     */
    public static final Parcelable.Creator CREATOR = new AvatarEntityCreator();

    private int type;

    private String url;

    private String thumbUrl;

    private String localPath;

    public final void setType(int type) {
        this.type = type;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getThumbUrl() {
        return thumbUrl;
    }

    public final void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public final String getLocalPath() {
        return localPath;
    }

    public final void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes type, url, thumbUrl and localPath in that order; AvatarEntityCreator reads them back
     * in the same order, so adding or moving a field means changing both.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(type);
        parcel.writeString(url);
        parcel.writeString(thumbUrl);
        parcel.writeString(localPath);
    }

}
