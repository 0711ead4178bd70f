package app.dispatch;

import android.os.Parcel;
import android.os.Parcelable;

import app.pager.PagerSavedState;

import coordinator.SavedState;

import state.BaseSavedState;

/**
 * Parcelable creator shared by the saved-state classes; kind selects the class: 2 BaseSavedState
 * (always the empty state), 3 coordinator.SavedState, 8 PagerSavedState.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {

    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (kind) {
            case 2:
                // Only the empty state is ever written as a bare BaseSavedState: its super state
                // is null.
                parcel.readParcelable(classLoader);
                return BaseSavedState.emptyState;
            case 3:
                return new SavedState(parcel, classLoader);
            case 8:
                return new PagerSavedState(parcel, classLoader);
            default:
                throw new IllegalStateException("unknown saved state kind " + kind);
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return createFromParcel(parcel, null);
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 2:
                return new BaseSavedState[size];
            case 3:
                return new SavedState[size];
            case 8:
                return new PagerSavedState[size];
            default:
                throw new IllegalStateException("unknown saved state kind " + kind);
        }
    }
}
