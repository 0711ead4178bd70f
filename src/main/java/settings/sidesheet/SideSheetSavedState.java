/*
 * Saved view state for a side sheet that carries one int, the behavior's h field, on top of the
 * base state.
 */
package settings.sidesheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import app.dispatch.SavedStateCreator;

import com.google.android.material.sidesheet.SideSheetBehavior;

import state.BaseSavedState;

final public class SideSheetSavedState extends BaseSavedState {

    public final int state;

    public SideSheetSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);

        // Read after the base state, matching writeToParcel, which writes the int after
        // super.writeToParcel.
        this.state = source.readInt();
    }//SideSheetSavedState

    public SideSheetSavedState(SideSheetBehavior behavior) {
        super(AbsSavedState.EMPTY_STATE);

        this.state = behavior.h;
    }

    public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new SavedStateCreator(5);

    @Override
    public final void writeToParcel(Parcel parcelAnyhow, int flags) {
        super.writeToParcel(parcelAnyhow, flags);

        final Parcel parcel = parcelAnyhow;

        parcel.writeInt(this.state);
    }
}
