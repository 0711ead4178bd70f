// Stand-in for the phone maker's settings-sharing SDK class ResettableUserConfigItem: a user setting of the
// cell that a reset can restore (its description).
package com.samsung.android.ixsabex.data.cell;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResettableUserConfigItem extends UserConfigItem {
    public static final Parcelable.Creator<ResettableUserConfigItem> CREATOR = new Parcelable.Creator<ResettableUserConfigItem>() {
        @Override
        public ResettableUserConfigItem createFromParcel(Parcel in) {
            return new ResettableUserConfigItem(in.readString());
        }

        @Override
        public ResettableUserConfigItem[] newArray(int size) {
            return new ResettableUserConfigItem[size];
        }
    };
    private final String description;

    public ResettableUserConfigItem(String description) {
        super(null);
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
    }
}
