/*
 * Saved state for a coordinator layout that carries, besides the parent state, a sparse map from
 * int keys to Parcelable behaviour states. writeToParcel writes the count, then the keys as an int
 * array, then the values as a Parcelable array. The Parcel constructor reads them back in the same
 * order and pairs them by index.
 */
package coordinator;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import state.BaseSavedState;

import app.dispatch.SavedStateCreator;

public final class SavedState extends BaseSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator(3);
    public SparseArray<Parcelable> behaviorStates;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        int size = parcel.readInt();
        int[] iArr = new int[size];
        // Parcel.readIntArray needs the array length to match what was written, which the count
        // just read ensures.
        parcel.readIntArray(iArr);
        Parcelable[] parcelableArr = parcel.readParcelableArray(classLoader);
        this.behaviorStates = new SparseArray<>(size);
        for (int i = 0; i < size; i++) {
            // keyAt yields keys in ascending order when writing, so they come back sorted and
            // append stays cheap.
            this.behaviorStates.append(iArr[i], parcelableArr[i]);
        }
    }

    /**
     * behaviorStates stays null here until the caller fills it.
     */
    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        SparseArray<Parcelable> sparseArray = this.behaviorStates;
        // A null map is written as count 0 with empty arrays, so reading it back gives an empty,
        // non-null map.
        int size = sparseArray != null ? sparseArray.size() : 0;
        parcel.writeInt(size);
        int[] iArr = new int[size];
        Parcelable[] parcelableArr = new Parcelable[size];
        for (int i2 = 0; i2 < size; i2++) {
            iArr[i2] = this.behaviorStates.keyAt(i2);
            parcelableArr[i2] = this.behaviorStates.valueAt(i2);
        }
        parcel.writeIntArray(iArr);
        parcel.writeParcelableArray(parcelableArr, i);
    }
}
