/*
 * Parcelable base for saved state that carries a parent super state through parceling. emptyState
 * stands in for "no super state": reading a null from a parcel yields emptyState, and passing
 * emptyState to the super-state constructor stores null. A round trip therefore keeps the absence
 * intact, while that constructor still rejects a literal null.
 */
package state;

import app.dispatch.SavedStateCreator;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseSavedState implements Parcelable {
    
    // Marker standing in for a missing super state.
    public static final EmptyState emptyState = new EmptyState();
    
    public static final Parcelable.Creator<BaseSavedState> CREATOR = new SavedStateCreator(2);
    
    public final Parcelable superState;

    public BaseSavedState() {
        this.superState = null;
    }

    public BaseSavedState(Parcel parcel, ClassLoader classLoader) {
        Parcelable savedState = parcel.readParcelable(classLoader);
        // For example, a parcel written from a null superState reads back as emptyState, never as
        // null.
        this.superState = savedState == null ? emptyState : savedState;
    }

    public BaseSavedState(Parcelable superState) {
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        if (superState == emptyState) {
            superState = null;
        }
        this.superState = superState;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.superState, i);
    }
}
