// Stand-in for the phone maker's settings-sharing SDK class NotResettableUserConfigItem: a user setting a
// reset can't restore (its description and a link to where the user changes it).
package com.samsung.android.ixsabex.data.cell;

import android.os.Parcel;
import android.os.Parcelable;

public final class NotResettableUserConfigItem extends UserConfigItem {
    public static final Parcelable.Creator<NotResettableUserConfigItem> CREATOR = new Parcelable.Creator<NotResettableUserConfigItem>() {
        @Override
        public NotResettableUserConfigItem createFromParcel(Parcel in) {
            return new NotResettableUserConfigItem(in.readString(), in.readString());
        }

        @Override
        public NotResettableUserConfigItem[] newArray(int size) {
            return new NotResettableUserConfigItem[size];
        }
    };
    private final String description;
    private final String link;

    public NotResettableUserConfigItem(String description, String link) {
        super(null);
        this.description = description;
        this.link = link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeString(this.link);
    }
}
