/*
 * Saved pager state stored in a Parcel. writeToParcel writes the base state, then currentItem,
 * seekPosition and the adapter state. The Parcel constructor reads them back in that same order,
 * so the two must stay in step.
 */
package app.pager;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import app.dispatch.SavedStateCreator;

public final class PagerSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<PagerSavedState> CREATOR = new SavedStateCreator(8);
    public int currentItem;
    public int seekPosition;
    public Parcelable adapterState;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.currentItem);
        parcel.writeInt(this.seekPosition);
        // writeParcelable accepts null, and readParcelable then returns null, so the adapter state
        // may be absent.
        parcel.writeParcelable(this.adapterState, i);
    }

    public PagerSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.currentItem = parcel.readInt();
        this.seekPosition = parcel.readInt();
        this.adapterState = parcel.readParcelable(classLoader);
    }

    /**
     * Wraps only the parent's state; the two ints stay 0 and adapterState stays null.
     */
    public PagerSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
