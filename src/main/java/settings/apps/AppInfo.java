/*
 * Immutable key for an app entry made of package name, activity name and user id, which can be
 * sent through a Parcel. equals and hashCode use all three fields, so the same activity under two
 * different users gives two distinct keys. writeToParcel and CREATOR must keep the same field
 * order.
 */
package settings.apps;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class AppInfo implements Parcelable {

    @NonNull public final String packageName;
    @NonNull public final String activityName;
    public final int userId;

    public AppInfo(@NonNull String packageName, int userId, @NonNull String activityName) {
        this.packageName = packageName;
        this.activityName = activityName;
        this.userId = userId;
    }

    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel source) {
            // Read in the order writeToParcel writes: package name, activity name, user id.
            String packageName = source.readString();
            String activityName = source.readString();
            // Arguments are passed in constructor order (package, user, activity), even though the
            // parcel holds the user id last.
            return new AppInfo(packageName, source.readInt(), activityName);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };

    @NonNull
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AppInfo(packageName=")
                .append(packageName)
                .append(", activityName=")
                .append(activityName)
                .append(", user=")
                .append(userId)
                .append(')');
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof rejects null and other types before any field is compared.
        if (!(o instanceof AppInfo)) return false;
        AppInfo that = (AppInfo) o;
        if (!Objects.equals(packageName, that.packageName)) return false;
        else if (!Objects.equals(activityName, that.activityName)) return false;
        else if (userId != that.userId) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the three fields with the usual 31 multiplier, so equal keys always hash alike.
        int result = packageName.hashCode();
        result = 31 * result + activityName.hashCode();
        result = 31 * result + Integer.hashCode(userId);
        return result;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(activityName);
        dest.writeInt(userId);
    }
}
